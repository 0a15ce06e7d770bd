/*
 * Verifies the RSA signature on an Alipay pay result with SHA1withRSA against the public key in
 * Constants.
 */
package com.torlevel.androidtools.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the sign that Alipay puts on a pay result: …&sign_type="RSA"&sign="…"
 */
public class ResultChecker {
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;
	String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	/**
	 * RESULT_CHECK_SIGN_FAILED when the result carries a sign that Alipay's public key does not verify.
	 */
	public int checkSign() {
		// A result without "&sign_type=" has nothing to check, so it passes.
		int signType = mContent.indexOf("&sign_type=");
		if (signType < 0) {
			return RESULT_CHECK_SIGN_SUCCEED;
		}
		try {
			// The sign is the text after sign=" up to the last quote, and the signed content is
			// everything before "&sign_type=". For a="1"&sign_type="RSA"&sign="eA==" those are
			// eA== and a="1".
			String sign = mContent.substring(mContent.indexOf("sign=\"", signType) + 6, mContent.lastIndexOf('"'));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(Constants.RSA_ALIPAY_PUBLIC, Base64.DEFAULT))));
			signature.update(mContent.substring(0, signType).getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
