/*
 * Keeps one small image floating over the game, as an overlay window, for as long as the service
 * runs; it is started, never bound.
 */
package com.torlevel.androidtools.login.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torlevel.androidtools.util.ResourceUtil;

/**
 * Shows the SDK's floating view over the game while it runs.
 */
public class FloatService extends Service {
	private ImageView floatView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		floatView = new ImageView(this);
		floatView.setImageResource(ResourceUtil.getDrawableId(this, "jy_float"));
		// An overlay window needs the permission that LoginDialog checks. It is not focusable, so
		// keys and input focus stay with the game, and it is pinned to the top-left.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.START | Gravity.TOP;
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
	}

	/**
	 * Removing the view ends the floating window together with the service, as happens when
	 * LoginImpl.Logout stops it.
	 */
	@Override
	public void onDestroy() {
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
		super.onDestroy();
	}
}
