package com.ralsavo.princessrush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class LSHelper {
	public static void init() {
		final Activity activity = PrincessRush.getActivity();

		//back in the game: clear the local notifications
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
}
