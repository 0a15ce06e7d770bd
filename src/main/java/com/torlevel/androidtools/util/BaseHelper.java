/*
 * Debug logging, plus a one-button alert whose OK just closes it; showDialog returns the dialog
 * already shown.
 */
package com.torlevel.androidtools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class BaseHelper {
	public static void log(String tag, String info) {
		Log.d(tag, info);
	}

	public static AlertDialog showDialog(Activity context, String title, String message, int icon) {
		return new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
