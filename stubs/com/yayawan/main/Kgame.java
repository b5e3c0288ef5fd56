package com.yayawan.main;

import android.app.Activity;
import android.content.Intent;

import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that isn't rebuilt): login answers a
 * new user unless a test asks for a failure or a cancel, and pay answers unpaid unless a test sets
 * it paid.
 */
public class Kgame {

	public enum LoginAnswer { USER, FAILED, CANCEL }

	private static final Kgame instance = new Kgame();
	private static LoginAnswer loginAnswer = LoginAnswer.USER;
	private static boolean paid = false;
	private int users;

	public static Kgame getInstance() {
		return instance;
	}

	/** For tests only: what the next logins answer. */
	public static void answerLogin(LoginAnswer answer) {
		loginAnswer = answer;
	}

	/** For tests only: whether payments go through. */
	public static void answerPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void onCreate(Activity activity) {
		System.out.println("channel onCreate");
	}

	public void anim(Activity activity, YYWAnimCallBack callBack) {
		callBack.onAnimSuccess("anim", null);
	}

	public void initSdk(Activity activity) {
		System.out.println("channel initSdk " + activity.getClass().getSimpleName());
	}

	public void login(Activity activity, YYWUserCallBack callBack) {
		if (loginAnswer == LoginAnswer.FAILED) {
			callBack.onLoginFailed("login failed", null);
		} else if (loginAnswer == LoginAnswer.CANCEL) {
			callBack.onCancel();
		} else {
			YYWUser user = new YYWUser();
			user.uid = String.valueOf(10000 + ++users);
			user.userName = "player" + users;
			user.token = UUID.randomUUID().toString();
			callBack.onLoginSuccess(user, null);
		}
	}

	public void pay(Activity activity, YYWOrder order, YYWPayCallBack callBack) {
		System.out.println("channel pay " + order.id + " " + order.goods + " " + order.money);
		if (paid)
			callBack.onPaySuccess(null, order, null);
		else
			callBack.onPayFailed("unpaid", null);
	}

	public void exit(Activity activity, YYWExitCallback callBack) {
		callBack.onExit();
	}

	public void onRestart(Activity activity) {
		System.out.println("channel onRestart");
	}

	public void onResume(Activity activity) {
		System.out.println("channel onResume");
	}

	public void onPause(Activity activity) {
		System.out.println("channel onPause");
	}

	public void onStop(Activity activity) {
		System.out.println("channel onStop");
	}

	public void onDestroy(Activity activity) {
		System.out.println("channel onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		System.out.println("channel onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		System.out.println("channel onNewIntent " + intent);
	}
}
