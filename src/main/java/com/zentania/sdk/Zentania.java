package com.zentania.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Hashtable;

public final class Zentania {

	// Thread safe singleton implementation with lazy creation
	private static Zentania sInstance = null;
	private static final Object sInstanceLock = new Object();
	private Analytics eventTracker;
	private AppAgent miniAppManager;
	private final Hashtable<Long, ZentaniaMiniApp> miniApps = new Hashtable<Long, ZentaniaMiniApp>();

	private Context context;
	private MiniAppStore miniAppStore;

	private Zentania(Context context) {
		this.context = context.getApplicationContext();
		CrashReporter.install(this.context, true);
		eventTracker = Analytics.getInstance(this.context);
		miniAppStore = new MiniAppStore(this.context);
		miniAppStore.load();

		showInvalidKeyNotification();

		miniAppManager = AppAgent.getInstance(this.context, false, true);
	}

	private void showInvalidKeyNotification() {
		if (!SignatureVerifier.isKeyValid(context)) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String bigText;
					String title;
					if (SignatureVerifier.hasApiKey(context)) {
						bigText = "Running overlaykit with an invalid api key. Contact support@overlaykit.example to get a valid key";
						title = "Invalid OverlayKit API key";
					} else {
						bigText = "Running overlaykit without a api key. Contact support@overlaykit.example to get a valid key";
						title = "Missing OverlayKit API key";
					}
					String label = null;
					try {
						int resLabel = context.getApplicationInfo().labelRes;
						label = context.getString(resLabel);
					} catch (Exception e) {
					}
					label = TextUtils.isEmpty(label) ? context.getPackageName() : label;
					String desc = label + " - Contact support@overlaykit.example to get a valid api key";

					String support = "http://overlaykit.example/api-key";
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(support));
					PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
							0,
							intent,
							2
					);

					Notification notif;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						notif = new Notification(android.R.drawable.ic_dialog_alert, bigText, System.currentTimeMillis());
						notif.setLatestEventInfo(context, title, desc, resultPendingIntent);
					} else {
						Notification.Builder builder = new Notification.Builder(context)
								.setContentTitle(title)
								.setContentText(desc)
								.setTicker(bigText)
								.setContentIntent(resultPendingIntent)
								.setSmallIcon(android.R.drawable.ic_dialog_alert);

						Notification.BigTextStyle style = new Notification.BigTextStyle(builder)
								.bigText(desc);
						notif = style.build();
					}
					notif.flags = Notification.FLAG_ONGOING_EVENT;
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.notify(34050, notif);
				}
			}, 500);
		}
	}

	public static Zentania getInstance(Context context) {
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new Zentania(context);
			}
		}

		return sInstance;
	}

	public long addMiniApp(ZentaniaMiniApp zentaniaMiniApp) {
		miniAppStore.register(zentaniaMiniApp);
		miniAppStore.validate(zentaniaMiniApp);
		eventTracker.trackEvent("Developer", "Add MiniApp", String.valueOf(zentaniaMiniApp.flags), true);
		return miniAppManager.addMiniApp(zentaniaMiniApp);
	}

	public void removeMiniApp(long appKey) {
		miniAppManager.removeMiniApp(appKey, true);
	}

	public void removeAllMiniApps() {
		miniAppManager.removeAllMiniApps();
	}

	public ArrayList<ZentaniaMiniApp> getAllMiniApps() {
		return miniAppManager.getMiniApps();
	}

	public int getMiniAppNotificationBadge(long appId) {
		return miniAppManager.getBadgeCount(appId);
	}

	public ZentaniaMiniApp getMiniApp(long appKey) {
		return miniAppManager.getMiniApp(appKey);
	}

	public boolean updateMiniApp(long appKey, ZentaniaMiniApp app) {
		miniAppStore.validate(app);
		return miniAppManager.updateMiniApp(appKey, new ZentaniaMiniApp(app), false);
	}

	public boolean updateMiniAppAndNotify(long appKey, ZentaniaMiniApp app) {
		miniAppStore.validate(app);
		return miniAppManager.updateMiniApp(appKey, new ZentaniaMiniApp(app), true);
	}

	public ZentaniaNotificationHelper buildNotification(long appKey) {
		ZentaniaMiniApp app = miniAppManager.getMiniApp(appKey);
		return app == null ? null : new ZentaniaNotificationHelper(app, context);
	}

	public long getVisibleAppId() {
		return miniAppManager.getActiveAppId();
	}
}
