/*
 * Fans each event out to every registered Handler as an asynchronous Message; this class has no
 * way to remove a handler.
 */
package com.syrovia.common;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each event as a Message to every registered Handler.
 */
public class Notifier {
	/**
	 * Copy-on-write lets dispatch iterate without locking while another thread registers; a
	 * handler added mid-dispatch misses that event.
	 */
	protected final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	/**
	 * A handler registered twice still gets each event once.
	 */
	public void register(Handler handler) {
		if (handler != null) {
			handlers.addIfAbsent(handler);
		}
	}

	/**
	 * Each handler gets a Message with what and obj, on the handler's own thread.
	 */
	public void dispatch(int what, Object obj) {
		for (Handler handler : handlers) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
