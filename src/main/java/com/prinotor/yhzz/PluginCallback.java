/*
 * Carries each answer, as one string, from a bridge back to the Unity scripts.
 */
package com.prinotor.yhzz;

/**
 * Answer channel to the Unity side: the game's C# scripts hand in a proxy of this interface.
 */
public interface PluginCallback {
	void OnEnd(String result);
}
