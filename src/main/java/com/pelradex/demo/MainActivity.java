/*
 * Demo Activity that exercises the ZSwanCore facade. It initializes the SDK in onCreate with a
 * listener that prints each result and shows the floating view after login or account change.
 * Button clicks map to login, change account, pay, zhuxiao, exit and role-data reports, and each
 * lifecycle event is forwarded after super. Button ids do not match their actions:
 * register_agreement_checkbox changes account, register_agreement_text pays, changeAccountBtn
 * exits, and payBtn, logoutaccount and submitStatisticsInfo send role reports.
 */
package com.pelradex.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.example.lib.R;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	View main;
	/**
	 * Stays false until InitCallback succeeds; it gates the exit button but not the Back key.
	 */
	private boolean isexit = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getLayoutInflater();
		// Inflated with a null parent and kept as the content view.
		main = LayoutInflater.from(this).inflate(R.layout.tg_register_agreemment_text_layout, null);
		setContentView(main);

		// loginBtn is looked up by name at runtime, but onClick compares it against R.id.loginBtn,
		// so both must resolve to the same id.
		findViewById(OutilTool.getIdByName("loginBtn", "id", getPackageName(), this)).setOnClickListener(this);
		findViewById(R.id.register_agreement_text).setOnClickListener(this);
		findViewById(R.id.changeAccountBtn).setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
		findViewById(R.id.logoutaccount).setOnClickListener(this);
		findViewById(R.id.submitStatisticsInfo).setOnClickListener(this);
		findViewById(R.id.logoutBtn).setOnClickListener(this);
		findViewById(R.id.register_agreement_checkbox).setOnClickListener(this);
		findViewById(R.id.loginserver).setOnClickListener(this);
		findViewById(R.id.logincreate).setOnClickListener(this);
		findViewById(R.id.btn_register_agreemment).setOnClickListener(this);

		// Initialized with an empty second argument; every callback treats state 1 as success and
		// anything else as failure.
		ZSwanCore.getInstance().init(this, "", new TgPlatFormListener() {

			@Override
			public void InitCallback(int state, Bundle bundle) {
				if (state == 1) {
					System.out.println("初始化成功");
					// Reads the "isexit" key that platform init puts in the bundle.
					isexit = bundle.getBoolean("isexit");
				} else {
					System.out.println("初始化失败");
				}
			}

			@Override
			public void LoginCallback(int state, Bundle userMap) {
				if (state == 1) {
					System.out.println("登陆成功");
					ZSwanCore.getInstance().showFolatcent();
				} else {
					System.out.println("登陆失败");
				}
			}

			@Override
			public void ChangeAccountCallback(int state, Bundle userMap) {
				if (state == 1) {
					// 显示浮点
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功");
				} else {
					System.out.println("切换账号失败");
				}
			}

			@Override
			public void payCallback(int state, Bundle userMap) {
				if (state == 1) {

					System.out.println("支付成功");
				} else {
					System.out.println("支付失败");
				}
			}

			@Override
			public void ExitCallback(int state, Bundle userMap) {
				if (state == 1) {

					System.out.println("退出成功");
				} else {
					System.out.println("退出失败");
				}
			}

			@Override
			public void LoginOutCallback(int state, Bundle userMap) {
				if (state == 1) {
					System.out.println("注销成功");
				} else {
					System.out.println("注销失败");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.loginBtn:
			ZSwanCore.getInstance().login(this);
			break;
		case R.id.register_agreement_checkbox:
			ZSwanCore.getInstance().changeAccount(this);
			break;
		case R.id.register_agreement_text:
			// Sample order: gameOrder is the current millisecond time, so each click gets a new
			// value; "money" "1" becomes 100 in the channel order after PelraDex multiplies by
			// 100.
			HashMap<String, String> infos = new HashMap<String, String>();
			infos.put("gameOrder", System.currentTimeMillis() + "");
			infos.put("server", "1");
			infos.put("money", "1");
			infos.put("goodsId", "1");
			infos.put("goodName", "钻石");// 商品名称
			infos.put("gooddescribe", "钻石");
			infos.put("goodsNum", "1");
			infos.put("roleLevel", "1");
			infos.put("rolename", "小李");
			infos.put("roleid", "1");
			infos.put("serverName", "1");
			infos.put("pext", "");
			infos.put("vipLevel", "1");// VIP等级
			ZSwanCore.getInstance().pay(this, infos);
			break;
		case R.id.btn_register_agreemment:
			ZSwanCore.getInstance().zhuxiao(this);
			break;
		case R.id.changeAccountBtn:// 退出
			System.out.println("logoutBtnlogoutBtn");
			// Does nothing until init has reported isexit as true.
			if (isexit)
				ZSwanCore.getInstance().exitGame(this);
			break;
		case R.id.payBtn:

			ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
			break;
		case R.id.logoutaccount:
			ZSwanCore.getInstance()
					.sendInfoAboutGame("createRoleInfo", sendinfo());
			break;
		case R.id.submitStatisticsInfo:
			ZSwanCore.getInstance()
					.sendInfoAboutGame("postRoleLevel", sendinfo());

			break;
		case R.id.loginserver:
			HashMap<String, String> serverInfo = new HashMap<String, String>();
			serverInfo.put("serverId", "1");
			// Sends only serverId; PelraDex has no branch for this name, so only the base class
			// handles it.
			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", serverInfo);
			break;
		case R.id.logincreate:
			ZSwanCore.getInstance()
					.sendInfoAboutGame("enterGameView", sendinfo());
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle and config event is forwarded to the SDK after super.
		ZSwanCore.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ZSwanCore.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	private HashMap<String, String> sendinfo() {
		// Fixed sample role. PelraDex reads roleid, rolename, roleLevel, serverId, serverName and
		// roleCTime from it, while roleLevelMTime and vip are not used there.
		HashMap<String, String> sendMap = new HashMap<String, String>();
		// 角色信息
		sendMap.put("serverId", "1"); // 游戏服务器编号
		sendMap.put("serverName", "风云再起");
		sendMap.put("roleid", "3"); // 角色ID
		sendMap.put("rolename", "啦啦");
		sendMap.put("roleLevel", "2"); // 角色等级
		sendMap.put("roleCTime", "1477895887"); // 角色创建时间戳 单位是秒
		sendMap.put("roleLevelMTime", "1477895887"); // 角色等级变化时间戳 单位是秒
		sendMap.put("vip", "1"); // 游戏vip等级
		return sendMap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) goes to exitGame. Returning true keeps the
		// default Back handling from running; held-key repeats fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().exitGame(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
