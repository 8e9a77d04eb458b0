/*
 * Hosts the Cocos2dx game and bridges its native library to Android services. onCreate stores the
 * activity in a static field that LSSpinner reads, sets up analytics, the spinner and
 * RennPayClient, and runs setup that depends on C.accountType. Native code starts a purchase
 * through purchaseItem, which records the SKU and a fresh order id in shared static fields.
 * RennPayListener then reports back through setPurchaseInfo and the native success or failure
 * callbacks, which are posted to the UI thread, and clears the order id.
 */
package com.ralsavo.princessrush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.pay.PayParam;
import com.renn.rennsdk.pay.RennPayClient;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class PrincessRush extends Cocos2dxActivity {
	public static final int REQUEST_CODE_PURCHASE_ONE_ACTIVITY = 5291;

	static final String TAG = "PrincessRushActivity";
	
	static {
		// Loads the native game library when the class initializes, before any native method below
		// can be called.
		System.loadLibrary("game");
	}
	
	private String mSkuString;
	/**
	 * Holds the pending order id; it is reset to "" once a result arrives, and the listener
	 * ignores results while it is "".
	 */
	public static String mOrderId = "";

	/**
	 * Set in onCreate and null before that; read through getActivity and by the static purchase
	 * methods.
	 */
	private static Activity activity = null;
	
	private static RennClient renn;
	

	/**
	 * Parallel arrays indexed alike: "pr_gem_2" is index 2, granting 730 gems for an amount of 68,
	 * and each gift SKU repeats the values of the gem SKU with the same digit.
	 */
	static final String[] gemSkuStrings = {"pr_gem_0", "pr_gem_1", "pr_gem_2", "pr_gem_3", "pr_gem_4", "pr_gift_0", "pr_gift_1", "pr_gift_2", "pr_gift_3", "pr_gift_4", "pr_gem_5"};
	static final int[] gemCount = {60, 330, 730, 1710, 2650, 60, 330, 730, 1710, 2650, 3430};
	static final int[] gemMoney = {6, 30, 68, 163, 253, 6, 30, 68, 163, 253, 328};
	
	static final String samsungItemGroupId = "SAMSUNG_ITEM_GROUP_ID";
	static final String[] samsungItemGemId = {"000001008377", "000001008378", "000001008379", "000001008380", "000001008381", 
											"000001008382", "000001008383", "000001008384", "000001008385", "000001008386",
											"000001008911"};
/*************************Rennnnnnn*********************/
	   /*错误信息*/
	public final static String EXTRA_KEY_ERROR_STRING = "errorString";
	/*orderid*/
	public final static String EXTRA_KEY_ORDER_ID = "orderId";    
	public static RennPayClient payClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//for UMeng
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		String deviceInfo = getDeviceInfo(this);
		Log.i("umeng", deviceInfo);
		
		// Assigned before LSSpinner.init, which fetches the activity through getActivity.
		activity = this;
		
		LSHelper.init();
		LSSpinner.init();
		
		payClient = RennPayClient.getInstance(this);
		payClient.init("RENN_APP_ID", "RENN_APP_KEY");
		
		if (C.accountType == 0) {
			LSKakao.init(getApplicationContext());
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
			LSRenn.init(this);
			renn = LSRenn.getRenn(this);
			Log.e("renn","islogin: " + renn.isLogin());
			renn.isLogin();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//for UMeng
		MobclickAgent.onResume(this);
		Log.e("renn","princessrush resume");
		if (C.accountType == 0) {
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		//for UMeng
		MobclickAgent.onPause(this);
		Log.e("renn","princessrush pause");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.e("renn","princessrush onstart");
		if (C.accountType == 0) {
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.e("renn","princessrush onstop");
		if (C.accountType == 0) {
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (C.accountType == 0) {
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
		}
	}
		
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (C.accountType == 0) {
		} else if (C.accountType == 1) {
		} else if (C.accountType == 2) {
			
		}
	}
	
	public static Activity getActivity() {
		return activity;
	}
	
	//called from c++
	public static void purchaseItem(final String idString) {
		final PrincessRush pr = (PrincessRush)PrincessRush.activity;
		pr.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "purchaseItem called");
				pr.mSkuString = idString;
				// The order id is the uid from renn followed by the current milliseconds, so uid
				// 42 at 1000 ms gives "421000"; it is set before the account branch.
				mOrderId = "" + renn.getUid() + System.currentTimeMillis();
				//initiate purchase

				if(C.accountType == 0) { // korea		                

				} else if (C.accountType == 1) { //samsung
	
				} else if (C.accountType == 2) { //rennnnn
					// Linear search maps the SKU to its index in the parallel arrays, which
					// selects the gem count and amount sent with the order.
					int itemStringId = -1;
					for (int i = 0; i < gemSkuStrings.length; i++) {
						if (idString.equals(gemSkuStrings[i])) {
							itemStringId = i;
							break;
						}
					}
					PayParam payParam = new PayParam();
					payParam.setBusinessChannel(idString);
					payParam.setNotifyUrl("http://api.game.example:8080/princessrush/api/pay_renn");
					payParam.setAppBid(mOrderId);
					int gem = gemCount[itemStringId];
					int money = gemMoney[itemStringId];
					payParam.setAmount(money);
					payParam.addGoodsInfo("钻石", gem);
					// The outcome is reported to rennPayListener.
					payClient.pay(activity, payParam, rennPayListener);
				}
			}
		});
	}
	
/*********************Renn**********************/	
	public static void purchaseSucceeded(final String orderId) {
		// Posts to the UI thread and passes along the SKU saved by purchaseItem, so the native
		// side learns both order and item.
		final PrincessRush pr = (PrincessRush)PrincessRush.activity;
		pr.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pr.purchaseItemCallbackSucceeded(orderId, pr.mSkuString);
			}
		});
	}
	
	public static void purchaseFailed(final String errorMsg) {
		final PrincessRush pr = (PrincessRush)PrincessRush.activity;
		pr.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pr.purchaseItemCallbackFailed(errorMsg, pr.mSkuString);
				Log.d(TAG, "Purchase Failed Callbacked");
			}
		});
	}
    
	//implemented in native code
	native void purchaseItemCallbackSucceeded(String orderId, String itemId);
	native void purchaseItemCallbackFailed(String errorMsg, String itemId);
	native void setPurchaseInfo(String orderId, int itemId);	
	
/************************Renn******************************************/	
	/* 监听充值结果 */
	private static RennPayClient.PayListener rennPayListener = new RennPayListener();
		
	private static  class RennPayListener implements RennPayClient.PayListener {
		@Override
		public void onPaySuccess() {
			// Acts only while an order is pending; purchaseItem sets mOrderId and this method
			// clears it, so a repeated success notice for the same order is dropped.
			if (mOrderId != ""){
				final PrincessRush pr = (PrincessRush)PrincessRush.activity;
				String channelId = "2";
				LSRenn.sendChannelStat(channelId);
				// Repeats purchaseItem's lookup from the stored SKU, falling back to index 0 when
				// nothing matches.
				int itemStringId = 0;
				for (int i = 0; i < gemSkuStrings.length; i++) {
					if (pr.mSkuString.equals(gemSkuStrings[i])) {
						itemStringId = i;
						break;
					}
				}
				pr.setPurchaseInfo(mOrderId, itemStringId);	
				Log.e("renn", "购买sucess。");
				// The id is passed by value before mOrderId is cleared, so the posted callback
				// still receives it.
				purchaseSucceeded(mOrderId);
				mOrderId = "";
			}
		}

		@Override
		public void onPayCancled() {
			// A cancel clears the pending order and reports a fixed message to native code as a
			// failure.
			if (mOrderId != ""){
				Log.e("renn", "购买失败。");
				mOrderId = "";
				purchaseFailed("您已经取消购买。");
			}
		}
	}
	
	/**
	 * Builds a JSON string with the Wi-Fi MAC and a device id, logged in onCreate. The id is the
	 * first non-empty of the telephony id, the MAC and ANDROID_ID; any exception leaves the result
	 * null.
	 */
	public static String getDeviceInfo(Context context) {
		String result = null;  
		try {  
			JSONObject json = new JSONObject();  
			TelephonyManager tm = (TelephonyManager) context  
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
			String mac = wifi.getConnectionInfo().getMacAddress();  
			json.put("mac", mac);  
			
			if( TextUtils.isEmpty(device_id) ){  
				device_id = mac;  
			}  

			if( TextUtils.isEmpty(device_id) ){  
				device_id = Settings.Secure.getString(context.getContentResolver(),   
				Settings.Secure.ANDROID_ID);  
			}  

			json.put("device_id", device_id);  
			result = json.toString();
		} catch(Exception e){  
			e.printStackTrace();  
		}  
		return result;  
	}
}
