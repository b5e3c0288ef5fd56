/*
 * Robolectric tests of how PelraDex answers a server login reply and a channel payment. A dynamic
 * proxy implements TgPlatFormListener and records each call as the method name followed by its
 * first argument. Each test then compares the ordered list of recorded calls.
 */
package com.lanvadex.msdk.api.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.http.RequestParams;
import com.yayawan.main.Kgame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform's answers to a refused server login and to the channel's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PelraDexTest {

	private final List<String> calls = new ArrayList<>();
	private PelraDex platform;

	@Before
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TgPlatFormListener listener = (TgPlatFormListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { TgPlatFormListener.class }, (proxy, method, args) -> {
					// Assumes every listener call has at least one argument and records, for
					// example, "payCallback 1".
					calls.add(method.getName() + " " + args[0]);
					return null;
				});
		platform = new PelraDex(activity, InitBeanmayi.read(activity), listener);
		// Drops the calls made while PelraDex was being built, so each test sees only its own
		// calls.
		calls.clear();
	}

	@Test
	public void refusedServerLoginReportsFailure() throws Exception {
		// The second argument picks the callback. As the assertion shows, 1 reports to
		// LoginCallback and 2 to ChangeAccountCallback, and both report code 2 for the refused
		// reply.
		platform.loginGetCallBack("{\"ret\":1,\"msg\":\"refused\"}", 1);
		platform.loginGetCallBack("{\"ret\":1,\"msg\":\"refused\"}", 2);
		assertEquals(List.of("LoginCallback 2", "ChangeAccountCallback 2"), calls);
	}

	@Test
	public void payNeedsWholeMoney() throws Exception {
		// Kgame answers paid, so only the amount decides the result: 1.5 yields payCallback 2 and
		// the whole amount 2 yields payCallback 1, in call order.
		Kgame.answerPaid(true);
		HashMap<String, String> info = new HashMap<>();
		info.put("money", "1.5");
		platform.payPaltform(new RequestParams(), null, info, new JSONObject().put("order", "order1"));
		info.put("money", "2");
		platform.payPaltform(new RequestParams(), null, info, new JSONObject().put("order", "order2"));
		assertEquals(List.of("payCallback 2", "payCallback 1"), calls);
	}
}
