/*
 * Holds the access token and openid from that answer; getAccessToken reads the field access_token.
 */
package com.gallero.xlabel.dto.third;

/**
 * Answer of WeChat's sns/oauth2/access_token.
 */
public class WechatAccessTokenResult {

	private String access_token;
	private String openid;

	public String getAccessToken() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}

}
