package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * A mini app that shows as a notification.
 */
public class ZentaniaNotificationMiniApp extends ZentaniaMiniApp {

	public ZentaniaNotificationMiniApp(Context context, String tag) {
		super(context, tag, 2);
	}

	public ZentaniaNotificationMiniApp(Context context, Class<?> clazz) {
		super(context, clazz, 2);
	}

	public ZentaniaNotificationMiniApp(Context context, Intent intent) {
		super(context, intent, 2);
	}

	/*package*/ZentaniaNotificationMiniApp(ZentaniaMiniApp miniApp) {
		super(miniApp);
	}
}
