// Stand-in for the U9 channel SDK (com.abch.sdk, not served): what YouNineActivity calls; signIn, setPaid
// and setExitChoice play the player's part.
package com.abch.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Properties;

public class WrapSDK {
	private static WrapSDK instance = new WrapSDK();
	private IAbchSDKListener sdkListener;
	private Bundle sdkParams = new Bundle();
	private LoginResult account;
	private boolean paid;
	private int exitChoice = 1;
	public JSONObject playerInfo;

	public static WrapSDK getInstance() {
		return instance;
	}

	public void setSDKListener(IAbchSDKListener listener) {
		sdkListener = listener;
	}

	public void setPauseCallback(PauseCallback callback) {
		log("setPauseCallback");
	}

	/** Reads the SDK params from assets/abch_sdk.properties: code 1, or 2 when it can't. */
	public void init(Activity activity) {
		try {
			Properties properties = new Properties();
			properties.load(activity.getAssets().open("abch_sdk.properties"));
			for (String name : properties.stringPropertyNames()) {
				sdkParams.putString(name, properties.getProperty(name));
			}
			sdkListener.onResult(1, "init success");
		} catch (IOException e) {
			sdkListener.onResult(2, e.toString());
		}
	}

	public Bundle getSDKParams() {
		return sdkParams;
	}

	/** The account that the player signs in with at the next login. */
	public void signIn(LoginResult result) {
		account = result;
	}

	public void doLogin() {
		sdkListener.onLoginResult(account == null ? 0 : 1, account);
	}

	public void switchLogin() {
		doLogin();
	}

	public void doLogout() {
		account = null;
	}

	/** Whether the player pays the next orders; unpaid (cancel) until set. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void doPay(PayParams params, IAbchPayListener listener) {
		if (paid) {
			listener.onSuccess(params.getOrderId());
		} else {
			listener.onCancel(params.getOrderId());
		}
	}

	public void reportPlayerInfo(JSONObject info) {
		playerInfo = info;
	}

	/** The player's choice on the exit screen: 0 leave, 1 stay (the default). */
	public void setExitChoice(int choice) {
		exitChoice = choice;
	}

	public void exit(ExitCallback callback) {
		callback.onExit(exitChoice);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode);
	}

	public void onPause() {
		log("onPause");
	}

	public void onResume() {
		log("onResume");
	}

	public void onNewIntent(Intent intent) {
		log("onNewIntent");
	}

	public void onStop() {
		log("onStop");
	}

	public void onDestroy() {
		log("onDestroy");
	}

	public void onRestart() {
		log("onRestart");
	}

	private void log(String reached) {
		Log.d("WrapSDK", reached);
	}
}
