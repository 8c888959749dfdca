/*
 * Holds the openid, nickname and head image URL from that answer, each read through its getter.
 */
package com.gallero.xlabel.dto.third;

/**
 * Answer of WeChat's sns/userinfo.
 */
public class WechatUserMessageResult {

	private String openid;
	private String nickname;
	private String headimgurl;

	public String getOpenid() {
		return openid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

}
