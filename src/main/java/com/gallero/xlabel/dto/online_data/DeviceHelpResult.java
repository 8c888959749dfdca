/*
 * Extends the shared result type with a list of device help entries; the list stays null until
 * set.
 */
package com.gallero.xlabel.dto.online_data;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

/**
 * 设备帮助信息
 */
public class DeviceHelpResult extends DefaultResult {
	
	private List<DeviceHelpData> list;

	public List<DeviceHelpData> getList() {
		return list;
	}

	public void setList(List<DeviceHelpData> list) {
		this.list = list;
	}

}
