/*
 * Reads string resources from the application context, turning any failure into null, and converts
 * literal backslash escapes into control characters.
 */
package com.syrovia.android;

import android.content.res.Resources;
import android.text.TextUtils;

public abstract class ResourceUtils {
	public static Resources getResources() {
		return ContextUtils.getAppContext().getResources();
	}

	public static String getString(int id) {
		try {
			return getResources().getString(id);
		} catch (Throwable e) {
			return null;
		}
	}

	public static String getString(int id, Object... formatArgs) {
		try {
			return getResources().getString(id, formatArgs);
		} catch (Throwable e) {
			return null;
		}
	}

	public static String unescape(String string) {
		if (TextUtils.isEmpty(string))
			return string;
		return string.replace("\\r", "\r").replace("\\n", "\n").replace("\\t", "\t");
	}

	public static String getFormattedString(int id, Object... formatArgs) {
		// Formatting runs first, so escapes inside formatArgs are converted too; a failed lookup
		// yields null, which unescape returns unchanged.
		return unescape(getString(id, formatArgs));
	}
}
