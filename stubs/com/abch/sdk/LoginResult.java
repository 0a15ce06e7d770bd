// Stand-in for the U9 channel SDK (com.abch.sdk, not served): the signed-in account.
package com.abch.sdk;

public class LoginResult {
	private String userId;
	private String userName;
	private String token;

	public LoginResult(String userId, String userName, String token) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
