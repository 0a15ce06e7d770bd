/*
 * Maps resource names to ids at run time in the host app's package, so the SDK's layouts, views
 * and images must be merged into the app under these names.
 */
package com.torlevel.androidtools.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name, so the SDK needs no R of its own.
 */
public class ResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	/**
	 * Resources.getIdentifier returns 0 when no such name exists.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
