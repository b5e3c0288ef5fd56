/*
 * Robolectric tests that tap MainActivity's buttons through DemoLauncher.tap and check the console
 * output and the session token in LoginInfomayi. PlatformServer starts once per class. Before each
 * test, Kgame is set to answer logins as a user and payments as unpaid, the token is emptied and
 * System.out is redirected into a buffer. Then a fresh activity is built. As the tests show,
 * loginBtn logs in, register_agreement_checkbox switches account, register_agreement_text pays,
 * btn_register_agreemment logs out and changeAccountBtn exits.
 */
package com.pelradex.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lanvadex.msdk.api.LoginInfomayi;
import com.yayawan.main.Kgame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

/**
 * Each job of the demo, tapped through MainActivity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		PlatformServer.start();
	}

	@Before
	public void start() {
		// These statics outlive each test and the activity may read them on creation, so they are
		// reset before it is built.
		Kgame.answerLogin(Kgame.LoginAnswer.USER);
		Kgame.answerPaid(false);
		LoginInfomayi.zhognshangToken = "";
		console = System.out;
		// The redirect must come before the activity is built, or the init message printed on
		// create goes to the real console and initSucceedsOnCreate fails.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void restore() {
		// Restores the real console so later test classes print normally.
		System.setOut(console);
	}

	private String tap(String... names) throws InterruptedException {
		for (String name : names) {
			DemoLauncher.tap(activity, name);
		}
		// Returns everything printed since the test began, not only what these taps printed, so
		// the checks use contains or endsWith.
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void initSucceedsOnCreate() {
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("初始化成功"));
	}

	@Test
	public void loginKeepsTheSessionAndShowsTheFloatingViewOnce() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(tap("loginBtn").contains("登陆成功"));
		// An empty token means there is no session, and a successful login fills it.
		assertNotEquals("", LoginInfomayi.zhognshangToken);
		tap("register_agreement_checkbox");
		// The content view holds the activity's own view plus one floating view; switching account
		// must not add a second floating view.
		assertEquals(2, content.getChildCount());
	}

	@Test
	public void switchAccount() throws Exception {
		tap("loginBtn");
		String token = LoginInfomayi.zhognshangToken;
		assertTrue(tap("register_agreement_checkbox").contains("切换账号成功"));
		assertNotEquals(token, LoginInfomayi.zhognshangToken);
	}

	@Test
	public void payIsUnpaidByTheStandIn() throws Exception {
		// With payment answered as unpaid, the last printed line is the pay failure message.
		assertTrue(tap("loginBtn", "register_agreement_text").endsWith("支付失败\n"));
	}

	@Test
	public void payWithoutSessionIsRefused() throws Exception {
		Kgame.answerPaid(true);
		String printed = tap("register_agreement_text");
		assertTrue(printed.endsWith("支付失败\n"));
		// Without a session the payment stops before the channel, even though Kgame would answer
		// paid, so no "channel pay" line appears.
		assertFalse(printed.contains("channel pay"));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		assertTrue(tap("loginBtn", "btn_register_agreemment").endsWith("注销成功\n"));
		assertEquals("", LoginInfomayi.zhognshangToken);
		// A second logout finds no session and prints the logout failure.
		assertTrue(tap("btn_register_agreemment").endsWith("注销失败\n"));
	}

	@Test
	public void roleDataReachesTheChannel() throws Exception {
		// No login comes first. The three role-data taps each print their own report type, 2, 3
		// and 1, with the same created value, and the role line reaches the channel.
		String printed = tap("payBtn", "logoutaccount", "submitStatisticsInfo", "loginserver", "logincreate");
		assertTrue(printed.contains("created 1477895887 type 2"));
		assertTrue(printed.contains("created 1477895887 type 3"));
		assertTrue(printed.contains("channel setRoleData: role 3 啦啦 level 2 server 1 风云再起"));
		assertTrue(printed.contains("created 1477895887 type 1"));
	}

	@Test
	public void exitButtonAndBackKeyExit() throws Exception {
		assertTrue(tap("changeAccountBtn").contains("退出成功"));
		// Clears the buffer so the back-key check cannot match the earlier exit message.
		out.reset();
		assertTrue(tap("back").contains("退出成功"));
	}

	@Test
	public void failedOrCancelledChannelLoginReportsToTheMatchingCallback() throws Exception {
		// A FAILED answer makes the login report failure, and a CANCEL answer during an account
		// switch reports switch failure. Each failure goes to the callback of the action that
		// started it.
		Kgame.answerLogin(Kgame.LoginAnswer.FAILED);
		assertTrue(tap("loginBtn").endsWith("登陆失败\n"));
		Kgame.answerLogin(Kgame.LoginAnswer.CANCEL);
		assertTrue(tap("register_agreement_checkbox").endsWith("切换账号失败\n"));
	}
}
