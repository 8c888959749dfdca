package com.gallero.xlabel.dto.online_data;

import com.gallero.xlabel.config.DefaultResult;

/**
 * 首页轮播。The answer carries no field that the app reads: only the envelope is used.
 */
public class BannerResult extends DefaultResult {
}
