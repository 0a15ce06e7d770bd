/*
 * Fixed values the SDK code reads: the game's name, a service number and the Alipay key that
 * ResultChecker uses.
 */
package com.torlevel.androidtools.util;

public class Constants {
	public static final String Game_Name = "yhzz";
	public static final String Service_Phone = "400-000-0000";
	// Alipay's public key (base64), given by the channel: until it is set, no signed result verifies.
	public static final String RSA_ALIPAY_PUBLIC = "";
}
