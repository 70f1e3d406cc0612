package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * A mini app of the home screen.
 */
public class ZentaniaHomeMiniApp extends ZentaniaMiniApp {

	public ZentaniaHomeMiniApp(Context context, String tag) {
		super(context, tag, 6);
	}

	public ZentaniaHomeMiniApp(Context context, Class<?> clazz) {
		super(context, clazz, 6);
	}

	public ZentaniaHomeMiniApp(Context context, Intent intent) {
		super(context, intent, 6);
	}

	/*package*/ZentaniaHomeMiniApp(ZentaniaMiniApp miniApp) {
		super(miniApp);
	}
}
