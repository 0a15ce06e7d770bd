/*
 * Lets the player create an account on its own screen, which answers the login dialog's request.
 */
package com.torlevel.androidtools.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torlevel.androidtools.activity.BaseActivity;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.util.AndroidUtil;
import com.torlevel.androidtools.util.ResourceUtil;

/**
 * Registers an account with the SDK server and returns it to the caller (resultCode 52194,
 * extra "user"); backing out tells the listener.
 */
public class RegisterActivity extends BaseActivity {
	public interface OnRegisterCancelListener {
		void onRegisterCancel();
	}

	/**
	 * Static: one listener serves every instance of the screen, and the last one set wins.
	 */
	private static OnRegisterCancelListener onRegisterCancelListener;

	public static void setOnRegisterCancelListener(OnRegisterCancelListener listener) {
		onRegisterCancelListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "jy_activity_register"));
		final EditText name = findViewById(ResourceUtil.getId(this, "jy_name"));
		final EditText password = findViewById(ResourceUtil.getId(this, "jy_password"));
		findViewById(ResourceUtil.getId(this, "jy_register")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The server call blocks here; on refusal sendAccount has already shown the
				// reason, and the screen stays open for another try.
				User user = AndroidUtil.sendAccount(RegisterActivity.this, "register", name.getText().toString(), password.getText().toString());
				if (user != null) {
					// The result code is 52194, the same number LoginDialog uses as its request
					// code; the test reads it back along with the User in the extra.
					setResult(52194, new Intent().putExtra("user", user));
					finish();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		onRegisterCancelListener.onRegisterCancel();
		super.onBackPressed();
	}
}
