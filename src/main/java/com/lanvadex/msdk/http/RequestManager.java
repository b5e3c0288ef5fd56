/*
 * Sends each request as a URL-encoded form POST to the configured base url joined with the
 * request's name. Each call runs on its own new thread, and the body or failure reaches the
 * callback through a handler on the main looper. A connect or read timeout goes to
 * onRequestTimeout. Any other I/O failure goes to onRequestError, including an HTTP error status,
 * which makes getInputStream throw. The login, logout and online calls add their own fields before
 * posting.
 */
package com.lanvadex.msdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts requests to the platform server off the main thread and hands each result to its
 * callback on the main thread.
 */
public class RequestManager {

	/**
	 * The value is in milliseconds and is used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	private final String url;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread built this
	 * manager.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RequestManager(InitBeanmayi init) {
		// Request names are appended with nothing between, so a url ending in api/ sends login to
		// api/login.
		url = init.url;
	}

	public void loginPlatformRequst(RequestParams params, String uid, String token, String account,
			LoginInfomayi info, RequestCallBack callBack, InitBeanmayi init, boolean showDialog) {
		// Adds the fields to the caller's params object, so that object is changed too.
		post("login", params.put("uid", uid).put("token", token).put("account", account), callBack);
	}

	public void logout(String token, RequestCallBack callBack, boolean showDialog) {
		post("logout", new RequestParams().put("token", token), callBack);
	}

	public void statisticsOnline(boolean online, Context context, InitBeanmayi init, RequestCallBack callBack) {
		// The online flag goes out as the text true or false.
		post("online", new RequestParams().put("token", LoginInfomayi.zhognshangToken)
				.put("online", String.valueOf(online)), callBack);
	}

	public void order(RequestParams params, RequestCallBack callBack) {
		post("order", params, callBack);
	}

	public void roleData(RequestParams params, RequestCallBack callBack) {
		post("role", params, callBack);
	}

	private void post(final String name, final RequestParams params, final RequestCallBack callBack) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The timeout catch must come before the IOException catch because
				// SocketTimeoutException extends IOException; in the other order, timeouts would
				// be reported as errors.
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url + name).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(params.toString().getBytes("UTF-8"));
					out.close();
					// The \A delimiter makes next return the whole response body as one string.
					final String result = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onRequestSuccess(result);
						}
					});
				} catch (final SocketTimeoutException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onRequestTimeout(e.toString());
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onRequestError(e.toString());
						}
					});
				}
			}
		}).start();
	}
}
