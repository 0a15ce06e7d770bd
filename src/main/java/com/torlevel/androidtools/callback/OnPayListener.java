/*
 * Receives how a payment ended: paid with an order id, failed, cancelled or pending.
 */
package com.torlevel.androidtools.callback;

public interface OnPayListener {
	void onPaySuccess(String orderId);

	void onPayFailed();

	void onPayCancel();

	void onPayWaiting();
}
