/*
 * Connects a Unity game to the abch WrapSDK for initialization, login, payment, player reports,
 * exit and the activity lifecycle. InitializeActivity registers one listener: its onResult answers
 * initialization and its onLoginResult answers login, both through the inherited currentCallback.
 * LogIn therefore only starts the SDK flow, and the answer arrives in that listener. Payments
 * report to Unity by message rather than by callback, through ResultBilling, with the order id
 * taken from the pay parameters. The host activity's lifecycle events and activity results are
 * passed straight to the SDK.
 */
package com.prinotor.yhzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.abch.sdk.ExitCallback;
import com.abch.sdk.IAbchPayListener;
import com.abch.sdk.IAbchSDKListener;
import com.abch.sdk.LoginResult;
import com.abch.sdk.PauseCallback;
import com.abch.sdk.PayParams;
import com.abch.sdk.WrapSDK;
import com.abch.sdk.factory.NetworkFactory;
import com.abch.sdk.network.HttpUtil;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class YouNineActivity extends BasePlatformActivity {
	/**
	 * Cast to Activity for WrapSDK.init, so it must be an Activity.
	 */
	private Context context;
	private String orderID;
	String Tag="YouNineActivity";
	/**
	 * Last login result from the SDK, stored whatever the result code.
	 */
	LoginResult loginResult;
	private HttpUtil netutil;

	public YouNineActivity(Context _context) {
		context = _context;
	}

	@Override
	public void InitializeActivity() {
		Log.d(Tag,"InitializeActivity");

		// Both callbacks are set before init, so they are in place when init runs.
		WrapSDK.getInstance().setSDKListener(new IAbchSDKListener() {// 设置登录、初始化回调接口
			@Override
			public void onResult(int resultCode, String msg) {
				Log.d(Tag,"onResultCode : "+resultCode);
				Log.d(Tag,msg);
				// Code 1 answers "true" and code 2 answers "false"; any other code is only logged
				// and leaves the callback unanswered.
				if (resultCode == 1) {
					Log.d(Tag,"Initialize Success!!");
					currentCallback.OnEnd("true");
				}  else if (resultCode == 2) {
					Log.d(Tag,"Initialize Fail!!");
					currentCallback.OnEnd("false");
				}
			}

			@Override
			public void onLoginResult(int resultCode, LoginResult data) {// 登录结果在这里处理
				Log.d(Tag,"onLoginResultCode : "+resultCode);
				loginResult = data;
				// Code 1 sends the user's id, name and token as JSON, for example
				// {"openId":"1001","userName":"amy","token":"t9"}. Code 0 sends the same three
				// keys with empty strings, so the game can parse both cases the same way. Other
				// codes send nothing.
				if (resultCode == 1) {
							Log.d(Tag,"LogIn Success!!");
							JSONObject userData = new JSONObject();
							// Each put has its own try, so a failure on one key still leaves the
							// other keys in the object.
							try {
								userData.put("openId", loginResult.getUserId());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								userData.put("userName", loginResult.getUserName());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								userData.put("token", loginResult.getToken());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							currentCallback.OnEnd(userData.toString());			
						} else if (resultCode == 0) {
							Log.d(Tag,"LogIn Fail!!");
							JSONObject userData = new JSONObject();
							try {
								userData.put("openId", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								userData.put("userName", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								userData.put("token", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							currentCallback.OnEnd(userData.toString());
						}
					}
		});
		
		WrapSDK.getInstance().setPauseCallback(new PauseCallback() {// 暂停界面回调接口
			@Override
			public void onClose() {
			}
		});
		
		//初始化
		WrapSDK.getInstance().init((Activity) context);
		
		//初始化网络工具类
		netutil = NetworkFactory.getInstance().getHUtil();
		// A missing network utility is only logged, and initialization goes on.
		if(netutil==null){
			Log.d(Tag,"net utils is null");
		}else{
			Log.d(Tag,"net utils is ok");
		}

	}

	@Override
	public String GetChanel() {
		// The channel is the "dispatch" value from the SDK's parameters, not a fixed name.
		return WrapSDK.getInstance().getSDKParams().getString("dispatch");
	}

	@Override
	public void LogIn() {
		Log.d(Tag,"LogIn Start");
		WrapSDK.getInstance().doLogin();
	}

	@Override
	public void SwitchAccount() {
		WrapSDK.getInstance().switchLogin();
	}

	@Override
	public void LogOut() {
		Log.d(Tag,"LogOut Start");
		WrapSDK.getInstance().doLogout();
	}


	@Override
	public void InAppBilling(String JsonPayParams) {
		Gson gson = new Gson();
		// Gson maps the game's JSON onto PayParams by field name. The order id comes from the
		// game's own parameters, so it is known before doPay and every reported outcome carries
		// it.
		PayParams payParams = gson.fromJson(JsonPayParams,PayParams.class);
		orderID = payParams.getOrderId();
		WrapSDK.getInstance().doPay(payParams, new IAbchPayListener() {
			@Override
			public void onSuccess(String msg) {
				Log.d(Tag,"Pay onSuccess!!");
				try {
					ResultBilling("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				try {
					ResultBilling("fail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCancel(String msg) {
				Log.d(Tag,"Pay onCancel!!");
				try {
					ResultBilling("cancel");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends {"result":...,"orderId":...} to the Unity object XBilling_U9, method SyncU9Billing,
	 * writing a null order id as "".
	 */
	void ResultBilling(String result) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("result", result);
		json.put("orderId", orderID == null ? "" : orderID);
		UnityPlayer.UnitySendMessage("XBilling_U9", "SyncU9Billing", json.toString());
	}

	@Override
	public void ReportUserInfo(String JsonSubmitParams) {
		try {
			// If the text is not valid JSON, nothing is reported to the SDK and the error is only
			// logged.
			JSONObject json = new JSONObject(JsonSubmitParams);
			WrapSDK.getInstance().reportPlayerInfo(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(Tag,"go here submit err");
		}
	}

	@Override
	public void GameClosePopUp() {
		WrapSDK.getInstance().exit(new ExitCallback() {
			@Override
			public void onExit(int code) {
				// Exit code 0 answers "true" and code 1 answers "false"; other codes leave the
				// callback unanswered.
				if (code == 0) {
					currentCallback.OnEnd("true");
				} else if (code == 1) {
					currentCallback.OnEnd("false");
				}
			}
		});
	}
	
	@Override 
	public void OnActivityResult(int requestCode, int resultCode,Intent data) {
		Log.d(Tag, "OnActivityResult");
		// Activity results go to the SDK unfiltered, whatever their request code.
		WrapSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * These lifecycle hooks pass each host activity event to the matching WrapSDK method and add
	 * nothing of their own.
	 */
	@Override
	public void OnPause() {
		WrapSDK.getInstance().onPause();
	}

	@Override
	public void OnResume() {
		WrapSDK.getInstance().onResume();
	}

	@Override
	public void OnNewIntent(Intent intent) {
		WrapSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void OnStop() {
		WrapSDK.getInstance().onStop();
	}

	@Override
	public void OnDestroy() {
		WrapSDK.getInstance().onDestroy();
	}

	@Override
	public void OnRestart() {
		WrapSDK.getInstance().onRestart();
	}
}
