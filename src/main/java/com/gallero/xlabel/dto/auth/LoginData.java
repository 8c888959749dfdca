package com.gallero.xlabel.dto.auth;

/**
 * The signed-in user, as the login calls return it. Kept in Hawk under "user_info".
 */
public class LoginData {

	/**
	 * Gson fills the fields by name, so they must match the server's JSON keys.
	 */
	private String accessToken;
	private long userId;
	private String userPhone;
	private String userNickName;
	private String userImg;

	public String getAccessToken() {
		return accessToken;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserImg() {
		return userImg;
	}

}
