/*
 * Turns a broadcast into a status-bar notification whose id comes from the "noti_id" extra,
 * defaulting to 0, and whose text comes from "noti_msg". Tapping it opens PrincessRush and
 * dismisses the notification.
 */
package com.ralsavo.princessrush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PrincessRushReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		int notification_id = intent.getIntExtra("noti_id", 0);
		String body = intent.getStringExtra("noti_msg");
		
		Notification noti = new Notification(R.drawable.icon, "프린세스러시~", System.currentTimeMillis());
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent pendingIntent = new Intent(context, PrincessRush.class);
		pendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, pendingIntent, 0);
		noti.setLatestEventInfo(context, "프린세스러시", body, contentIntent);
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing an id replaces the earlier notification instead of adding another.
        nm.notify(notification_id, noti);
	}

}
