/*
 * Told once the SDK has logged the user out.
 */
package com.torlevel.androidtools.callback;

public interface OnLogoutListener {
	void onLogoutSuccess();
}
