/*
 * An account: the id the server assigned and the name that was typed; Serializable so
 * RegisterActivity can return it in an Intent extra.
 */
package com.torlevel.androidtools.login.bean;

import java.io.Serializable;

public class User implements Serializable {
	private String id;
	private String username;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
