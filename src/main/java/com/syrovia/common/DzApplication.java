/*
 * Application subclass that tracks whether the app is hidden, visible or locked and which activity
 * is on top, and offers static helpers for package info, version name and debug detection. Screen
 * broadcasts, activity lifecycle callbacks (API 14 and up) or a one-second poll (older devices)
 * all call scheduleVisibilityCheck. It merges those requests into one delayed check on the main
 * handler, which updates the static visibility and activity fields and dispatches any change
 * through notifier. The static application reference is filled only by getApplication's reflective
 * lookup, so the debug checks, which read the field directly, return false until that lookup has
 * succeeded. notifier also serves as the lock for the scheduled and receiverRegistered flags.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import com.syrovia.android.MainHandler;
import com.syrovia.android.WindowUtils;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.x500.X500Principal;

/**
 * 常用Application方法封装类
 */
@SuppressLint("NewApi")
public class DzApplication extends Application {
	public static final Logger log = Logger.getLogger("DzApplication");

	public static enum Visibility {
		Hidden,
		Visible,
		Locked,
	}

	public static final Notifier notifier = new Notifier();

	protected static Application application = null;
	protected static volatile int generation = 0;

	/**
	 * Starts as Visible until the first scheduled check replaces it.
	 */
	protected static Visibility visibility = Visibility.Visible;
	/**
	 * Subject name that isDebugSigned compares against each signing certificate's subject.
	 */
	protected static final X500Principal debugPrincipal = new X500Principal("CN=Android Debug,O=Android,C=US");
	/**
	 * Created only below API 14, where activity lifecycle callbacks are unavailable; once started,
	 * it requests a check and reposts itself every 1000 ms for the life of the process.
	 */
	protected static Runnable pollRunnable = Build.VERSION.SDK_INT >= 14 ? null : new Runnable() {
		@Override
		public void run() {
			scheduleVisibilityCheck(20);
			MainHandler.getHandler().postDelayed(this, 1000);
		}
	};
	/**
	 * True while a check is posted but has not run yet; read and written only while holding
	 * notifier.
	 */
	protected static boolean scheduled = false;
	/**
	 * Set once registration has begun, so screen receivers and callbacks are added at most once
	 * per process.
	 */
	protected static boolean receiverRegistered = false;

	/**
	 * 返回第一个创建的Application实例（不能确保Application实例是唯一的）。
	 *
	 * @return 第一个创建的Application实例。
	 */
	public static Application getApplication() {
		// Looks up ActivityThread.currentApplication by reflection and caches the result; on
		// failure it logs, returns null and tries again on the next call.
		if (application == null) {
			try {
				Class<?> cls = Class.forName("android.app.ActivityThread");
				Method method = ReflectionUtils.getMethod(cls, "currentApplication", null);
				if (method != null)
					application = (Application) method.invoke(null);
				else
					log.warn("Get method android.app.ActivityThread.currentApplication failed!");
			} catch (@SuppressWarnings({"squid:S1166", "UnusedAssignment"}) ClassNotFoundException e) {
				log.warn("ClassNotFoundException: android.app.ActivityThread");
			} catch (Throwable e) {
				log.error("", "DzApplication.getApplication() failed for %s", e.toString());
			}
		}
		return application;
	}

	public static Context getContext() {
		return getApplication();
	}

	/**
	 * 根据Context获取其所属应用的PackageInfo对象。
	 *
	 * @param context 上下文对象。
	 * @return 应用的PackageInfo对象。
	 */
	public static PackageInfo getPackageInfo(Context context) {
		if (context == null) return null;
		return getPackageInfo(context, context.getPackageName());
	}

	/**
	 * 根据包名获取PackageInfo对象。
	 * <p>context为null时使用应用的上下文对象；packageName为空时返回null。</p>
	 *
	 * @param context     一般传入应用程序（Activity或Service或...）的上下文对象。
	 * @param packageName 应用的包名。
	 * @return 对应的PackageInfo对象。
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) return null;
		// A null context falls back to the application context; if that is also unavailable the
		// result is null.
		if (context == null && (context = getContext()) == null) return null;
		PackageManager pm = context.getPackageManager();
		try {
			// Flags 0 request only the basic package fields, without signatures or component
			// lists.
			return pm.getPackageInfo(packageName, 0);
		} catch (@SuppressWarnings("squid:S1166") PackageManager.NameNotFoundException e) {
			log.error("", "DzApplication.getPackageInfo(%s) failed for NameNotFoundException", packageName);
		}
		return null;
	}

	/**
	 * 获取当前应用程序包名对应的PackageInfo对象。
	 *
	 * @return 当前应用程序包名对应的PackageInfo对象。
	 */
	public static PackageInfo getPackageInfo() {
		return getPackageInfo(getContext());
	}

	public static String getVersionName(boolean verbose) {
		PackageInfo info = getPackageInfo();
		if (info == null) return null;
		// Verbose form appends the version code, e.g. versionName "1.2" with versionCode 12 gives
		// "1.2(12)".
		return verbose ? info.versionName + "("+info.versionCode + ")" : info.versionName;
	}

	/**
	 * 通过{@link DzApplication} 的{@link DzApplication#getVisibility()}方法获取到的Application
	 * 可见性会不准确，可调用该方法进行刷新准备，下次获取时调用的结果将是准确详细的。
	 * @param delay 刷新推迟的时间，毫秒为单位。
	 */
	public static void scheduleVisibilityCheck(long delay) {
		synchronized (notifier) {
			// Merges requests: while a check is pending, further calls return at once and their
			// delay is ignored, so a burst of lifecycle events yields one check.
			if (scheduled) return;
			scheduled = true;
		}

		MainHandler.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (notifier) {
					// Cleared before the checks run, so events that arrive during this run can
					// schedule a new check.
					scheduled = false;
				}

				// Check screen visibility.
				try {
					// Background gives Hidden; otherwise an unlocked, lit screen gives Visible,
					// and every other screen state, including screen off, gives Locked.
					Visibility v = isAppInBackground() ? Visibility.Hidden :
							getScreenVisibility() == Visibility.Visible ? Visibility.Visible :
							/**/Visibility.Locked;
					// Listeners are notified only when the value differs from the last stored one.
					if (v != visibility) {
						visibility = v;
						if (log.isInfoEnabled()) {
							log.info("Application's visibility is changed to " + v);
						}
						// 2: visibility changed
						notifier.dispatch(2, v);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Check active activity.
				try {
					Activity current = WindowUtils.getTopActivity();
					// Compared by reference with the last top activity seen, so only a different
					// instance triggers code 3.
					if (current != activity) {
						activity = current;
						if (log.isInfoEnabled()) {
							log.info("Active activity is changed to " + current);
						}
						// 3: active activity changed
						notifier.dispatch(3, current);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, delay);
	}

	/**
	 * 添加一个处理Application事件的Handler对象。
	 *
	 * @param handler 要添加的Handler对象。当事件发生时，会向其Handler注入指定参数的消息
	 */
	public static void registerHandler(Handler handler) {
		// Receivers are registered first so that visibility events begin to be produced for the
		// new handler.
		registerScreenReceivers();
		notifier.register(handler);
	}

	/**
	 * 获取当前设备是否处于调试模式。
	 *
	 * @return 是否处于调试模式。
	 */
	public static boolean isDebuggable() {
		// Returns true as soon as any of the three checks passes, trying the manifest flag, then
		// the resource flag, then the signing certificate.
		if (application == null) return false;

		if (isAppDebuggable()) return true;

		if (isDebuggableByResource()) return true;

		return isDebugSigned();
	}

	/**
	 * 获取应用是否处于调试模式。
	 *
	 * @return 应用是否处于调试模式。
	 */
	public static boolean isAppDebuggable() {
		if (application == null) return false;

		try {
			// Reads the debuggable flag from the installed ApplicationInfo.
			return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * 获取资源中是否包含字符串调试处理标志。
	 * 
	 * @return 是否包含字符串R.string.DzCommon_debuggable
	 */
	public static boolean isDebuggableByResource() {
		if (application == null) return false;

        // Passes the resource id to FeatureFlags, which decides whether the flag counts as
        // enabled.
        return FeatureFlags.isEnabled(R.string.DzCommon_debuggable);
	}

	/**
	 * 获取当前应用是否是Debug版本。
	 *
	 * @return 当前应用是否是Debug版本。
	 */
	public static boolean isDebugSigned() {
		if (application == null) return false;
		try {
			Signature[] sigantures = application.getPackageManager().getPackageInfo(
					application.getPackageName(), PackageManager.GET_SIGNATURES).signatures;

			// True if any signing certificate's subject equals debugPrincipal; any parsing or
			// lookup error falls through to false.
			for (Signature sig : sigantures) {
				Certificate certificate = CertificateFactory.getInstance("X.509")
						.generateCertificate(new ByteArrayInputStream(sig.toByteArray()));
				X509Certificate x509Cert = (X509Certificate) certificate;
				if (x509Cert.getSubjectX500Principal().equals(debugPrincipal)) {
					return true;
				}
			}
        } catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * 注册屏幕状态广播接收器及Activity生命周期回调（仅注册一次），
	 * 以便在相应事件发生时刷新可见性及当前Activity。
	 */
	public static void registerScreenReceivers() {
		synchronized (notifier) {
			if (receiverRegistered) return;
			// If no application can be found, the flag stays false, so a later call can try to
			// register again.
			if (getApplication() == null) return;

			receiverRegistered = true;
		}

		IntentFilter screenIntentFilter = new IntentFilter();
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);

		// Screen on, screen off and user-present broadcasts each request a check after 20 ms.
		getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (log.isDebugEnabled()) {
					log.debug("On screen action: " + intent.getAction());
				}
				scheduleVisibilityCheck(20);
			}
		}, screenIntentFilter);

		if (Build.VERSION.SDK_INT >= 14) {
			// Start, resume, pause and stop each request a check; create, destroy and state saving
			// do not change visibility.
			getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
				@Override
				public void onActivityStopped(Activity activity) {
					scheduleVisibilityCheck(20);
				}

				@Override
				public void onActivityStarted(Activity activity) {
					scheduleVisibilityCheck(20);
				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}

				@Override
				public void onActivityResumed(Activity activity) {
					scheduleVisibilityCheck(20);
				}

				@Override
				public void onActivityPaused(Activity activity) {
					scheduleVisibilityCheck(20);
				}

				@Override
				public void onActivityDestroyed(Activity activity) {
				}

				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}
			});
		} else if (pollRunnable != null) {
			// Older devices get no lifecycle callbacks, so the self-reposting poll is started
			// instead.
			MainHandler.getHandler().postDelayed(pollRunnable, 20);
		}
	}

	public static boolean isAppInBackground() {
		Context context = getContext();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// Finds this app's process by matching its name to the package name; only
		// IMPORTANCE_BACKGROUND counts as background, and if no process matches, the result is
		// false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
			}
		}
		return false;
	}

	public static Visibility getScreenVisibility() {
		PowerManager pm = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
		// A lit screen is Locked while the keyguard restricts input and Visible otherwise; a dark
		// screen is Hidden.
		if (pm.isScreenOn()) {
			KeyguardManager km = (KeyguardManager) getApplication().getSystemService(Context.KEYGUARD_SERVICE);
			if (km.inKeyguardRestrictedInputMode())
				return Visibility.Locked;
			return Visibility.Visible;
		}
		return Visibility.Hidden;
	}

	public static Visibility getVisibility() {
		return visibility;
	}

	/**
	 * Last top activity seen by the scheduled check; changed only there.
	 */
	protected static Activity activity = null;

	/**
	 * Create application
	 */
	@Override
	public void onCreate() {
		// init logger
		Logger.init();
		// The logger is set up before the superclass call and before anything below logs.
		super.onCreate();

		log.info("Application onCreate()");

		AppInitializer.init();

		// The first check runs after 2000 ms; registration follows so that later screen and
		// activity events keep visibility current.
		scheduleVisibilityCheck(2000);
		registerScreenReceivers();
	}

	/**
	 * Called when the overall system is running low on memory,
	 * and would like actively running processes to tighten their
	 * belts.
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();

		log.info("Application onLowMemory()");
	}

	@Override
	public void onTerminate() {
		log.info("Application onTerminate()");
		super.onTerminate();
	}
}
