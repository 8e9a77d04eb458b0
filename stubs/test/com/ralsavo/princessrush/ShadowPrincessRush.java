// Stand-in for libgame, the game's C++ side, not rebuilt: a Robolectric shadow
// of PrincessRush's native methods that logs each call.
package com.ralsavo.princessrush;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(PrincessRush.class)
public class ShadowPrincessRush extends ShadowActivity {
	static final String TAG = "libgame";

	@Implementation
	protected void purchaseItemCallbackSucceeded(String orderId, String itemId) {
		Log.i(TAG, "purchaseItemCallbackSucceeded(" + orderId + ", " + itemId + ")");
	}

	@Implementation
	protected void purchaseItemCallbackFailed(String errorMsg, String itemId) {
		Log.i(TAG, "purchaseItemCallbackFailed(" + errorMsg + ", " + itemId + ")");
	}

	@Implementation
	protected void setPurchaseInfo(String orderId, int itemId) {
		Log.i(TAG, "setPurchaseInfo(" + orderId + ", " + itemId + ")");
	}
}
