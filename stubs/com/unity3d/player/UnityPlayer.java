// Stand-in for the Unity engine's player (not served): logs what would reach the game's scripts.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// This only logs, unlike Unity, which calls the method on that GameObject.
		Log.d("UnityPlayer", gameObject + "." + methodName + " " + message);
	}
}
