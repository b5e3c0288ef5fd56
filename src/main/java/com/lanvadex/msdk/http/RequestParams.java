package com.lanvadex.msdk.http;

import android.net.Uri;

/**
 * The form fields of one request to the platform server.
 */
public class RequestParams {

	private final StringBuilder body = new StringBuilder();

	public RequestParams put(String key, String value) {
		if (body.length() > 0) {
			body.append('&');
		}
		// Encoded so an & or = inside a key or value can't split fields; repeated keys are sent
		// twice.
		body.append(Uri.encode(key)).append('=').append(Uri.encode(value));
		return this;
	}

	@Override
	public String toString() {
		return body.toString();
	}
}
