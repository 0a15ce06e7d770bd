// Stand-in for the U9 channel SDK (com.abch.sdk, not served): hands out its network util.
package com.abch.sdk.factory;

import com.abch.sdk.network.HttpUtil;

public class NetworkFactory {
	private static NetworkFactory instance = new NetworkFactory();
	private HttpUtil hUtil = new HttpUtil();

	public static NetworkFactory getInstance() {
		return instance;
	}

	public HttpUtil getHUtil() {
		return hUtil;
	}
}
