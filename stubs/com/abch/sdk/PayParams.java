// Stand-in for the U9 channel SDK (com.abch.sdk, not served): the order, read by Gson from Unity's JSON.
package com.abch.sdk;

public class PayParams {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}
}
