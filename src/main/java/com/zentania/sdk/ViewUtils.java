package com.zentania.sdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static helpers of the SDK: views, bitmaps, packages, the SDK's settings and logging.
 */
final class ViewUtils {

    private static final String LOG_TAG = "<320>";

    // Internal sidebar items: the search screen and the settings screen (the sidebar's default app)
    private static final long SEARCH_ID = -1L;
    private static final long SETTINGS_ID = -1001L;

    // The SDK's settings: SharedPrefsHelper.SETTINGS_PREFS, keys in the style of "uiprf1"
    private static final String PREF_SERVICE_ENABLED = "sprf1";
    private static final String PREF_EXTERNAL_SERVICE = "sprf2";
    private static final String PREF_CLIENT_DISABLED = "sprf3.";

    private static final String API_KEY_META = "com.zentania.sdk.apiKey";
    private static final String SDK_VERSION_META = "com.zentania.sdk.version";
    private static final String BIND_UI_SERVICE = "com.zentania.sdk.BIND_UI_SERVICE";

    private ViewUtils() {
    }

    // --------------
    // Views
    // --------------

    static float convertDpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    static int getWidthWithoutPadding(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : view.getWidth();
        return width - view.getPaddingLeft() - view.getPaddingRight();
    }

    static int getHeightWithoutPadding(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : view.getHeight();
        return height - view.getPaddingTop() - view.getPaddingBottom();
    }

    static int getBorderColor(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.TRANSPARENT;
    }

    @SuppressWarnings("deprecation")
    static void setBackgroundDrawable(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    static void disableHardwareAcceleration(View view) {
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    static void playPressFeedback(View view) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // Puts newView where oldView is, with its layout params
    static void replaceViewWithView(View oldView, View newView) {
        if (oldView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) oldView.getParent();
            int index = parent.indexOfChild(oldView);
            parent.removeViewAt(index);
            parent.addView(newView, index, oldView.getLayoutParams());
        }
    }

    static void moveAllChildrenToNewParent(ViewGroup oldParent, ViewGroup newParent) {
        while (oldParent.getChildCount() > 0) {
            View child = oldParent.getChildAt(0);
            oldParent.removeViewAt(0);
            newParent.addView(child);
        }
    }

    static void hideSoftKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Runs the callback on the handler once, after the view's first layout
    static void watchKeyboard(Context context, final View view, final ZentaniaHandler handler, final Runnable callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                handler.clearAndPost(callback);
            }
        });
    }

    static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @SuppressWarnings("deprecation")
    static int getOverlayWindowType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    // --------------
    // Bitmaps
    // --------------

    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // A bitmap from a Base64 PNG string, scaled to width x height
    static Bitmap decodeBase64Bitmap(String base64, int width, int height) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return scaleBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), width, height);
    }

    static Bitmap convertPictureToBitmap(Picture picture) {
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(picture);
        return bitmap;
    }

    // A snapshot of the view; null when there is nothing to draw
    static Bitmap captureBitmap(FrameLayout view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (OutOfMemoryError e) {
            logError(LOG_TAG, "captureBitmap", e);
            return null;
        }
    }

    static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // --------------
    // Sidebar ids
    // --------------

    static boolean isInternalId(long id) {
        return id == SEARCH_ID || id == SETTINGS_ID;
    }

    // The sidebar's default app (settings): it has a back button in the header
    static boolean isDefaultApp(long id) {
        return id == SETTINGS_ID;
    }

    // An item that is not selected for itself: back returns to the item before it
    static boolean isTransientId(long id) {
        return id == SETTINGS_ID;
    }

    // --------------
    // Packages and browsers
    // --------------

    // The component of the top activity of the running task, null if unknown
    @SuppressWarnings("deprecation")
    static ComponentName getTopComponent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    // The activities of the installed apps that use the SDK (a mini app on top leaves the filters as they are)
    static List<String> getClientActivities(Context context) {
        List<String> result = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentServices(new Intent(BIND_UI_SERVICE), 0)) {
            try {
                PackageInfo pi = pm.getPackageInfo(info.serviceInfo.packageName, PackageManager.GET_ACTIVITIES);
                if (pi.activities != null) {
                    for (ActivityInfo activity : pi.activities) {
                        result.add(activity.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                logException(LOG_TAG, e);
            }
        }
        return result;
    }

    static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageVersion(context, packageName) >= 0;
    }

    // The version code of the package, -1 if it is not installed
    static int getPackageVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    // An app using the SDK carries the UI service
    static boolean isSdkClient(Context context, String packageName) {
        Intent intent = new Intent(BIND_UI_SERVICE).setPackage(packageName);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    // Sign of this SDK's version against the given one: negative when this SDK is older
    static int compareSdkVersion(String version) {
        String[] own = ZentaniaSDKInfo.ZENTANIA_SDK_VERSION.split("\\.");
        String[] other = version == null ? new String[0] : version.split("\\.");
        for (int i = 0; i < Math.max(own.length, other.length); i++) {
            int a = i < own.length ? Integer.parseInt(own[i]) : 0;
            int b = i < other.length ? Integer.parseInt(other[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    // Compares this SDK's version with the one that the given app's UI service declares in its meta-data:
    // the app's code is not loaded
    static int compareSdkVersion(Context context, String packageName) {
        String version = null;
        Intent intent = new Intent(BIND_UI_SERVICE).setPackage(packageName);
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.metaData != null) {
                version = info.serviceInfo.metaData.getString(SDK_VERSION_META);
            }
        }
        return compareSdkVersion(version);
    }

    // The app's API key from its manifest meta-data, null if none
    static String getAppId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData != null ? ai.metaData.getString(API_KEY_META) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // The last URL visited in the platform browser
    static String readBookmarkUrl(Context context) {
        return readLastUrl(context, Browser.BOOKMARKS_URI);
    }

    // The last URL visited in Chrome
    static String readChromeUrl(Context context) {
        return readLastUrl(context, SdkConstants.BOOKMARKS_URI);
    }

    private static String readLastUrl(Context context, Uri uri) {
        String url = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"url"}, null, null, "date DESC");
            if (cursor != null && cursor.moveToFirst()) {
                url = cursor.getString(0);
            }
        } catch (Exception e) {
            logException(LOG_TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return url;
    }

    // A URL filter entry as a regular expression: '*' stands for any text, all else is literal
    static String toRegex(String url) {
        String[] parts = url.split("\\*", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            if (parts[i].length() > 0) {
                regex.append(Pattern.quote(parts[i]));
            }
        }
        return regex.toString();
    }

    // --------------
    // Services and the SDK's settings
    // --------------

    private static SharedPrefsHelper settings(Context context) {
        return new SharedPrefsHelper(SharedPrefsHelper.SETTINGS_PREFS, context);
    }

    static boolean isServiceEnabled(Context context) {
        return settings(context).getBoolean(PREF_SERVICE_ENABLED, false);
    }

    static void setServiceEnabled(Context context, boolean enabled) {
        SharedPrefsHelper prefs = settings(context);
        prefs.putBoolean(PREF_SERVICE_ENABLED, enabled);
        prefs.commit();
    }

    // Whether this app's mini apps are shown by the UI service of another app
    static void setExternalService(Context context, boolean external) {
        SharedPrefsHelper prefs = settings(context);
        prefs.putBoolean(PREF_EXTERNAL_SERVICE, external);
        prefs.commit();
    }

    static boolean isExternalService(Context context) {
        return settings(context).getBoolean(PREF_EXTERNAL_SERVICE, false);
    }

    static void setClientDisabled(Context context, String packageName, boolean disabled) {
        SharedPrefsHelper prefs = settings(context);
        prefs.putBoolean(PREF_CLIENT_DISABLED + packageName, disabled);
        prefs.commit();
    }

    static void disableClient(Context context, String packageName) {
        setClientDisabled(context, packageName, true);
    }

    // Enables or disables this app's UI service: other apps then bind to another app's
    static void setEnabled(Context context, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, ZentaniaUIService.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    static void startAppService(Context context) {
        context.startService(new Intent(context, ZentaniaAppService.class));
    }

    // Starts the app service of a client app, unless that client is disabled
    static void startClientService(Context context, String packageName) {
        if (settings(context).getBoolean(PREF_CLIENT_DISABLED + packageName, false)) {
            logDebug(LOG_TAG, "client disabled " + packageName);
            return;
        }
        try {
            context.startService(new Intent().setClassName(packageName, ZentaniaAppService.class.getName()));
        } catch (Exception e) {
            logException(LOG_TAG, "startClientService " + packageName, e);
        }
    }

    // Before this app's UI service stops for good: its client list is no longer restored
    static void prepareUninstall(Context context) {
        SharedPrefsHelper clients = new SharedPrefsHelper(SharedPrefsHelper.APP_LIST_PREFS, context);
        clients.clear();
        clients.commit();
    }

    // After this app's UI service stopped: the clients bind again, to another app's UI service
    static void completeUninstall(Context context) {
        Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
        intent.putExtra("com.zentania.sdk.p28", "com.zentania.sdk.trb2");
        intent.putExtra("com.zentania.sdk.p4", context.getPackageName());
        context.sendBroadcast(intent);
    }

    static void showServiceNotification(Service service, int id) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("zentania", "Zentania", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, "zentania");
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(service.getPackageManager().getApplicationLabel(service.getApplicationInfo()));
        service.startForeground(id, builder.build());
    }

    // The name of the last event stored for crash reports
    static String getLastEvent(Context context) {
        return ReportStore.getInstance(context).getLastEvent();
    }

    static void reportBindFailure(Context context, String lastEvent, boolean store) {
        logError(LOG_TAG, "UI service bind failed, last event: " + lastEvent);
        if (store) {
            CrashReporter.reportException(context, new ZentaniaException("bind failed " + lastEvent));
        }
    }

    static void reportError(String message, Exception e) {
        logError(LOG_TAG, message, e);
    }

    // --------------
    // Logging
    // --------------

    static void log(String tag, String message) {
        Log.v(tag, message);
    }

    static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    static void logError(String message) {
        Log.e(LOG_TAG, message);
    }

    static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }

    static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    static void logStackTrace(Throwable e) {
        Log.e(LOG_TAG, Log.getStackTraceString(e));
    }

    static void logStatus(Context context, String message) {
        Log.i(LOG_TAG, context.getPackageName() + " " + message + ", external service: " + isExternalService(context));
    }
}
