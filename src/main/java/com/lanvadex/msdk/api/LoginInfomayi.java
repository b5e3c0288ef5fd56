package com.lanvadex.msdk.api;

/**
 * Static, so one session token holds for the whole process.
 */
public class LoginInfomayi {

	/** The platform server's session token, "" when no one is logged in. */
	public static String zhognshangToken = "";
}
