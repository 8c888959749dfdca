/*
 * The device list answer: the envelope plus printer models under list.
 */
package com.gallero.xlabel.dto.online_data;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceResult extends DefaultResult {

	private List<DeviceData> list;

	public List<DeviceData> getList() {
		return list;
	}

}
