/*
 * Pulls resultStatus and result out of Alipay's raw answer text.
 */
package com.torlevel.androidtools.alipay;

/**
 * Alipay's answer: resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * Takes the text after "key={" up to the next "};", or up to the last '}' for the final field;
	 * a missing key gives "". Example: in resultStatus={9000};memo={};result={} it gives 9000 for
	 * resultStatus and an empty result.
	 */
	private static String getValue(String rawResult, String key) {
		int start = rawResult.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		int end = rawResult.indexOf("};", start);
		return rawResult.substring(start, end < 0 ? rawResult.lastIndexOf('}') : end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
