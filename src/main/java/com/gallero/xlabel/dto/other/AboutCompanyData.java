package com.gallero.xlabel.dto.other;

import com.library.base.util.http.Http;

/**
 * One image entry for the about page.
 */
public class AboutCompanyData {
	private int aboutId;
	private String aboutImg;
	private String createTime;
	private int sysUserId;

	public int getAboutId() {
		return aboutId;
	}

	public void setAboutId(int aboutId) {
		this.aboutId = aboutId;
	}

	/**
	 * Prefixes the server address (the Http.HOST setting) to the stored path on every read. A null
	 * path therefore yields the address followed by "null", and setting a value that is already
	 * absolute doubles the address.
	 */
	public String getAboutImg() {
		return Http.HOST + aboutImg;
	}

	public void setAboutImg(String aboutImg) {
		this.aboutImg = aboutImg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getSysUserId() {
		return sysUserId;
	}

	public void setSysUserId(int sysUserId) {
		this.sysUserId = sysUserId;
	}

}
