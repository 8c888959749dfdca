/*
 * The login answer: the envelope plus the signed-in user under data.
 */
package com.gallero.xlabel.dto.auth;

import com.gallero.xlabel.config.DefaultResult;

public class LoginResult extends DefaultResult {

	private LoginData data;

	public LoginData getData() {
		return data;
	}

}
