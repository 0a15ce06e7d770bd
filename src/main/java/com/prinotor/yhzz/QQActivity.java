/*
 * Drives QQ login through the Tencent SDK for Unity, with this object acting as the SDK's
 * listener. Initialize must come first because it creates the Tencent instance that IsInstalled
 * and LogIn use. LogIn keeps its callback in loginCallback, and whichever of onComplete, onCancel
 * or onError fires answers it. OnActivityResult must receive the host activity's results so that
 * the SDK can deliver the login outcome to those methods.
 */
package com.prinotor.yhzz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unity3d.player.UnityPlayerActivity;

public class QQActivity implements IUiListener {
	private UnityPlayerActivity currentUnityActivity;
	private Context context;
	private Tencent mTencent;
	PluginCallback loginCallback;
	String Tag="QQActivity";
	
	public QQActivity() {
	}

	public void Initialize(UnityPlayerActivity currentActivity,Context _context,String app_id,PluginCallback callback) {
		Log.d(Tag, "Initialize");
		currentUnityActivity = currentActivity;
		context =   _context;
		// The SDK gets the application context, while login itself opens from the activity.
		mTencent = Tencent.createInstance(app_id, currentUnityActivity.getApplicationContext());
		// Initialization is answered "true" as soon as the instance exists.
		callback.OnEnd("true");
	}

	public void IsInstalled(PluginCallback callback) {
		boolean isInstalled = mTencent.isQQInstalled(context);
		callback.OnEnd(String.valueOf(isInstalled));
	}

	public void LogIn(PluginCallback callback) {
		// Kept for onComplete, onCancel and onError; a later LogIn replaces it.
		loginCallback = callback;
		Log.d(Tag, "LogIn Start!!");
		// With a valid session no login UI opens: the saved session answers.
		if (!mTencent.isSessionValid()) {
			mTencent.login(currentUnityActivity, "get_user_info", this);
		} else {
			onComplete(mTencent.loadSession(mTencent.getAppId()));
		}
	}

	@Override
	public void onComplete(Object response) {
		Log.d(Tag, "onComplete!!");
		// The raw response text goes to Unity; cancel and error answer "cancel" and "fail".
		loginCallback.OnEnd(response.toString());
	}

	@Override
	public void onCancel() {
		Log.d(Tag, "onCancel!!");
		loginCallback.OnEnd("cancel");
	}

	@Override
	public void onError(UiError uiError) {
		Log.d(Tag, "onError : " + uiError.errorDetail);
		loginCallback.OnEnd("fail");
	}

	public void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(Tag, "OnActivityResult!!");
		// Before Initialize, mTencent is null and results are only logged. Otherwise the login
		// data is handled first and then the general result, both with this object as listener.
		if (mTencent != null) {
			mTencent.handleLoginData(data, this);
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
}
