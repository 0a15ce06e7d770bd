/*
 * Saves the logged-in user's name and id to the private "jy_user" preferences; apply writes them
 * in the background.
 */
package com.torlevel.androidtools.util;

import android.content.Context;

import com.torlevel.androidtools.login.bean.User;

public class PreferencesUtil {
	private Context context;

	public PreferencesUtil(Context context) {
		this.context = context;
	}

	public void saveLoginUserNameForLrs(User user) {
		context.getSharedPreferences("jy_user", Context.MODE_PRIVATE).edit()
				.putString("username", user.getUsername()).putString("userid", user.getId()).apply();
	}
}
