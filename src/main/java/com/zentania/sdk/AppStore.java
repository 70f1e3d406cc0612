package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Date;

// keeps the agent's mini apps in the application's private storage
class AppStore {

	private final Context context;
	private final SharedPrefsHelper prefs;

	AppStore(Context context) {
		this.context = context;
		prefs = new SharedPrefsHelper("aprf", context);
	}

	void saveApp(MiniAppState state) {
		prefs.putString(String.valueOf(state.appId), write(state));
		prefs.commit();
	}

	void updateApp(MiniAppState state) {
		saveApp(state);
	}

	void updateBadge(long appId, int count) {
		String value = prefs.getString(String.valueOf(appId), null);
		if (value != null) {
			MiniAppState state = read(value);
			state.miniApp.notificationBadgeNumber = count;
			saveApp(state);
		}
	}

	void removeApp(long appId) {
		prefs.remove(String.valueOf(appId));
		prefs.commit();
	}

	void removeAllApps() {
		prefs.clear();
		prefs.commit();
	}

	ArrayList<MiniAppState> loadApps() {
		ArrayList<MiniAppState> apps = new ArrayList<MiniAppState>();
		for (Object value : prefs.getAll().values()) {
			apps.add(read((String) value));
		}
		return apps;
	}

	// the apps kept before the device restarted
	ArrayList<MiniAppState> loadSavedApps() {
		return loadApps();
	}

	// the agent holds the restored apps from now on
	void clearSavedApps() {
		removeAllApps();
	}

	private static String write(MiniAppState state) {
		ZentaniaMiniApp app = state.miniApp;
		Bundle b = new Bundle();
		b.putLong("id", state.appId);
		b.putString("className", app.className);
		b.putString("packageName", app.packageName);
		b.putParcelable("contentIntent", app.contentIntent);
		b.putInt("type", app.type);
		b.putInt("flags", app.flags);
		b.putBoolean("enabled", app.enabled);
		b.putByteArray("icon", app.icon);
		b.putInt("color", app.bubbleBackgroundColor);
		b.putInt("badge", app.notificationBadgeNumber);
		b.putCharSequence("title", app.contentTitle);
		b.putCharSequence("text", app.contentText);
		b.putCharSequence("notificationText", app.notificationText);
		b.putSerializable("when", app.when);
		b.putSerializable("filterList", app.filterList);
		b.putSerializable("startTime", state.startTime);
		b.putSerializable("endTime", state.endTime);
		Parcel parcel = Parcel.obtain();
		b.writeToParcel(parcel, 0);
		String value = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
		parcel.recycle();
		return value;
	}

	private MiniAppState read(String value) {
		byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		Bundle b = parcel.readBundle(AppStore.class.getClassLoader());
		parcel.recycle();
		ZentaniaMiniApp app = new ZentaniaMiniApp();
		app.appId = b.getLong("id");
		app.className = b.getString("className");
		app.packageName = b.getString("packageName");
		app.contentIntent = (Intent) b.getParcelable("contentIntent");
		app.type = b.getInt("type");
		app.flags = b.getInt("flags");
		app.enabled = b.getBoolean("enabled");
		app.icon = b.getByteArray("icon");
		app.bubbleBackgroundColor = b.getInt("color");
		app.notificationBadgeNumber = b.getInt("badge");
		app.contentTitle = b.getCharSequence("title");
		app.contentText = b.getCharSequence("text");
		app.notificationText = b.getCharSequence("notificationText");
		app.when = (Date) b.getSerializable("when");
		app.filterList = (DefaultFilter) b.getSerializable("filterList");
		MiniAppState state = new MiniAppState(context, app);
		state.startTime = (Date) b.getSerializable("startTime");
		state.endTime = (Date) b.getSerializable("endTime");
		return state;
	}
}
