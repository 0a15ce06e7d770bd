// Stand-in for the QQ SDK (com.tencent.tauth, a sign-in service, not served): only what QQActivity calls.
// Login starts the QQ app, which answers in the result Intent: "response", or "error", or nothing (cancel).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_LOGIN = 1001;
	private String appId;
	private String session;

	public static Tencent createInstance(String appId, Context context) {
		Tencent tencent = new Tencent();
		tencent.appId = appId;
		return tencent;
	}

	public boolean isQQInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isSessionValid() {
		// Any saved response counts as valid here, with no expiry check, unlike the QQ SDK.
		return session != null;
	}

	public String getAppId() {
		return appId;
	}

	/** The session that the last login saved. */
	public Object loadSession(String appId) {
		return session;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		activity.startActivityForResult(new Intent().setPackage(QQ_PACKAGE).putExtra("app_id", appId).putExtra("scope", scope), REQUEST_LOGIN);
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		String error = data == null ? null : data.getStringExtra("error");
		String response = data == null ? null : data.getStringExtra("response");
		if (error != null) {
			listener.onError(new UiError(error));
		} else if (response == null) {
			listener.onCancel();
		} else {
			session = response;
			listener.onComplete(response);
		}
	}

	/** handleLoginData has answered already: nothing more to say. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
