/*
 * Loads the SDK settings once per process and hands out the server and notify values from them.
 */
package com.torlevel.androidtools.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Properties;

/**
 * The SDK settings, read from assets/jy_config.properties. The file is flat, so the globe and its
 * constants are this one object.
 */
public class GlobeConfig {
	private static GlobeConfig instance;
	private Properties properties = new Properties();

	/**
	 * Only the first call reads the file and uses its context; later calls return the same object.
	 * A failed load is logged and never retried, so getServer and getNotify then return null.
	 */
	public static synchronized GlobeConfig getInstance(Context context) {
		if (instance == null) {
			instance = new GlobeConfig();
			try {
				instance.properties.load(context.getAssets().open("jy_config.properties"));
			} catch (IOException e) {
				Log.e("GlobeConfig", "jy_config.properties", e);
			}
		}
		return instance;
	}

	public GlobeConfig getGlobe() {
		return this;
	}

	public GlobeConfig getConstants() {
		return this;
	}

	public String getNotify() {
		return properties.getProperty("notify");
	}

	public String getServer() {
		return properties.getProperty("server");
	}
}
