/*
 * Robolectric tests that start PrincessRush against Renren, Umeng and libgame classes that log
 * each call, then check the results mostly by searching the Android log. ShadowLog keeps
 * collecting within a test, so log() returns everything logged so far, and a test clears it before
 * a step whose lines must be read alone. The spinner tests read view sizes and margins on two
 * screen sizes, and two other tests check the device-id fallback order and the notification
 * receiver.
 */
package com.ralsavo.princessrush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renn.rennsdk.pay.RennPayClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrincessRushTest {
	/**
	 * Joins every captured entry as "tag: msg" lines, so one contains() can search it and the
	 * failure message can print it whole.
	 */
	static String log() {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			sb.append(item.tag).append(": ").append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void launch() {
		// setup runs create, start and resume; the pause further down is what produces the
		// session-closed line.
		ActivityController<PrincessRush> controller = Robolectric.buildActivity(PrincessRush.class).setup();
		PrincessRush pr = controller.get();
		// The MAC is read so the umeng line can be matched: with no telephony id set, device_id is
		// expected to equal the MAC.
		String mac = ((WifiManager) pr.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// 8282 and 82820 are the ids of the spinner and its background; both start hidden but
		// already hold images.
		ImageView spinner = pr.findViewById(8282);
		ImageView spinnerBg = pr.findViewById(82820);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.GONE, spinnerBg.getVisibility());
		assertNotNull(spinner.getDrawable());
		assertNotNull(spinnerBg.getDrawable());
		controller.pause();
		String log = log();
		assertTrue(log, log.contains("umeng: {\"mac\":\"" + mac + "\",\"device_id\":\"" + mac + "\"}"));
		assertTrue(log, log.contains("MobclickAgent: online config asked"));
		assertTrue(log, log.contains("RennPayClient: init RENN_APP_ID"));
		assertTrue(log, log.contains("RennClient: init RENN_APP_ID"));
		// The "renn" line reports isLogin, which is false because no sign-in happens here.
		assertTrue(log, log.contains("renn: islogin: false"));
		assertTrue(log, log.contains("MobclickAgent: session opened: PrincessRush"));
		assertTrue(log, log.contains("MobclickAgent: session closed: PrincessRush"));
	}

	@Test
	public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// First case: a telephony device id, when set, is used as device_id.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("359881030314356");
		assertEquals("359881030314356", new JSONObject(PrincessRush.getDeviceInfo(context)).getString("device_id"));

		// Second case: with no device id and a null MAC, device_id falls back to ANDROID_ID.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		// Reinstalls the edited connection info so the WifiManager hands back the null MAC.
		shadowOf(wifi).setConnectionInfo(wifi.getConnectionInfo());
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", new JSONObject(PrincessRush.getDeviceInfo(context)).getString("device_id"));
	}

	@Test
	public void buyGems() {
		PrincessRush pr = Robolectric.buildActivity(PrincessRush.class).setup().get();
		// The pay client answers unpaid by default, so libgame gets only
		// purchaseItemCallbackFailed with the cancel message.
		PrincessRush.purchaseItem("pr_gem_1");
		String log = log();
		assertTrue(log, log.contains("order amount 30, 钻石 x 330 bid null"));
		assertTrue(log, log.contains("channel pr_gem_1, notify http://api.game.example:8080/princessrush/api/pay_renn"));
		assertTrue(log, log.contains("libgame: purchaseItemCallbackFailed(您已经取消购买。, pr_gem_1)"));
		assertFalse(log, log.contains("purchaseItemCallbackSucceeded"));

		// Clearing the log makes the split below find this order's bid, not the first one's.
		ShadowLog.clear();
		RennPayClient.getInstance(pr).answerPaid(true);
		// The finally sets the shared pay client back to unpaid even if purchaseItem throws.
		try {
			PrincessRush.purchaseItem("pr_gift_2");
		} finally {
			RennPayClient.getInstance(pr).answerPaid(false);
		}
		log = log();
		// Takes the text between "bid " and the next comma as the order id, e.g. "bid null17,
		// channel …" gives "null17".
		String orderId = log.split("bid ")[1].split(",")[0];
		assertTrue(orderId, orderId.startsWith("null"));
		// pr_gift_2 is expected to report channel 2 to analytics and reach libgame as item number
		// 7 with the same order id.
		assertTrue(log, log.contains("MobclickAgent: event channel_stat: 2"));
		assertTrue(log, log.contains("libgame: setPurchaseInfo(" + orderId + ", 7)"));
		assertTrue(log, log.contains("libgame: purchaseItemCallbackSucceeded(" + orderId + ", pr_gift_2)"));
		assertEquals("", PrincessRush.mOrderId);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void spinnerOnWideScreen() {
		PrincessRush pr = Robolectric.buildActivity(PrincessRush.class).setup().get();
		ImageView spinner = pr.findViewById(8282);
		ImageView spinnerBg = pr.findViewById(82820);
		// Game (240,160) gives the 48 px spinner margins 336,216 and the 78 px background 321,201;
		// both centre on pixel (360,240).
		LSSpinner.setPosition(240, 160);
		LSSpinner.setIsVisible(1);
		LSSpinner.setIsBackgroundVisible(1);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.VISIBLE, spinnerBg.getVisibility());
		assertNotNull(spinner.getAnimation());
		assertEquals(48, spinner.getLayoutParams().width);
		assertEquals(78, spinnerBg.getLayoutParams().width);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spinner.getLayoutParams();
		assertEquals(336, lp.leftMargin);
		assertEquals(216, lp.topMargin);
		RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) spinnerBg.getLayoutParams();
		assertEquals(321, bgLp.leftMargin);
		assertEquals(201, bgLp.topMargin);
		// Idling the main looper runs the pending layout pass, so getLeft and getTop reflect the
		// new margins.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// y counts up from the bottom: (100,100) gives centre (150, 480-150=330), hence spinner
		// left 126 and top 306, and background left 150-39=111.
		LSSpinner.setPosition(100, 100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(126, spinner.getLeft());
		assertEquals(306, spinner.getTop());
		assertEquals(111, spinnerBg.getLeft());

		// Hiding the spinner is expected to also drop its animation.
		LSSpinner.setIsVisible(0);
		LSSpinner.setIsBackgroundVisible(0);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.GONE, spinnerBg.getVisibility());
		assertNull(spinner.getAnimation());
	}

	@Test
	@Config(qualifiers = "w640dp-h480dp-land-mdpi")
	public void spinnerOnNarrowScreenIsCenteredVertically() {
		PrincessRush pr = Robolectric.buildActivity(PrincessRush.class).setup().get();
		ImageView spinner = pr.findViewById(8282);
		// On this narrower screen the spinner shrinks to 42 px, and (16,16) is expected at left
		// margin 0, top margin 410.
		LSSpinner.setPosition(16, 16);
		LSSpinner.setIsVisible(1);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spinner.getLayoutParams();
		assertEquals(42, lp.width);
		assertEquals(0, lp.leftMargin);
		assertEquals(410, lp.topMargin);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(410, spinner.getTop());
	}

	@Test
	public void localNotification() {
		Context context = RuntimeEnvironment.getApplication();
		// Sends the broadcast the receiver handles, carrying the notification id 7 and the message
		// text as extras.
		context.sendBroadcast(new Intent(context, PrincessRushReceiver.class).putExtra("noti_id", 7).putExtra("noti_msg", "하트가 다 찼어요"));
		// Broadcasts are delivered on the main looper, so it must be idled before the notification
		// is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = shadowOf(nm).getNotification(7);
		assertNotNull(noti);
		assertEquals("프린세스러시", noti.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("하트가 다 찼어요", noti.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Auto-cancel removes the notification once tapped, and its content intent opens
		// PrincessRush.
		assertTrue((noti.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(PrincessRush.class.getName(), shadowOf(noti.contentIntent).getSavedIntent().getComponent().getClassName());

		// Starting the activity again is expected to cancel every posted notification.
		Robolectric.buildActivity(PrincessRush.class).setup();
		assertEquals(0, shadowOf(nm).size());
	}
}
