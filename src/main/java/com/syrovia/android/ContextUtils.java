/*
 * Static helpers for reaching a Context: casting one to Activity when it is one, the activity of
 * the first window root that has one, or the application context.
 */
package com.syrovia.android;

import android.app.Activity;
import android.content.Context;

import com.syrovia.common.DzApplication;

public abstract class ContextUtils {
	public static Activity toActivity(Context context) {
		return (context instanceof Activity) ? (Activity) context : null;
	}

	public static Context getCurrentContext() {
		return WindowUtils.getBaseActivity();
	}

	public static Context getAppContext() {
		return DzApplication.getContext();
	}
}
