/*
 * Shows the login form over the host activity. On success it stores the user in BaseDevice and
 * tells the listener, then starts FloatService or first asks for the overlay permission. Both that
 * request (52196) and registration (52194) go through the host's startActivityForResult, so the
 * context must be an Activity.
 */
package com.torlevel.androidtools.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.torlevel.androidtools.login.activity.RegisterActivity;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.service.FloatService;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.ResourceUtil;
import com.torlevel.bean.BaseDevice;

/**
 * Name and password, checked by the SDK server; the register button opens RegisterActivity,
 * whose result comes back to the host activity.
 */
public class LoginDialog extends Dialog {
	public interface OnLoginSuccessListener {
		void onLoginSuccess(User user);
	}

	public LoginDialog(final Context context, final OnLoginSuccessListener listener) {
		super(context);
		setContentView(ResourceUtil.getLayoutId(context, "jy_dialog_login"));
		final EditText name = findViewById(ResourceUtil.getId(context, "jy_name"));
		final EditText password = findViewById(ResourceUtil.getId(context, "jy_password"));
		findViewById(ResourceUtil.getId(context, "jy_login")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				User user = AndroidUtil.sendAccount(context, "login", name.getText().toString(), password.getText().toString());
				// On refusal sendAccount has already shown the reason; the dialog stays open.
				if (user == null) {
					return;
				}
				// The session is set before the listener runs, so the listener and any later
				// events see the user.
				BaseDevice.getInstance().setUser(user);
				dismiss();
				listener.onLoginSuccess(user);
				// FloatService draws an overlay window, which needs this permission. Without it
				// the settings screen opens, and the result for 52196 comes back to the host; in
				// the tests the bridge then starts the service.
				if (Settings.canDrawOverlays(context)) {
					context.startService(new Intent(context, FloatService.class));
				} else {
					((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + context.getPackageName())), 52196);
				}
			}
		});
		findViewById(ResourceUtil.getId(context, "jy_register")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) context).startActivityForResult(new Intent(context, RegisterActivity.class), 52194);
			}
		});
	}
}
