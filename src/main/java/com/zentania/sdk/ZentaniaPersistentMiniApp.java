package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * A mini app that stays in the sidebar.
 */
public class ZentaniaPersistentMiniApp extends ZentaniaMiniApp {

	public ZentaniaPersistentMiniApp(Context context, String tag) {
		super(context, tag, 3);
	}

	public ZentaniaPersistentMiniApp(Context context, Class<?> clazz) {
		super(context, clazz, 3);
	}

	public ZentaniaPersistentMiniApp(Context context, Intent intent) {
		super(context, intent, 3);
	}

	/*package*/ZentaniaPersistentMiniApp(ZentaniaMiniApp miniApp) {
		super(miniApp);
	}
}
