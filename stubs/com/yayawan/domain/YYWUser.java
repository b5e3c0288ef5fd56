package com.yayawan.domain;

/** Stand-in for the channel SDK's logged-in user. */
public class YYWUser {

	public String uid;
	public String userName;
	public String token;
}
