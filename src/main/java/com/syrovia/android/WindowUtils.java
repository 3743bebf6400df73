/*
 * Finds the process's root windows by reflection on a hidden window-manager singleton and wraps
 * each one in a ViewInfo holding its view, context, visibility flag, owning activity and title.
 * getWindowManager locates the singleton, getViewInfos reads its mRoots field, and getTopActivity
 * and getBaseActivity pick the last or first root that has an activity. Lookup failures are logged
 * and reported as null, so callers must treat null as no windows known.
 */
package com.syrovia.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syrovia.common.Logger;
import com.syrovia.common.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public abstract class WindowUtils {
	public static final Logger log = Logger.getLogger("DzWindow");

	/**
	 * Tries android.view.WindowManagerGlobal.getInstance() first and falls back to
	 * android.view.WindowManagerImpl.getDefault() only when the first class does not exist; a
	 * missing method, a failed invoke or neither class gives null.
	 */
	public static Object getWindowManager() {
		Class<?> classWindowManagerGlobal = null;

		try {
			classWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
			log.info("DzWindow.getWindowManager() with android.view.WindowManagerGlobal");
		} catch (ClassNotFoundException e) {
			log.info("DzWindow.getWindowManager() without android.view.WindowManagerGlobal");
		}

		Object instance;
		if (classWindowManagerGlobal != null) {
			Method getInstance = ReflectionUtils.getMethod(classWindowManagerGlobal, "getInstance", null);
			if (getInstance == null) {
				log.error("DzWindow.getWindowManager() failed for getInstance failed.");
				return null;
			}

			try {
				instance = getInstance.invoke(null);
			} catch (IllegalArgumentException e) {
				log.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalArgumentException.");
				return null;
			} catch (IllegalAccessException e) {
				log.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalAccessException.");
				return null;
			} catch (InvocationTargetException e) {
				log.error("DzWindow.getWindowManager() failed for getInstance failed for InvocationTargetException.");
				return null;
			}
		} else {
			Class<?> classWindowManagerImpl = null;

			try {
				classWindowManagerImpl = Class.forName("android.view.WindowManagerImpl");
			} catch (ClassNotFoundException e) {
				log.error("DzWindow.getWindowManager() failed for android.view.WindowManagerImpl class not found.");
				return null;
			}

			Method getDefault = ReflectionUtils.getMethod(classWindowManagerImpl, "getDefault", null);
			if (getDefault == null) {
				log.error("DzWindow.getWindowManager() failed for getDefault failed.");
				return null;
			}

			try {
				instance = getDefault.invoke(null);
			} catch (IllegalArgumentException e) {
				log.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalArgumentException.");
				return null;
			} catch (IllegalAccessException e) {
				log.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalAccessException.");
				return null;
			} catch (InvocationTargetException e) {
				log.error("DzWindow.getWindowManager() failed for getDefault failed for InvocationTargetException.");
				return null;
			}
		}

		if (instance == null) {
			log.error("DzWindow.getWindowManager() failed for return value is null.");
		}

		return instance;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<ViewInfo> getViewInfos() {
		Object that = getWindowManager();
		if (that == null) {
			return null;
		}

		ArrayList<ViewInfo> result = new ArrayList<ViewInfo>();

		try {
			// When the manager object implements WindowManager, mRoots is read as an array;
			// otherwise it is read as an Iterable. A field of the other shape fails the cast and
			// the whole call returns null.
			if (that instanceof WindowManager) {
				Object[] array = (Object[]) ReflectionUtils.getFieldValue(that, "mRoots");
				if (array != null) {
					for (Object object : array) {
						// Per-root failures, including a null mView making getContext throw, are
						// logged and skipped so one bad root does not drop the rest.
						try {
							result.add(new ViewInfo(object));
						} catch (Throwable t) {
							log.info("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", object);
						}
					}
				}
			} else {
				Iterable<Object> iterable = (Iterable<Object>) ReflectionUtils.getFieldValue(that, "mRoots");
				if (iterable != null) {
					for (Object object : iterable) {
						try {
							result.add(new ViewInfo(object));
						} catch (Throwable t) {
							log.info("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", object);
						}
					}
				}
			}
		} catch (ClassCastException e) {
			log.warn("", "DzWindow.getViewInfos() failed for %s", e.toString());
			return null;
		} catch (Throwable e) {
			log.warn("", "DzWindow.getViewInfos() failed for %s", e.toString());
			return null;
		}

		return result;
	}

	/**
	 * Scans from the end of the list so the last root with an activity wins; getBaseActivity scans
	 * from the front for the first one. Both give null if the list is null or empty or no root has
	 * an activity.
	 */
	public static Activity getTopActivity() {
		ArrayList<ViewInfo> roots = getViewInfos();
		if (roots == null || roots.size() <= 0) {
			return null;
		}

		ViewInfo info;
		for (int i = roots.size() - 1; i >= 0; --i) {
			info = roots.get(i);
			if (info.activity != null) {
				return info.activity;
			}
		}
		return null;
	}

	public static Activity getBaseActivity() {
		ArrayList<ViewInfo> roots = getViewInfos();
		if (roots == null || roots.size() <= 0) {
			return null;
		}

		ViewInfo info;
		for (int i = 0; i < roots.size(); ++i) {
			info = roots.get(i);
			if (info.activity != null) {
				return info.activity;
			}
		}
		return null;
	}

	/**
	 * Values are read once at construction into final fields.
	 */
	public static class ViewInfo {
		public final Object window;
		public final View view;
		public final Context context;
		public final boolean appVisible;
		public final Activity activity;
		public final CharSequence title;

		public ViewInfo(Object window) throws ClassCastException {
			this.window = window;

			// A null or non-View mView makes this constructor throw, which getViewInfos catches
			// and logs.
			this.appVisible = ReflectionUtils.getBooleanField(window, "mAppVisible");
			this.view = (View) ReflectionUtils.getFieldValue(window, "mView");
			this.context = view.getContext();
			// From Android 7 a decor view's context is a DecorContext; the activity is its window's.
			Object decorWindow = ReflectionUtils.getFieldValue(view, "mWindow");
			// When mWindow is absent or not a Window, the view's own context is used; toActivity
			// yields null for any non-Activity context, and title and task id then fall back to
			// null and 0.
			this.activity = ContextUtils.toActivity(decorWindow instanceof Window ? ((Window) decorWindow).getContext() : context);
			this.title = (activity == null) ? null : activity.getTitle();
		}

		public int getTaskId() {
			return (activity == null) ? 0 : activity.getTaskId();
		}

		@Override
		public String toString() {
			return String.format("ViewInfo.%s [TaskId=%d, mTitle=%s, mAppVisible=%s]",
					(context == null) ? null : context.getClass().getSimpleName(), getTaskId(), title, appVisible);
		}
	}
}
