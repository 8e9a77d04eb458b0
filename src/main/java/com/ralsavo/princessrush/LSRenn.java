/*
 * Sets up the Renren client with fixed app id and key constants, returns its shared instance, and
 * reports the channel of a paid purchase to Umeng analytics as a channel_stat event labelled with
 * the channel id.
 */
package com.ralsavo.princessrush;

import android.app.Activity;

import com.renn.rennsdk.RennClient;
import com.umeng.analytics.MobclickAgent;

public class LSRenn {
	static final String RENN_APP_ID = "RENN_APP_ID";
	static final String RENN_API_KEY = "RENN_API_KEY";
	static final String RENN_SECRET_KEY = "RENN_SECRET_KEY";

	public static void init(Activity activity) {
		RennClient.getInstance(activity).init(RENN_APP_ID, RENN_API_KEY, RENN_SECRET_KEY);
	}

	public static RennClient getRenn(Activity activity) {
		return RennClient.getInstance(activity);
	}

	//channel of a paid purchase, for the stats
	public static void sendChannelStat(String channelId) {
		MobclickAgent.onEvent(PrincessRush.getActivity(), "channel_stat", channelId);
	}
}
