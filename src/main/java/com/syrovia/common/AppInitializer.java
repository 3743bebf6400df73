/*
 * Calls two getters only for their side effects and discards both results; it keeps no state.
 */
package com.syrovia.common;

import com.syrovia.android.MainHandler;

public abstract class AppInitializer {
	/**
	 * Resolves the application and the main-thread handler that the SDK's static helpers use.
	 */
	public static void init() {
		DzApplication.getApplication();
		MainHandler.getHandler();
	}
}
