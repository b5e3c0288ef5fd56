package com.yayawan.callback;

/** Stand-in for the channel SDK's callback of this name: only the calls the platform makes. */
public interface YYWAnimCallBack {

	void onAnimSuccess(String tag, Object obj);
	void onAnimFailed(String msg, Object obj);
	void onAnimCancel(String msg, Object obj);
}
