package com.lanvadex.core;

/**
 * Receives the result of a request to the platform server, always on the main thread.
 */
public interface RequestCallBack {

	void onRequestSuccess(String result);

	void onRequestError(String result);

	/**
	 * result is the server's whole reply body; the other two get the exception's text.
	 */
	void onRequestTimeout(String result);
}
