// Stand-in for the QQ SDK (com.tencent.tauth, a sign-in service, not served): the login answer.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onCancel();

	void onError(UiError uiError);
}
