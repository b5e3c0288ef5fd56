package com.yayawan.callback;

import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;

/** Stand-in for the channel SDK's callback of this name: only the calls the platform makes. */
public interface YYWPayCallBack {

	void onPaySuccess(YYWUser user, YYWOrder order, Object obj);
	void onPayFailed(String msg, Object obj);
	void onPayCancel(String msg, Object obj);
}
