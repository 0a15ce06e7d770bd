// Stand-in for the QQ SDK (com.tencent.tauth, not served): a login error.
package com.tencent.tauth;

public class UiError {
	/**
	 * Only the detail is kept here, while the real class also has errorCode and errorMessage.
	 */
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
