package com.yayawan.domain;

/** Stand-in for the channel SDK's order; money is in cents. */
public class YYWOrder {

	public final String id;
	public final String goods;
	public final long money;
	public final String ext;

	public YYWOrder(String id, String goods, long money, String ext) {
		this.id = id;
		this.goods = goods;
		this.money = money;
		this.ext = ext;
	}
}
