/*
 * Keeps the runtime state of one mini app: a copy of its ZentaniaMiniApp in a subclass chosen by
 * type, a table of Handlers keyed by Integer, a list of MatchRule entries, lifecycle flags, start
 * and end times and an icon. The two-argument constructor picks the subclass from the app's type,
 * then fills in a missing icon from the launcher icon of the context's own package.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Pattern;

//class describing the state of the different mini apps
class MiniAppState {

	ZentaniaMiniApp miniApp; 					// direct or indirect instance of ZentaniaMiniApp
	Hashtable<Integer, Handler> handlers;
	ArrayList<MatchRule> rules;
	boolean pendingStart = false;
	boolean shown = false;
	boolean visible = false;
	boolean ready = false;
	boolean animated = true;
	boolean enabled = true;
	boolean internal = false;
	boolean focused = false;
	boolean badgeNew = false;
	Date startTime;
	Date endTime;
	Bitmap icon;
	long instanceId;
	long appId; 								// id of the app
	/**
	 * One matching rule: compiled patterns plus the filter type, app id and package name they
	 * belong to. The pattern list starts empty, never null.
	 */
	static class MatchRule{
		ArrayList<Pattern> patterns=new ArrayList<Pattern>();
		int filterType;
		long appId;
		String packageName;
	}

	/**
	 * Gives a plain ZentaniaMiniApp so miniApp is set even when a state is built without an app.
	 */
	MiniAppState() {
		miniApp = new ZentaniaMiniApp();
	}

	MiniAppState(Context context, ZentaniaMiniApp app) {
		appId = app.getAppId();
		// copy the app into the subclass matching its type
		switch(app.type){
		case 1:
			miniApp = new ZentaniaPopOutMiniApp(app);
			break;
		case 2:
			miniApp = new ZentaniaNotificationMiniApp(app);
			break;
		case 3:
			miniApp = new ZentaniaPersistentMiniApp(app);
			break;
		case 4:
			miniApp = new FilterableMiniApp(app);
			break;
		case 6:
			miniApp = new ZentaniaHomeMiniApp(app);
			break;
		}
		if (miniApp.icon == null ){
			// The icon resource id comes from the ApplicationInfo of the context's package. A
			// NameNotFoundException is only logged, and the icon stays unset.
			try {
				String packageName = context.getPackageName();
				PackageManager packageManager = context.getPackageManager();
				if (packageManager != null && packageName != null) {
					PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
					if (packageInfo != null && packageInfo.applicationInfo != null) {
						int iconResId = packageInfo.applicationInfo.icon;
						miniApp.setIcon(context, iconResId);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				logError("<318>");
			}
		}
	}

	void logError(String msg){
		ViewUtils.log("<319>", msg);
	}

}
