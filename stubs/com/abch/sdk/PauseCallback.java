// Stand-in for the U9 channel SDK (com.abch.sdk, not served): the pause screen's answer.
package com.abch.sdk;

public interface PauseCallback {
	void onClose();
}
