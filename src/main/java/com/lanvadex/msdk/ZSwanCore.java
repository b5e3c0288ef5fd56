/*
 * Forwards the game's calls to one channel platform that init builds. Every method except
 * showFolatcent, onStart, onWindowFocusChanged and onConfigurationChanged uses that platform, so
 * init must have succeeded first. init reads the SDK settings from the assets and builds a
 * PelraDex around them and the listener. When the settings can't be read, the listener gets
 * InitCallback with state 2 and platform is left as it was. login and changeAccount differ only in
 * the login type they pass on.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.PelraDex;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.io.IOException;
import java.util.HashMap;

/**
 * The SDK's entry point: the game drives the channel platform through this singleton.
 */
public class ZSwanCore {

	private static final ZSwanCore instance = new ZSwanCore();

	private Activity activity;
	private ZsPlatform platform;
	private ImageView floatView;

	public static ZSwanCore getInstance() {
		return instance;
	}

	/**
	 * gameKey has no reader yet.
	 */
	public void init(Activity activity, String gameKey, TgPlatFormListener listener) {
		this.activity = activity;
		// Clearing the view here lets showFolatcent add a fresh view to the activity of a later
		// init.
		floatView = null;
		try {
			// The PelraDex constructor runs the channel's initPaltform, so the channel is set up
			// before init returns.
			platform = new PelraDex(activity, InitBeanmayi.read(activity), listener);
		} catch (IOException e) {
			e.printStackTrace();
			// State 2 is one of the failure values that TgPlatFormListener defines.
			listener.InitCallback(2, new Bundle());
		}
	}

	public void login(Activity activity) {
		// ZsPlatform's login reply reports type 1 through LoginCallback and type 2 through
		// ChangeAccountCallback.
		platform.login(1);
	}

	public void changeAccount(Activity activity) {
		platform.login(2);
	}

	public void pay(Activity activity, HashMap<String, String> infos) {
		platform.pay(activity, infos);
	}

	public void zhuxiao(Activity activity) {
		platform.zhuxiao(activity);
	}

	public void exitGame(Activity activity) {
		platform.exitGame(activity);
	}

	public void sendInfoAboutGame(String methodName, HashMap<String, String> info) {
		platform.sendInfoAboutGame(methodName, info);
	}

	/**
	 * Shows the floating view over the activity, once however often it is called.
	 */
	public void showFolatcent() {
		// A second call does nothing until init clears the view again.
		if (floatView != null)
			return;
		floatView = new ImageView(activity);
		floatView.setImageResource(OutilTool.getIdByName("lanvadex_float", "drawable",
				activity.getPackageName(), activity));
		// Converts 48 dp to pixels: at density 2.0 the view is 96 by 96, and the cast drops any
		// fraction.
		int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
		// addContentView places the view over the activity's existing content without replacing
		// it.
		activity.addContentView(floatView, new FrameLayout.LayoutParams(size, size));
	}

	public void onStart() {
	}

	public void onRestart() {
		platform.onRestart();
	}

	public void onResume() {
		platform.onResume();
	}

	public void onPause() {
		platform.onPause();
	}

	public void onStop() {
		platform.onStop();
	}

	public void onDestroy() {
		platform.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		platform.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		platform.onNewIntent(intent);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
