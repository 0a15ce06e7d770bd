// Stand-in for the U9 channel SDK (com.abch.sdk, not served): pay answers.
package com.abch.sdk;

public interface IAbchPayListener {
	void onSuccess(String msg);

	void onFailure(String msg);

	void onCancel(String msg);
}
