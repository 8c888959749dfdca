/*
 * Gathers string keys for common events: login, logout and each stage of a download. The private
 * constructor blocks instances, so the keys serve only as constants, and each value equals its
 * field name.
 */
package com.gallero.xlabel.event;

public class CommonEventType {
	private CommonEventType() {
	}

	/**
	 * 登录成功
	 */
	public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";

	/**
	 * 退出登录成功
	 */
	public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";

	/**
	 * 下载开始
	 */
	public static final String DOWNLOAD_START = "DOWNLOAD_START";

	/**
	 * 下载失败
	 */
	public static final String DOWNLOAD_FAIL = "DOWNLOAD_FAIL";

	/**
	 * 下载暂停
	 */
	public static final String DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE";

	/**
	 * 下载取消
	 */
	public static final String DOWNLOAD_CANCEL = "DOWNLOAD_CANCEL";

	/**
	 * 下载成功
	 */
	public static final String DOWNLOAD_SUCCESS = "DOWNLOAD_SUCCESS";

	/**
	 * 下载进度
	 */
	public static final String DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";

}
