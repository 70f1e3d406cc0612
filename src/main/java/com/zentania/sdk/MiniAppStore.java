package com.zentania.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;

// the activities of the application that can run as mini apps
class MiniAppStore {

	private final Context context;
	private final HashSet<String> activities = new HashSet<String>();

	MiniAppStore(Context context) {
		this.context = context;
	}

	// the Zentania activities the application declares
	void load() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info.activities != null) {
				for (ActivityInfo activity : info.activities) {
					add(activity.name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			ViewUtils.logException("<363>", e);
		}
	}

	void register(ZentaniaMiniApp app) {
		add(app.className);
	}

	void validate(ZentaniaMiniApp app) {
		if (!activities.contains(app.className)) {
			throw new ZentaniaException("Mini app activity " + app.className + " does not extend a ZentaniaActivities activity");
		}
	}

	private void add(String className) {
		try {
			if (className != null && ZentaniaHost.class.isAssignableFrom(Class.forName(className, false, context.getClassLoader()))) {
				activities.add(className);
			}
		} catch (ClassNotFoundException e) {
		}
	}
}
