// Stand-in for Renren billing's order: keeps what it is given.
package com.renn.rennsdk.pay;

public class PayParam {
	int amount;
	String goods = "";
	String appBid;
	String businessChannel;
	String notifyUrl;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Goods are kept only as text, "name x count " per call, which the pay log prints after the
	 * amount; one call with count 330 gives "name x 330 ".
	 */
	public void addGoodsInfo(String name, int count) {
		goods += name + " x " + count + " ";
	}

	public void setAppBid(String appBid) {
		this.appBid = appBid;
	}

	public void setBusinessChannel(String businessChannel) {
		this.businessChannel = businessChannel;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
