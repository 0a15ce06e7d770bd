// Stand-in for the U9 channel SDK (com.abch.sdk, not served): its network util; the bridge only checks it is there.
package com.abch.sdk.network;

public class HttpUtil {
}
