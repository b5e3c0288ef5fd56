package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel platforms: talks to the platform server and leaves the channel's own calls
 * to the subclass. The subclass's initPaltform runs as soon as it is built.
 */
public abstract class ZsPlatform {

	protected Context context;
	protected InitBeanmayi init;
	protected RequestManager requestManager;
	protected boolean upingData25g;
	private TgPlatFormListener listener;

	public ZsPlatform(Context cxt, InitBeanmayi bean, TgPlatFormListener initListener) {
		context = cxt;
		init = bean;
		listener = initListener;
		requestManager = new RequestManager(bean);
		// Runs inside this constructor, before the subclass's own field initializers, so
		// initPaltform can rely only on the fields set above.
		initPaltform(initListener, bean.isexit);
	}

	protected abstract void initPaltform(TgPlatFormListener listener, boolean isexit);

	protected abstract void loginPaltform(RequestParams params, LoginInfomayi info, int loginType);

	protected abstract void game_more_realname_login(Bundle bundle, int loginType);

	protected abstract void game_more_realname();

	protected abstract void polling_judge();

	protected abstract void payPaltform(RequestParams params, Context ctx,
			HashMap<String, String> info, JSONObject data);

	protected abstract void overTimePlatfromDeal();

	public abstract void exitGame(Context ctx);

	public abstract void tgpla_qq_members(HashMap<String, String> info, TgQQvipListener qqvipListener);

	/**
	 * loginType 1 is a first login; any other value switches the account.
	 */
	public void login(int loginType) {
		// A fresh params and info for each attempt, so nothing carries over from an earlier login.
		loginPaltform(new RequestParams(), new LoginInfomayi(), loginType);
	}

	/**
	 * Reads the platform server's login reply and keeps its session token.
	 */
	protected void loginGetCallBack(String result, int loginType) throws JSONException {
		// A body that isn't JSON throws here, before any callback runs.
		JSONObject reply = new JSONObject(result);
		Bundle bundle = new Bundle();
		int state = 2;
		// Any ret but 0, or none at all, is a failure reported as 2 with an empty bundle.
		if (reply.optInt("ret", -1) == 0) {
			// getString throws when ret is 0 but token is missing; the old token then stays and no
			// callback runs.
			LoginInfomayi.zhognshangToken = reply.getString("token");
			bundle.putString("uid", reply.optString("uid"));
			bundle.putString("token", LoginInfomayi.zhognshangToken);
			state = 1;
		}
		// Only loginType 1 reports to LoginCallback; every other value goes to
		// ChangeAccountCallback.
		if (loginType == 1)
			listener.LoginCallback(state, bundle);
		else
			listener.ChangeAccountCallback(state, bundle);
	}

	/**
	 * Asks the platform server for an order and hands its reply to the channel's payment.
	 */
	public void pay(final Context ctx, final HashMap<String, String> info) {
		// Built once so payPaltform gets the same fields the order request sent, token first.
		final RequestParams params = params(info);
		requestManager.order(params, new Reply() {

			@Override
			void done(JSONObject reply) {
				// null covers a refused order, an error and a timeout alike; all report 2.
				if (reply != null)
					payPaltform(params, ctx, info, reply);
				else
					listener.payCallback(2, new Bundle());
			}
		});
	}

	/**
	 * Ends the session on the platform server.
	 */
	public void zhuxiao(Context ctx) {
		requestManager.logout(LoginInfomayi.zhognshangToken, new Reply() {

			@Override
			void done(JSONObject reply) {
				if (reply != null) {
					// The token is cleared only when the server accepts the logout; on failure it
					// is kept.
					LoginInfomayi.zhognshangToken = "";
					listener.LoginOutCallback(1, new Bundle());
				} else {
					listener.LoginOutCallback(2, new Bundle());
				}
			}
		}, false);
	}

	/**
	 * Sends the role data to the platform server; its answer changes nothing.
	 */
	public void sendInfoAboutGame(String methodName, HashMap<String, String> info) {
		// put appends, so method follows the token and info fields, and an info key named method
		// is sent twice.
		requestManager.roleData(params(info).put("method", methodName), new Reply() {

			@Override
			void done(JSONObject reply) {
			}
		});
	}

	/**
	 * These do nothing here; a subclass overrides the ones its channel uses.
	 */
	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	private static RequestParams params(HashMap<String, String> info) {
		// token goes first; an info key named token is appended again rather than replacing it.
		RequestParams params = new RequestParams().put("token", LoginInfomayi.zhognshangToken);
		for (Map.Entry<String, String> entry : info.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		return params;
	}

	/**
	 * Hands done the server's reply when it says ret 0, and null when it was refused or failed.
	 */
	private abstract static class Reply implements RequestCallBack {

		abstract void done(JSONObject reply);

		@Override
		public void onRequestSuccess(String result) {
			JSONObject reply = null;
			try {
				reply = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Success needs a JSON body and ret 0; a missing ret counts as -1, and a body that
			// isn't JSON as a failure.
			done(reply != null && reply.optInt("ret", -1) == 0 ? reply : null);
		}

		@Override
		public void onRequestError(String result) {
			done(null);
		}

		@Override
		public void onRequestTimeout(String result) {
			done(null);
		}
	}
}
