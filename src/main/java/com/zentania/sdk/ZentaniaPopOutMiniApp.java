package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * A mini app that pops out of the sidebar.
 */
public class ZentaniaPopOutMiniApp extends ZentaniaMiniApp {

	public ZentaniaPopOutMiniApp(Context context, String tag) {
		super(context, tag, 1);
	}

	public ZentaniaPopOutMiniApp(Context context, Class<?> clazz) {
		super(context, clazz, 1);
	}

	public ZentaniaPopOutMiniApp(Context context, Intent intent) {
		super(context, intent, 1);
	}

	/*package*/ZentaniaPopOutMiniApp(ZentaniaMiniApp miniApp) {
		super(miniApp);
	}
}
