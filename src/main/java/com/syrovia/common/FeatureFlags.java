/*
 * Reads on/off switches from string resources, falling back to a default when the string is
 * missing or unparseable.
 */
package com.syrovia.common;

import com.syrovia.android.ResourceUtils;

/**
 * Switches kept as string resources holding "true" or "false".
 */
public abstract class FeatureFlags {
	/**
	 * dflt when the string cannot be read or is neither "true" nor "false" (case ignored).
	 */
	public static boolean getBoolean(int stringResId, boolean dflt) {
		String value = ResourceUtils.getString(stringResId);
		if (value == null) {
			return dflt;
		}
		// Surrounding spaces are ignored, so " TRUE " reads as true.
		value = value.trim();
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return dflt;
	}

	public static boolean isEnabled(int stringResId) {
		// A missing or unparseable flag counts as off.
		return getBoolean(stringResId, false);
	}
}
