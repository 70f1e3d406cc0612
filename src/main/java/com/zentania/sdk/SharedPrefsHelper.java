/*
 * Wraps one named SharedPreferences file. The file opens with MODE_MULTI_PROCESS on API 11 or
 * newer when that constant can be read, and with MODE_PRIVATE otherwise. Reads go straight to the
 * preferences, while every put, remove and clear is staged on one Editor made in the constructor
 * and written only by commit. The broadcast methods send a key, a value and a numeric type code in
 * an Intent with a fixed action, but only for keys already stored. sendPrefBroadcast adds the
 * preferences name and the sender's package.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.Map;

//wrapper around shared preferences that can broadcast stored values
class SharedPrefsHelper {

	private static final boolean debug = false;

	static final String APP_LIST_PREFS = "lcaprf";
	static final String UI_PREFS = "uprf";
	static final String SETTINGS_PREFS = "sprf";

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private String prefsName;

	SharedPrefsHelper(String name , Context context){
		if(Build.VERSION.SDK_INT<11){
			prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}else{
			try {
				// MODE_MULTI_PROCESS is read through reflection. If the field is missing or
				// inaccessible, the file opens with MODE_PRIVATE instead.
				Field MODE_MULTI_PROCESS = Context.class.getDeclaredField("MODE_MULTI_PROCESS");
				MODE_MULTI_PROCESS.setAccessible(true);
				int MODE_MULTI_PROCESS_value = (Integer)MODE_MULTI_PROCESS.get(null);
				prefs = context.getSharedPreferences(name, MODE_MULTI_PROCESS_value);
			} catch (NoSuchFieldException e) {
				prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			} catch (IllegalAccessException e) {
				prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			}
		}
		// This single Editor is shared by every put, remove and clear, so staged changes from
		// separate calls accumulate until commit. The getters do not see them before then.
		editor = prefs.edit();
		prefsName = name;
	}

	/**
	 * The third extra carries a type code: 1 int, 2 String, 3 long, 4 boolean, 5 float. The value
	 * sent is the argument, not what is stored, and nothing is sent when the key is absent from
	 * the committed file.
	 */
	void broadcastBoolean(Context context, String key, boolean value){
		if(prefs.contains(key)){
			Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
			intent.putExtra("com.zentania.sdk.p37", key);
			intent.putExtra("com.zentania.sdk.p38", value);
			intent.putExtra("com.zentania.sdk.p39", 4);
			sendPrefBroadcast(context, intent);
		}
	}

	void broadcastFloat(Context context, String key, float value){
		if(prefs.contains(key)){
			Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
			intent.putExtra("com.zentania.sdk.p37", key);
			intent.putExtra("com.zentania.sdk.p38", value);
			intent.putExtra("com.zentania.sdk.p39", 5);
			sendPrefBroadcast(context, intent);
		}
	}

	void broadcastInt(Context context, String key, int value){
		if(prefs.contains(key)){
			Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
			intent.putExtra("com.zentania.sdk.p37", key);
			intent.putExtra("com.zentania.sdk.p38", value);
			intent.putExtra("com.zentania.sdk.p39", 1);
			sendPrefBroadcast(context, intent);
		}
	}

	void broadcastLong(Context context, String key, long value){
		if(prefs.contains(key)){
			Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
			intent.putExtra("com.zentania.sdk.p37", key);
			intent.putExtra("com.zentania.sdk.p38", value);
			intent.putExtra("com.zentania.sdk.p39", 3);
			sendPrefBroadcast(context, intent);
		}
	}

	void broadcastString(Context context, String key, String value){
		if(prefs.contains(key)){
			Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
			intent.putExtra("com.zentania.sdk.p37", key);
			intent.putExtra("com.zentania.sdk.p38", value);
			intent.putExtra("com.zentania.sdk.p39", 2);
			sendPrefBroadcast(context, intent);
		}
	}

	/**
	 * Every broadcast carries the same fixed marker extra, the name this helper was opened with
	 * and the calling context's package.
	 */
	private void sendPrefBroadcast(Context context, Intent intent){
		intent.putExtra("com.zentania.sdk.p28", "com.zentania.sdk.trb4");
		intent.putExtra("com.zentania.sdk.p40", prefsName);
		intent.putExtra("com.zentania.sdk.p4", context.getPackageName());
		context.sendBroadcast(intent);
	}

	Map<String, ?> getAll(){
		return prefs.getAll();
	};

	boolean getBoolean (String key, boolean defValue){
		return prefs.getBoolean(key,defValue);
	}

	float getFloat (String key, float defValue){
		return prefs.getFloat(key, defValue);
	}

	int getInt (String key, int defValue){
		return prefs.getInt(key, defValue);
	}

	long getLong (String key, long defValue){
		return prefs.getLong(key, defValue);
	}

	String getString (String key, String defValue){
		return prefs.getString(key, defValue);
	}

	boolean contains (String key){
		return prefs.contains(key);
	}

	void putBoolean (String key, boolean value){
		editor.putBoolean(key,value);
	}

	void putFloat (String key, float value){
		editor.putFloat(key, value);
	}

	void putInt (String key, int value){
		editor.putInt(key, value);
	}

	void putLong (String key, long value){
		editor.putLong(key, value);
	}

	void putString (String key, String value){
		editor.putString(key, value);
	}

	void remove (String key){
		editor.remove(key);
	}

	/**
	 * Under the Editor contract, a staged clear is applied at commit before any staged puts,
	 * whatever order they were called in.
	 */
	void clear (){
		editor.clear();
	}

	/**
	 * Writes the staged edits synchronously and returns whether the write succeeded. The same
	 * Editor stays in use for later edits.
	 */
	boolean commit (){
		return editor.commit();
	}

}
