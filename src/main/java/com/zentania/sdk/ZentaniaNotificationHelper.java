package com.zentania.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.util.Date;

/**
 * Builds the {@link android.app.Notification} of a mini app.
 *
 * @see com.zentania.sdk.Zentania#buildNotification(long)
 */
public final class ZentaniaNotificationHelper {

	private final ZentaniaMiniApp miniApp;
	private final Context context;

	ZentaniaNotificationHelper(ZentaniaMiniApp miniApp, Context context) {
		this.miniApp = miniApp;
		this.context = context;
	}

	/**
	 * Gets a notification from the mini app's title, text, ticker text, time, icon and content intent.
	 */
	public Notification getNotification() {
		PendingIntent intent = PendingIntent.getActivity(context, 0, miniApp.getContentIntent(),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long when = (miniApp.when != null ? miniApp.when : new Date()).getTime();
		int icon = context.getApplicationInfo().icon;
		Notification notif;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			notif = new Notification(icon, miniApp.notificationText, when);
			notif.setLatestEventInfo(context, miniApp.contentTitle, miniApp.contentText, intent);
		} else {
			Notification.Builder builder = new Notification.Builder(context)
					.setContentTitle(miniApp.contentTitle)
					.setContentText(miniApp.contentText)
					.setTicker(miniApp.notificationText)
					.setWhen(when)
					.setContentIntent(intent)
					.setSmallIcon(icon);
			if (miniApp.icon != null) {
				builder.setLargeIcon(BitmapFactory.decodeByteArray(miniApp.icon, 0, miniApp.icon.length));
			}
			notif = builder.build();
		}
		return notif;
	}
}
