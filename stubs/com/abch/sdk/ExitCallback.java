// Stand-in for the U9 channel SDK (com.abch.sdk, not served): the exit choice, 0 leave, 1 stay.
package com.abch.sdk;

public interface ExitCallback {
	void onExit(int code);
}
