// Stand-in for Umeng analytics: writes what it is asked to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	static final String TAG = "MobclickAgent";

	/**
	 * Only logs; the real agent fetches online parameters from Umeng's servers.
	 */
	public static void updateOnlineConfig(Context context) {
		Log.i(TAG, "online config asked");
	}

	/**
	 * Sessions are only logged by the context's simple class name, which the launch test matches;
	 * nothing is recorded or sent as with the real agent.
	 */
	public static void onResume(Context context) {
		Log.i(TAG, "session opened: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session closed: " + context.getClass().getSimpleName());
	}

	/**
	 * Logged as "event id: label" with no upload.
	 */
	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + ": " + label);
	}
}
