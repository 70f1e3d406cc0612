package com.zentania.sdk;

import android.view.WindowManager;

// runs when the filters show or hide a mini app; value holds the app id
abstract class AppStateListener implements Runnable {

	Object value;
	WindowManager windowManager;

	void onAppChanged(long appId) {
		value = appId;
		run();
	}
}
