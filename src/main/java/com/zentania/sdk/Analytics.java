package com.zentania.sdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Usage tracking. There is no analytics server: what is tracked is recorded in the SDK's log.
 */
class Analytics {

    private static final String LOG_TAG = "<321>";

    private static Analytics sInstance;

    private final String packageName;
    private long sessionStart;
    private int sessionTimeout;

    private Analytics(Context context) {
        packageName = context.getPackageName();
    }

    static synchronized Analytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Analytics(context.getApplicationContext());
        }
        return sInstance;
    }

    // side: -1 left edge, 1 right edge; position: fraction of the screen height
    static String formatSideTabPosition(float position, int side) {
        return (side < 0 ? "Left " : "Right ") + Math.round(position * 100) + "%";
    }

    void trackEvent(String category, String action) {
        trackEvent(category, action, null, false);
    }

    void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, false);
    }

    void trackEvent(String category, String action, boolean interactive) {
        trackEvent(category, action, null, interactive);
    }

    void trackEvent(String category, String action, String label, boolean interactive) {
        record("event", category + " / " + action + (label != null ? " / " + label : "")
                + (interactive ? " (user)" : ""));
    }

    void trackException(Exception e, boolean fatal) {
        record(fatal ? "fatal exception" : "exception", String.valueOf(e));
    }

    void trackExit(String reason) {
        record("exit", reason);
    }

    void trackPanelHidden(boolean hidden) {
        record("panel hidden", String.valueOf(hidden));
    }

    void trackScreenSize(int height, int width) {
        record("screen size", width + "x" + height);
    }

    void logScreen(String screen) {
        record("screen", screen);
    }

    synchronized void startSession(int timeoutMs) {
        sessionStart = SystemClock.elapsedRealtime();
        sessionTimeout = timeoutMs;
        record("session start", "timeout " + timeoutMs + " ms");
    }

    synchronized void endSession() {
        if (sessionStart != 0L) {
            long length = Math.min(SystemClock.elapsedRealtime() - sessionStart, sessionTimeout);
            record("session end", length + " ms");
            sessionStart = 0L;
        }
    }

    private void record(String kind, String text) {
        Log.i(LOG_TAG, packageName + " " + kind + ": " + text);
    }
}
