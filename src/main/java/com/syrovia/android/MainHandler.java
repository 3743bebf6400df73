/*
 * Hands out one lazily created main-looper Handler; the synchronized getter stops racing first
 * calls from building two.
 */
package com.syrovia.android;

import android.os.Handler;
import android.os.Looper;

public abstract class MainHandler {
	protected static Handler handler = null;

	public synchronized static Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
