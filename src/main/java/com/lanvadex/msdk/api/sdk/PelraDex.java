/*
 * Adapts a channel SDK, reached through the Kgame and YaYaWan singletons, to the ZsPlatform base
 * for init, login, pay, exit, role-data reporting and Activity lifecycle forwarding. initPaltform
 * stores the listener that every later callback reports through, so it must run before login, pay
 * or exit. On login, a channel success is not final: loginToMy sends the channel uid, name and
 * token to the server through requestManager, and its reply decides the result. Outcomes are
 * reported as state 1 for success or 2 for failure. The code casts context to Activity throughout,
 * so a non-Activity context throws ClassCastException.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;
import com.yayawan.main.Kgame;
import com.yayawan.main.YaYaWan;

import java.util.HashMap;

import org.json.JSONObject;

/** 
 * 渠道直接调用的平台类
 */
public class PelraDex extends ZsPlatform {

	/**
	 * Assigned in initPaltform and read by every callback below; it stays null until init has run.
	 */
	private TgPlatFormListener tgPlatFormListener;

	public PelraDex(Context cxt, InitBeanmayi bean, TgPlatFormListener initListener) {
		super(cxt, bean, initListener);
	}

	@Override
	protected void initPaltform(TgPlatFormListener listener,boolean isexit) {
		
		tgPlatFormListener = listener;
		// Channel order is onCreate, then the intro animation (whose callbacks only print), then
		// initSdk; success is reported once these calls return without throwing.
		Kgame.getInstance().onCreate((Activity)context);
		Kgame.getInstance().anim((Activity)context, new YYWAnimCallBack() {
			public void onAnimSuccess(String tag, Object obj) {
				System.out.println("播放动画成功");
			}
			public void onAnimFailed(String arg0, Object arg1) {
				System.out.println("播放动画失败");
			}
			public void onAnimCancel(String arg0, Object arg1) {
				System.out.println("播放动画退出");
			}
		});
		Kgame.getInstance().initSdk((Activity)context);
		Bundle bundle=new Bundle();
		// Init reports state 1 with "isexit" in the bundle; the demo Activity reads this flag to
		// decide whether its exit button calls exitGame.
		bundle.putBoolean("isexit", isexit);
		listener.InitCallback(1, bundle);
	}

	@Override
	protected void loginPaltform(final RequestParams params,final LoginInfomayi info,final int loginType) {
		// Base-class flag cleared before each login attempt.
		upingData25g = false;
		// loginType 1 is a first login; any other value routes failures to ChangeAccountCallback
		// instead of LoginCallback.
		Kgame.getInstance().login((Activity)context,new YYWUserCallBack()  {

			@Override
			public void onLogout(Object arg0) {
				// A logout started from the channel side is reported as success with an empty
				// bundle.
				tgPlatFormListener.LoginOutCallback(1, new Bundle());
			}

			@Override
			public void onLoginSuccess(YYWUser user,Object obj) {
				loginToMy(params, info, user.uid, user.userName, user.token,loginType);
			}

			@Override
			public void onLoginFailed(String msg,Object obj) {
				if(loginType==1)
					tgPlatFormListener.LoginCallback(2, new Bundle());
				else
					tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
			}

			@Override
			public void onCancel() {
				// Cancel is handled the same as a failure, with state 2.
				if(loginType==1)
					tgPlatFormListener.LoginCallback(2, new Bundle());
				else
					tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
			}
		});
	}
	
	@Override
	protected void game_more_realname_login(Bundle bundle, int loginType){
	}

	@Override
	protected void game_more_realname(){

	}
	@Override
	protected void polling_judge(){
	}
	
	@Override
	protected void payPaltform(RequestParams params, Context ctx,
			HashMap<String, String> info, final JSONObject data) {
		// "money" is parsed as a whole number and multiplied by 100, so "6" becomes 600 in the
		// order; "6.5" or a missing value makes parseLong throw, and a missing "order" in data
		// throws JSONException, so either case reports state 2 from the catch.
		try {
			String payName=info.get("goodName");
			String order =data.getString("order");
		// The server order id is used for both the first and last YYWOrder arguments.
		YYWOrder	orderPay = new YYWOrder(order,payName, Long.parseLong(info.get("money"))*100,order);
		Kgame.getInstance().pay((Activity)context,orderPay, new YYWPayCallBack() {

			@Override
			public void onPaySuccess(YYWUser user, YYWOrder order,Object obj) {
				tgPlatFormListener.payCallback(1, new Bundle());
			}

			@Override
			public void onPayFailed(String msg,Object obj) {
				// Failure and cancel both map to state 2, so the caller cannot tell them apart.
				tgPlatFormListener.payCallback(2, new Bundle());
			}

			@Override
			public void onPayCancel(String msg,Object obj) {
				tgPlatFormListener.payCallback(2, new Bundle());
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
			tgPlatFormListener.payCallback(2, new Bundle());
		}
	}
	

	@Override
	protected void overTimePlatfromDeal() {

	}

	@Override
	public void exitGame(Context ctx) {
		// Uses the ctx argument rather than the stored context; only the channel's onExit
		// continues to exit(), so nothing is reported if the channel never calls it.
		Kgame.getInstance().exit((Activity)ctx, new YYWExitCallback() {
			
			@Override
			public void onExit() {
				PelraDex.this.exit(tgPlatFormListener);
			}
		});
	}

	@Override
	public void tgpla_qq_members(HashMap<String, String> info,
			TgQQvipListener qqvipListener) {

	}

	@Override
	public void sendInfoAboutGame(String methodName,
			HashMap<String, String> info) {
		// The base handles every method name first; names without a branch here, including
		// "loginServer", get no channel call.
		super.sendInfoAboutGame(methodName, info);
		try {
				if ("loginServer".equals(methodName)) {

				} else if ("createRoleInfo".equals(methodName)) {
					// The last setData argument marks the event: "2" for role creation, "3" for a
					// level change, "1" for entering the game. Keys missing from info are passed
					// as null.
					YaYaWan.getInstance().setData((Activity)context, info.get("roleid"),
							info.get("rolename"), info.get("roleLevel"),
							info.get("serverId"), info.get("serverName"), info.get("roleCTime"), "2");				
				} else if ("postRoleLevel".equals(methodName)) {
					YaYaWan.getInstance().setData((Activity)context, info.get("roleid"),
							info.get("rolename"), info.get("roleLevel"),
							info.get("serverId"), info.get("serverName"), info.get("roleCTime"), "3");			
				} else if ("enterGameView".equals(methodName)) {
					// Entering the game also registers the role through setRoleData before the "1"
					// report.
					YaYaWan.getInstance().setRoleData((Activity)context, info.get("roleid"),
							info.get("rolename"), info.get("roleLevel"),
							info.get("serverId"), info.get("serverName"));
					YaYaWan.getInstance().setData((Activity)context, info.get("roleid"),
							info.get("rolename"), info.get("roleLevel"),
							info.get("serverId"), info.get("serverName"), info.get("roleCTime"), "1");
					
				}
		} catch (Exception e) {
			e.printStackTrace();
			tgPlatFormListener.payCallback(2, new Bundle());
		}
	
		
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Each lifecycle forwarder calls super first, then passes the same stored context to
		// Kgame.
		Kgame.getInstance().onRestart((Activity)context);
	}

	@Override
	public void onResume() {
		super.onResume();
		Kgame.getInstance().onResume((Activity)context);
	}

	@Override
	public void onPause() {
		super.onPause();
		Kgame.getInstance().onPause((Activity)context);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kgame.getInstance().onStop((Activity)context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kgame.getInstance().onDestroy((Activity)context);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Kgame.getInstance().onActivityResult((Activity)context, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Kgame.getInstance().onNewIntent(intent);
	}

	// 登陆成功
	private void loginToMy(final RequestParams parms, final LoginInfomayi info,
			String uid, final String paccount, String ptoken,final int loginType) {

		// Passes the channel uid, token and account name, together with the original params and
		// info, to the login request. On success, loginGetCallBack parses the reply and reports
		// the result; an exception there is only printed, so no callback fires. Error and timeout
		// report state 2, routed by loginType.
		requestManager.loginPlatformRequst(parms, uid, ptoken, paccount, info,
				new RequestCallBack() {

					@Override
					public void onRequestSuccess(String result) {
						try {
							loginGetCallBack(result,loginType);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onRequestError(String result) {
						if(loginType==1)
						tgPlatFormListener.LoginCallback(2, new Bundle());
						else
							tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
					}

					@Override
					public void onRequestTimeout(String result) {
						if(loginType==1)
						tgPlatFormListener.LoginCallback(2, new Bundle());
						else
							tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
					}
				}, init,false);
	}

	public void exit(final TgPlatFormListener listener) {
		requestManager.logout(LoginInfomayi.zhognshangToken, new RequestCallBack() {
			
			@Override
			public void onRequestTimeout(String result) {
				
			}
			
			@Override
			public void onRequestSuccess(String result) {
				System.out.println("注销Token成功");
			}
			
			@Override
			public void onRequestError(String result) {
				
			}
		}, false);
		// Neither request's callbacks affect the result; they do nothing, or only print.
		requestManager.statisticsOnline(false, context, init, new RequestCallBack() {
			
			@Override
			public void onRequestTimeout(String arg0) {
				
			}
			
			@Override
			public void onRequestSuccess(String arg0) {
				
			}
			
			@Override
			public void onRequestError(String arg0) {
				
			}
		});
		LoginInfomayi.zhognshangToken = "";
		// Exit is reported as success right after both requests are issued, without waiting for
		// their replies.
		listener.ExitCallback(1, new Bundle());
	}

}
