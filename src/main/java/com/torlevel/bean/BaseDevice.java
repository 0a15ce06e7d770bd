/*
 * Holds one eagerly created session: LoginDialog sets the user, Logout clears it, and game events
 * read its id.
 */
package com.torlevel.bean;

import com.torlevel.androidtools.login.bean.User;

/**
 * The SDK's session: the user that is logged in, or null.
 */
public class BaseDevice {
	private static BaseDevice instance = new BaseDevice();
	private User user;

	public static BaseDevice getInstance() {
		return instance;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
