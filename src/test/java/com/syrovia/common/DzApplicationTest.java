/*
 * Runs the real DzApplication under Robolectric. It checks the static accessors for the
 * application and package info, and the messages a registered Handler receives: what 3 carries the
 * top activity and what 2 carries a visibility state. Those messages are driven by activity
 * lifecycle steps, screen broadcasts and process importance. A second test spot-checks helpers in
 * WindowUtils, ViewUtils, ResourceUtils, DzTime, DzArrays and DzBitmap.
 */
package com.syrovia.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.android.ResourceUtils;
import com.syrovia.android.ViewUtils;
import com.syrovia.android.WindowUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = DzApplication.class)
public class DzApplicationTest {
	/**
	 * Each handler message is stored as "what:obj", so the whole sequence can be compared in one
	 * assertion.
	 */
	private final List<String> events = new ArrayList<>();

	/**
	 * Without this reset, handlers registered by an earlier test would still receive this test's
	 * messages.
	 */
	@Before
	public void forgetEarlierTests() {
		// the SDK keeps these in statics, which outlive an earlier test's application
		DzApplication.application = null;
		DzApplication.receiverRegistered = false;
		DzApplication.scheduled = false;
		DzApplication.visibility = DzApplication.Visibility.Visible;
		DzApplication.activity = null;
		DzApplication.notifier.handlers.clear();
	}

	/**
	 * Runs main-looper tasks due within the next 100 ms, including ones posted with a delay.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void visibilityAndTopActivityNotifications() {
		Application app = RuntimeEnvironment.getApplication();
		assertSame(app, DzApplication.getApplication());
		assertEquals(app.getPackageName(), DzApplication.getPackageInfo().packageName);
		// Passing true appends the versionCode in parentheses to the plain version name.
		assertEquals(DzApplication.getVersionName(false) + "(" + DzApplication.getPackageInfo().versionCode + ")",
				DzApplication.getVersionName(true));
		assertFalse(DzApplication.isDebuggable()); // DzCommon_debuggable is false, the app is not debuggable

		DzApplication.registerHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				events.add(msg.what + ":" + msg.obj);
			}
		});
		// setup drives the activity to resumed, which is expected to produce "3:" with that
		// activity.
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		idle();
		// screen off counts as locked
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		// a background process is hidden, whatever the screen
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		controller.pause().stop();
		idle();
		controller.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertEquals(Arrays.asList("3:" + controller.get(), "2:Locked", "2:Hidden", "3:null"), events);
	}

	@Test
	public void helpers() {
		Activity base = Robolectric.buildActivity(Activity.class).setup().get();
		Activity top = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(base, WindowUtils.getBaseActivity());
		assertSame(top, WindowUtils.getTopActivity());

		// depth first, subclasses match, findChildView skips the root
		LinearLayout root = new LinearLayout(top);
		FrameLayout frame = new FrameLayout(top);
		Button button = new Button(top);
		TextView text = new TextView(top);
		frame.addView(button);
		root.addView(frame);
		root.addView(text);
		assertSame(button, ViewUtils.findView(root, TextView.class));
		assertSame(root, ViewUtils.findView(root, LinearLayout.class));
		assertNull(ViewUtils.findChildView(root, LinearLayout.class, true));
		assertSame(text, ViewUtils.findChildView(root, TextView.class, false));

		assertNull(ResourceUtils.getString(0));
		assertEquals("a\nb\tc", ResourceUtils.unescape("a\\nb\\tc"));
		assertNull(DzTime.formatDate(null));

		byte[] bytes = {1, 2, 3, 4, 5};
		// The arguments are target, target offset, source, start and end. Moving [1, 2, 3] one
		// place right must copy from the back, or the result would be 1, 1, 1, 1.
		DzArrays.copyRange(bytes, 1, bytes, 0, 3); // overlapping, target after source
		assertArrayEquals(new byte[] {1, 1, 2, 3, 5}, bytes);
		// Bytes 2 to 5 are [2, 3, 5], moved to the front. Copying from the front is correct here.
		DzArrays.copyRange(bytes, 0, bytes, 2, 5); // overlapping, target before source
		assertArrayEquals(new byte[] {2, 3, 5, 3, 5}, bytes);
		assertEquals("0x02, 0x03", DzArrays.toHexString(bytes, 0, 2));
		// An empty range gives an empty string.
		assertEquals("", DzArrays.toHexString(bytes, 2, 2));

		assertEquals(DzBitmap.Direction.Left90, DzBitmap.Direction.fromDegrees(-90));
		assertEquals(DzBitmap.Direction.Rotate180, DzBitmap.Direction.fromDegrees(2));
		// Right90 swaps the sides: a 4 by 2 bitmap becomes 2 by 4.
		Bitmap rotated = DzBitmap.rotateBitmap(Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888), DzBitmap.Direction.Right90);
		assertEquals(2, rotated.getWidth());
		assertEquals(4, rotated.getHeight());
		// toGray takes alpha into account: fully transparent maps to 255 like white, and opaque
		// black maps to 0.
		assertEquals(255, DzBitmap.toGray(0x00000000)); // transparent is white
		assertEquals(0, DzBitmap.toGray(0xFF000000));
	}
}
