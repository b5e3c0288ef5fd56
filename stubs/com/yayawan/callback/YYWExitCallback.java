package com.yayawan.callback;

/** Stand-in for the channel SDK's callback of this name: only the calls the platform makes. */
public interface YYWExitCallback {

	void onExit();
}
