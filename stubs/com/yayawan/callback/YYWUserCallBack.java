package com.yayawan.callback;

import com.yayawan.domain.YYWUser;

/** Stand-in for the channel SDK's callback of this name: only the calls the platform makes. */
public interface YYWUserCallBack {

	void onLogout(Object obj);
	void onLoginSuccess(YYWUser user, Object obj);
	void onLoginFailed(String msg, Object obj);
	void onCancel();
}
