// Stand-in for Renren sign-in, not rebuilt: nobody signs in here.
package com.renn.rennsdk;

import android.content.Context;
import android.util.Log;

public class RennClient {
	static final String TAG = "RennClient";
	private static RennClient instance;

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	/**
	 * Only logs the app id; the API key and secret key are ignored.
	 */
	public void init(String appId, String apiKey, String secretKey) {
		Log.i(TAG, "init " + appId);
	}

	/**
	 * Always false here, and getUid always null, whereas the real client reports whether a user is
	 * signed in and that user's id.
	 */
	public boolean isLogin() {
		return false;
	}

	public Long getUid() {
		return null;
	}
}
