/*
 * Turns fen into a yuan string: "600" gives "6.00" and "5" gives "0.05".
 */
package com.torlevel.androidtools.util;

import java.math.BigDecimal;

public class Utils {
	public static String convertFenToYuan(String fen) {
		return new BigDecimal(fen).movePointLeft(2).toPlainString();
	}
}
