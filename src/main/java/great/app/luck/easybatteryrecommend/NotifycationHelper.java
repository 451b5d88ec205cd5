/*
 * Posts and cancels a single recommendation notification. Both methods use the same fixed id, so a
 * new post replaces the old one and cancel removes it. Tapping it starts RecommendActivity.
 */
package great.app.luck.easybatteryrecommend;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotifycationHelper {

	private static final int NOTIFYCATION_ID = 123456789;

	public static void showDailyWallpaperNotifycation(Context context,
			String title, String message, int iconID) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification(iconID, message,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes it when tapped, while FLAG_NO_CLEAR keeps a clear-all from
		// dismissing it.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_AUTO_CANCEL;

		Intent startLauncherIntent = new Intent(context, RecommendActivity.class);

		// FLAG_UPDATE_CURRENT reuses an existing pending intent with request code 0 and updates
		// its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				startLauncherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, title, message, contentIntent);
		mNotificationManager.notify(NOTIFYCATION_ID, notification);
	}

	public static void cancelDailyWallpaperNotifycation(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(NOTIFYCATION_ID);
	}
}
