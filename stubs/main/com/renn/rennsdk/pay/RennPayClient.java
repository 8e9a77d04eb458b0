// Stand-in for Renren billing, not rebuilt: logs the order and answers unpaid;
// only a test's own call to answerPaid makes it answer paid. It calls no URL.
package com.renn.rennsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class RennPayClient {
	static final String TAG = "RennPayClient";
	private static RennPayClient instance;
	private boolean paid = false;

	public interface PayListener {
		void onPaySuccess();
		void onPayCancled();
	}

	public static synchronized RennPayClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennPayClient();
		}
		return instance;
	}

	public void init(String appId, String appKey) {
		Log.i(TAG, "init " + appId);
	}

	public void answerPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, PayParam param, PayListener listener) {
		Log.i(TAG, "order amount " + param.amount + ", " + param.goods + "bid " + param.appBid
				+ ", channel " + param.businessChannel + ", notify " + param.notifyUrl);
		if (paid) {
			listener.onPaySuccess();
		} else {
			listener.onPayCancled();
		}
	}
}
