/*
 * Bridges a Unity game to the Prinotor login and payment library through the BasePlatformActivity
 * hooks. Initialization, login and the exit pop-up answer through the inherited currentCallback:
 * initialization with "true", login with the user's id once LoginImpl reports success, and the
 * pop-up with "false". Payments do not use that callback; ResultBilling sends each outcome to a
 * Unity object as a JSON message, and orderID carries the id from a successful payment. The
 * instance is itself the listener for login, logout, register-cancel and pay notifications.
 * InitializeActivity must run first because it fetches the LoginImpl that the login, logout and
 * payment calls all use.
 */
package com.prinotor.yhzz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.torlevel.androidtools.callback.OnLogoutListener;
import com.torlevel.androidtools.callback.OnPayListener;
import com.torlevel.androidtools.callback.OnRecordAccountListener;
import com.torlevel.androidtools.impl.LoginImpl;
import com.torlevel.androidtools.login.activity.RegisterActivity;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.LoginDialog;
import com.torlevel.androidtools.login.service.FloatService;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.PayNotify;
import com.torlevel.androidtools.util.PreferencesUtil;
import com.torlevel.bean.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PrinoTorActivity extends BasePlatformActivity implements PayNotify, LoginDialog.OnLoginSuccessListener, OnLogoutListener,RegisterActivity.OnRegisterCancelListener {
	/**
	 * Set only by the Context constructor; the no-argument constructor leaves it null. The
	 * initialization, login and payment calls all pass it.
	 */
	private Context context;
	private LoginImpl loginPrinotor;
	/**
	 * Read by ResultBilling, which writes a null value as an empty string.
	 */
	private String orderID;
	String Tag="PrinoTorActivity";
	// AlipayActivity.notifyGame creates the pay-notify class by name, with no arguments.
	public PrinoTorActivity() {
	}

	public PrinoTorActivity(Context _context) {
		context = _context;
	}

	@Override
	public void InitializeActivity() {
		Log.d(Tag,"InitializeActivity");
		loginPrinotor = LoginImpl.getInstance(context);
		// 注册监听
		RegisterActivity.setOnRegisterCancelListener(this);
		AndroidUtil.gameInit(context);
		// Initialization is answered "true" as soon as gameInit returns; no result from the
		// library is awaited.
		currentCallback.OnEnd("true");
	}


	@Override
	public void CreateUser() {
		AndroidUtil.createRole();
	}

	@Override
	public void LogIn() {
		Log.d(Tag,"LogIn Start");
		// The login result is answered in onLoginSuccess.
		loginPrinotor.Login(context, this);
	}

	@Override
	public void LogInWithPlatform(String userName, String userId) {
		// Saves the name and id given by the game as the stored login user, then records the
		// account with the library. Both outcomes of the record call are ignored, and nothing is
		// sent to currentCallback.
		final PreferencesUtil preferencesUtil = new PreferencesUtil(context);
		User user = new User();
		user.setUsername(userName);
		user.setId(userId);
		preferencesUtil.saveLoginUserNameForLrs(user);
		loginPrinotor.RecordAccount(context,userId, new OnRecordAccountListener() {
			@Override
			public void onRecordSuccess() {
			}

			@Override
			public void onRecordFailed() {
			}

		});
	}


	@Override
	public void LogOut() {
		Log.d(Tag,"LogOut Start");
		// This instance is passed for both arguments, and onLogoutSuccess only logs.
		loginPrinotor.Logout(context, this, this);
	}

	@Override
	public void InAppBilling(String serverID, String ExtensionData, String subject, String price) {
		PayInfo payInfo = new PayInfo();
		payInfo.setServer(serverID);
		payInfo.setSubject(subject);
		// The game's extension data travels as the payment body.
		payInfo.setBody(ExtensionData);
		payInfo.setPrice(price);
		orderID = null;
		loginPrinotor.Pay(context, payInfo, new OnPayListener() {
			@Override
			public void onPaySuccess(String _orderId) {
				// orderID is set only on success and cleared when a payment starts, so a fail or
				// cancel never reports an earlier payment's id.
				orderID = _orderId;
				Log.d(Tag,"onPaySuccess");
				try {
					ResultBilling("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayFailed() {
				Log.d(Tag,"onPayFailed");
				try {
					ResultBilling("fail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayCancel() {
				Log.d(Tag,"onPayCancel");
				try {
					ResultBilling("cancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPayWaiting() {
				// A waiting payment sends nothing to Unity; only success, fail and cancel reach
				// ResultBilling.
				Log.d(Tag,"onPayWaiting");
			}
		});
	}

	@Override
	public String GetChanel() {
		return "Prinotor";
	}


	/**
	 * Sends the outcome as JSON to the Unity object Xbilling_PrinoTor, method SyncPrinoTorBilling.
	 * A success with id "A7" gives {"result":"success","orderId":"A7"}; a fail gives
	 * {"result":"fail","orderId":""} because orderID was cleared when the payment started.
	 */
	void ResultBilling(String result) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("result", result);
		json.put("orderId", orderID == null ? "" : orderID);
		UnityPlayer.UnitySendMessage("Xbilling_PrinoTor", "SyncPrinoTorBilling", json.toString());
	}


	@Override
	public void GameClose() {
		AndroidUtil.gameClose();
	}

	/**
	 * UseGold and UseCrystal report through different AndroidUtil calls, each passing the amount
	 * as its decimal string, so 250 becomes "250".
	 */
	@Override
	public void UseGold(int amount) {
		AndroidUtil.gameCurrencyConsume(String.valueOf(amount));
	}

	@Override
	public void UseCrystal(int amount) {
		AndroidUtil.RMBConsume(String.valueOf(amount));
	}

	@Override
	public void LoadingComplete() {
		AndroidUtil.gameLoading();
	}

	@Override
	public void GameClosePopUp() {
		// Answers "false" straight away, without calling the library.
		currentCallback.OnEnd("false");
	}
	
	@Override
	public void notify(String state, String subject, String price) {
		// Only state "1" is logged; any other state is ignored.
		if ("1".equals(state)) {
			Log.d(Tag,"onPaySuccess!!" + " subject: " + subject + " , price : " + price);
		}
	}

	@Override
	public void onLoginSuccess(User user) {
		Log.d(Tag,"ticket received");
		Log.d(Tag,"ID===" + user.getId());
		// The user's id is the whole answer to LogIn.
		currentCallback.OnEnd(user.getId());
	}

	@Override
	public void onLogoutSuccess() {
		Log.d(Tag,"onLogoutSuccess");
	}

	@Override
	public void onRegisterCancel() {
		Log.d(Tag,"onRegisterCancel");
	}

	@SuppressLint("NewApi")
	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(Tag,"OnActivityResult");
		if(resultCode == 52194 ) {
			User user = (User)data.getSerializableExtra("user");
		}
		// For request code 52196, FloatService starts only if Settings.canDrawOverlays allows it.
		// The NewApi suppression covers that call, which needs API level 23.
		if(requestCode == 52196) {
			// 检查是否已经给了权限
			if(!Settings.canDrawOverlays(context)) {
				Log.d(Tag,"权限授予失败，无法开启悬浮窗");
			}else{
				Intent intent = new Intent(context, FloatService.class);
				context.startService(intent);
			}
		}
	}
}
