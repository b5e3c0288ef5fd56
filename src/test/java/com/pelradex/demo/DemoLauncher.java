package com.pelradex.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import platformserver.PlatformServer;

/**
 * Starts the demo app under Robolectric: mvn -q test -Dtest=DemoLauncher -Dtaps=loginBtn,back
 * taps the buttons of those ids in order ("back" is the back key). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

	@Test
	public void run() throws Exception {
		PlatformServer.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// An unset property gives "", which splits into one empty name that is skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty())
				tap(controller.get(), tap);
		}
		// Runs the rest of the lifecycle, so the activity's teardown runs as well.
		controller.pause().stop().destroy();
	}

	static void tap(MainActivity activity, String name) throws InterruptedException {
		if ("back".equals(name)) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} else {
			// Finds the id by name at run time. An unknown name gives id 0, findViewById returns
			// null, and performClick throws.
			activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))
					.performClick();
		}
		settle();
	}

	/**
	 * Lets the server's replies arrive: runs the main looper until it has stayed empty a while.
	 */
	public static void settle() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Needs a run of quiet 30 ms checks with an idle main looper. Any pending work runs and
		// restarts the count.
		for (int quiet = 0; quiet < 10; quiet++) {
			Thread.sleep(30);
			if (!looper.isIdle()) {
				looper.idle();
				quiet = 0;
			}
		}
	}
}
