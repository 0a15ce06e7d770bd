/*
 * Told whether the server accepted the account record.
 */
package com.torlevel.androidtools.callback;

public interface OnRecordAccountListener {
	void onRecordSuccess();

	void onRecordFailed();
}
