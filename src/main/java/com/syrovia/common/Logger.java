/*
 * Wraps android.util.Log with a fixed tag per logger; getLogger returns a new instance each time.
 * Debug lines pass either a process-wide switch, which init sets from the application's debuggable
 * flag, or the tag's own level. info, warn and error always write.
 */
package com.syrovia.common;

import android.util.Log;

/**
 * Named logger of the SDK; every line goes to android.util.Log under the logger's name.
 */
public class Logger {
	/**
	 * Set by init(): debug lines of every logger are written when the application is debuggable.
	 */
	protected static volatile boolean debugEnabled = false;

	protected final String name;

	protected Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(String name) {
		return new Logger(name);
	}

	public static void init() {
		// Stays false when no application is available yet, so debug output stays off until init
		// runs again with one.
		debugEnabled = DzApplication.getApplication() != null && DzApplication.isDebuggable();
	}

	/**
	 * True after init() found a debuggable application, or when the logger's tag is loggable at DEBUG.
	 */
	public boolean isDebugEnabled() {
		return debugEnabled || Log.isLoggable(name, Log.DEBUG);
	}

	public boolean isInfoEnabled() {
		return debugEnabled || Log.isLoggable(name, Log.INFO);
	}

	public void debug(String msg) {
		if (isDebugEnabled()) {
			Log.d(name, msg);
		}
	}

	public void info(String msg) {
		Log.i(name, msg);
	}

	public void warn(String msg) {
		Log.w(name, msg);
	}

	public void error(String msg) {
		Log.e(name, msg);
	}

	/**
	 * The line is prefix followed by format filled with args, as String.format does.
	 */
	public void info(String prefix, String format, Object... args) {
		// String.format runs first and throws for a format that doesn't fit args, in which case
		// nothing is logged.
		info(prefix + String.format(format, args));
	}

	public void warn(String prefix, String format, Object... args) {
		warn(prefix + String.format(format, args));
	}

	public void error(String prefix, String format, Object... args) {
		error(prefix + String.format(format, args));
	}
}
