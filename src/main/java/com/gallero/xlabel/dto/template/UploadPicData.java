package com.gallero.xlabel.dto.template;

/**
 * The stored upload; url is a path relative to the server.
 */
public class UploadPicData {

	/**
	 * This is relative, so it has to be joined to the server host before it can be fetched.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

}
