/*
 * Drives the SDK's account and payment steps for a bridge. Login shows LoginDialog, and logout
 * clears the BaseDevice session and then reopens that dialog. Recording an account asks the
 * server. Pay stores the order in SMSStatusBean and the listener in a static field, then starts
 * AlipayActivity.
 */
package com.torlevel.androidtools.impl;

import android.content.Context;
import android.content.Intent;

import com.torlevel.androidtools.activity.AlipayActivity;
import com.torlevel.androidtools.callback.OnLogoutListener;
import com.torlevel.androidtools.callback.OnPayListener;
import com.torlevel.androidtools.callback.OnRecordAccountListener;
import com.torlevel.androidtools.login.dialog.LoginDialog;
import com.torlevel.androidtools.login.service.FloatService;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.bean.BaseDevice;
import com.torlevel.bean.PayInfo;
import com.torlevel.bean.SMSStatusBean;

import java.math.BigDecimal;

/**
 * The SDK's entry: login, account record, logout and pay.
 */
public class LoginImpl {
	private static LoginImpl instance;
	// AlipayActivity answers the payment here.
	public static OnPayListener onPayListener;

	/**
	 * The context is ignored; every caller shares one instance.
	 */
	public static synchronized LoginImpl getInstance(Context context) {
		if (instance == null) {
			instance = new LoginImpl();
		}
		return instance;
	}

	public void Login(Context context, LoginDialog.OnLoginSuccessListener listener) {
		new LoginDialog(context, listener).show();
	}

	public void RecordAccount(Context context, String userId, OnRecordAccountListener listener) {
		// Blocks until the server answers; code "0" is success, and anything else, including "-1"
		// for a network failure, is failure.
		if ("0".equals(AndroidUtil.request("record", "userId", userId)[0])) {
			listener.onRecordSuccess();
		} else {
			listener.onRecordFailed();
		}
	}

	public void Logout(Context context, OnLogoutListener logoutListener, LoginDialog.OnLoginSuccessListener loginListener) {
		BaseDevice.getInstance().setUser(null);
		context.stopService(new Intent(context, FloatService.class));
		logoutListener.onLogoutSuccess();
		// The login dialog opens again at once, so logout always ends back at login.
		Login(context, loginListener);
	}

	public void Pay(Context context, PayInfo payInfo, OnPayListener listener) {
		onPayListener = listener;
		// The order id is the game server plus the current millis. The yuan price turns into fen:
		// "6" gives 600 and "6.005" gives 600. A price that is not a number throws before anything
		// starts.
		SMSStatusBean.setOrder(payInfo.getServer() + "_" + System.currentTimeMillis(), payInfo.getSubject(),
				payInfo.getBody(), new BigDecimal(payInfo.getPrice()).movePointRight(2).intValue());
		context.startActivity(new Intent(context, AlipayActivity.class));
	}
}
