// Stand-in for the U9 channel SDK (com.abch.sdk, not served): init and login answers.
package com.abch.sdk;

public interface IAbchSDKListener {
	void onResult(int resultCode, String msg);

	void onLoginResult(int resultCode, LoginResult data);
}
