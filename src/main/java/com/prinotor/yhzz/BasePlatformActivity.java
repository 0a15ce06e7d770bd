/*
 * Defines what the Unity scripts can call on a channel bridge: six abstract calls that every
 * channel must answer, and empty defaults for the rest, so a channel overrides only what it
 * supports. Results travel back to Unity through the PluginCallback stored by SetCallback.
 */
package com.prinotor.yhzz;

import android.content.Intent;

/**
 * The calls that the Unity scripts make on a channel bridge. Not an Android Activity: the bridge
 * is a plain object created with the Unity activity as its Context.
 */
public abstract class BasePlatformActivity {
	/**
	 * Null until SetCallback runs, which the tests do before InitializeActivity; a later
	 * SetCallback replaces it.
	 */
	protected PluginCallback currentCallback;

	public void SetCallback(PluginCallback callback) {
		currentCallback = callback;
	}

	public abstract void InitializeActivity();

	public abstract String GetChanel();

	public abstract void LogIn();

	public abstract void LogOut();

	public abstract void GameClosePopUp();

	public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);

	public void LogInWithPlatform(String userName, String userId) {
	}

	public void SwitchAccount() {
	}

	public void InAppBilling(String serverID, String ExtensionData, String subject, String price) {
	}

	public void InAppBilling(String JsonPayParams) {
	}

	public void ReportUserInfo(String JsonSubmitParams) {
	}

	public void CreateUser() {
	}

	public void LoadingComplete() {
	}

	public void UseGold(int amount) {
	}

	public void UseCrystal(int amount) {
	}

	public void GameClose() {
	}

	public void OnPause() {
	}

	public void OnResume() {
	}

	public void OnNewIntent(Intent intent) {
	}

	public void OnStop() {
	}

	public void OnDestroy() {
	}

	public void OnRestart() {
	}
}
