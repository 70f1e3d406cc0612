/*
 * Keeps one process-wide agent that tracks active mini apps in a table keyed by generated id,
 * persists them through AppStore, and mirrors each change to a bound UI service as Messenger
 * messages. Outgoing messages go through sendToService, which binds on demand and, while no
 * service messenger exists, queues most messages as time-stamped pending actions. When the service
 * connects, onServiceConnected either requests a sync from an external service, or queues a launch
 * for every app, runs the queue in date order and reports the id list. Replies arrive on the
 * main-looper IncomingHandler and drive activity launch, removal and destruction. Focus state
 * (foregroundAppId, activeAppId, sessionId, deferUntil) is shared by the launch, focus, unfocus
 * and visibility methods, and a restart failsafe counts disconnects and crashes to decide whether
 * to rebind.
 */
package com.zentania.sdk;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.UUID;

/**
 * Built only through the synchronized getInstance overloads, so the isSaved and isRestart flags of
 * the first caller decide what is restored and the flags of later callers are ignored.
 */
class AppAgent {
    private static AppAgent instance = null;
    /**
     * Guards creation of instance so two threads calling getInstance at once cannot build two
     * agents.
     */
    private static final Object lock = new Object();

    private Context context;
    private Analytics analytics;

    private WindowManager windowManager;
    private AppStore store;
    private BroadcastReceiver receiver;
    private ZentaniaHandler mainHandler;

    // Required service stuff
    private Intent serviceIntent;
    /**
     * Null until onServiceConnected and again after unbind or disconnect; it is set and cleared
     * under serviceLock. A non-null value is what lets sendToService deliver at once instead of
     * queueing.
     */
    private Messenger serviceMessenger = null;
    /**
     * Activity intent parked by launchAppActivity while no WindowManager is attached; only the
     * most recent one is kept, and attachWindowManager starts it.
     */
    private Intent pendingIntent;
    /**
     * Set when bindService succeeded but no messenger has arrived yet, and cleared on connect or
     * unbind; while it is set, the removal paths do not stop the service.
     */
    private boolean bindPending = false;
    private final Object serviceLock = new Object();
    private final Object handlerLock = new Object();
    /**
     * Computed once in initialize; when false, sendToService drops every message, queued or not.
     */
    private boolean serviceAvailable;

    // Synchronized list of the apps that are active
    private final Hashtable<Long, MiniAppState> apps = new Hashtable<Long, MiniAppState>();

    // Queued actions
    private final ArrayList<PendingAction> pendingActions = new ArrayList<PendingAction>();
    /**
     * Sorts pending actions by ascending time; Collections.sort is stable, so actions with equal
     * times keep the order they were added in.
     */
    private final DateComparator pendingComparator = new DateComparator();

    // Last app removed payload
    private MiniAppState lastRemovedApp;

    // Other flags
    private boolean lastStatus = false;
    /**
     * Zero means no foreground app; generateId never returns 0, so 0 cannot collide with a real
     * id.
     */
    private long foregroundAppId = 0;
    /**
     * Taken from the service's launch bundle and echoed in focus, unfocus and visibility messages
     * so the service can match them to that launch.
     */
    private long sessionId;
    /**
     * Set by focusApp and reset to 0 by unfocusApp or a new launch; sendAppVisibility and
     * unfocusApp act only when the requested id equals it.
     */
    private long activeAppId = 0;
    /**
     * SystemClock uptime in milliseconds until which unfocusApp is postponed; 0 means no deferral
     * is in force.
     */
    private long deferUntil;

    /**
     * Token attached to the deferred unfocus post so focusApp and later unfocus calls can remove
     * it without touching other posts on mainHandler.
     */
    private Object deferToken = new Object();

    // Restart failsafe
    private int restartCount = 0;
    /**
     * Incremented by the crash broadcast and checked against CRASH_LIMIT on each disconnect while
     * bound.
     */
    private int crashCount = 0;
    private long lastRestartTime = 0;
    private boolean lowMemory = false;

    /**
     * With a 2000 ms delay, a bind that never connects is retried at 2 s and 4 s and released at 6
     * s.
     */
    private static final int MAX_BIND_ATTEMPTS = 2;
    /**
     * Reset to 0 by onServiceConnected, so the retry budget applies to each stretch without a
     * connection.
     */
    int bindAttempts = 0;
    private static final int BIND_RETRY_DELAY_MS = 2000;
    private static final int RESTART_LIMIT = 20;
    private static final int CRASH_LIMIT = 3;
    /**
     * Disconnects closer together than this count toward the restart limits; the gap is measured
     * from the previous disconnect, not from the first.
     */
    private static final long RESTART_WINDOW_MS = 15 * 1000;

    /**
     * Holds the result of the last bindService call and gates both unbindService and the retry
     * check.
     */
    private boolean bound = false;

    // Receives the replies of the UI service
    private final Messenger replyMessenger;

    static final boolean DEBUG = false;

    private AppAgent(Context context, boolean isSaved, boolean isRestart) {
        // The application context is kept so the singleton does not hold on to the component that
        // first asked for it.
        this.context = context.getApplicationContext();
        log("<87>");
        // Created before initialize because restoreApps already sends launch messages whose
        // replyTo is this messenger.
        replyMessenger = new Messenger(new IncomingHandler(Looper.getMainLooper()));
        initialize(isSaved, isRestart);
    }

    /**
     * Order matters: serviceAvailable must be set before restoreApps, since the launch messages
     * check it, and stopService runs before restoreApps, which restarts the service only when
     * saved apps exist.
     */
    private void initialize(boolean isSaved, boolean isRestart) {
        //Catch excpetions
        CrashReporter.install(context, true);
        analytics = Analytics.getInstance(context);
        // Create the service intent
        serviceIntent = new Intent(context, ZentaniaAppService.class);

        mainHandler = new ZentaniaHandler(Looper.getMainLooper());

        //Determine whether messages may be sent to the UI service
        serviceAvailable = SignatureVerifier.isKeyValid(context) || SignatureVerifier.hasExpectedSignature(context);

        registerReceiver();

        //Stop the services.
        context.stopService(serviceIntent);

        store = new AppStore(context);

        restoreApps(isSaved);

        // A restart that still finds apps in the store is reported as a failure event.
        if (isRestart && !apps.isEmpty()) {
            analytics.trackEvent("Fail", "User Restarted App Agent With Mini Apps");
            log("<88>" + apps.size() + "<89>");
        }
    }

    /**
     * Releases the binding, the receiver and the service; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and that exception is
     * ignored here.
     */
    protected void finalize() throws Throwable {
        unbindUiService();
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
            if (serviceIntent != null) {
                context.stopService(serviceIntent);
            }
        } catch (IllegalArgumentException e) {

        }
        log("<90>");
        super.finalize();
    }

    /**
     * Same as getInstance(context, isSaved); only the parameter order differs.
     */
    static AppAgent getInstance(boolean isSaved, Context context) {
        return getInstance(context, isSaved);
    }

    /**
     * Context, isSaved and isRestart are used only when the instance is created; later calls
     * return the existing agent unchanged.
     */
    static AppAgent getInstance(Context context, boolean isSaved, boolean isRestart) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppAgent(context, isSaved, isRestart);
            }

            return instance;
        }
    }

    static AppAgent getInstance(Context context, boolean isSaved) {
        return getInstance(context, isSaved, false);
    }

    static AppAgent getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * Returns true when the crash count has reached CRASH_LIMIT, telling onServiceDisconnected to
     * unbind instead of rebinding. Example: disconnects at 0 s, 5 s and 12 s give restartCount 1,
     * 2 and 3; one at 40 s is outside the window, so it resets to 1 and clears crashCount and
     * lowMemory. The first call always resets, because lastRestartTime starts at 0.
     */
    private boolean checkRestartFailsafe() {
        long currentTime = System.currentTimeMillis();
        boolean restart = false;

        if (currentTime - lastRestartTime < RESTART_WINDOW_MS) {
            restartCount++;
        } else {
            restartCount = 1;
            crashCount = 0;
            lowMemory = false;
        }

        // At 20 disconnects in a row within the window, this only logs and reports an event and
        // starts the count again; it does not change the return value.
        if (restartCount == RESTART_LIMIT) {
            log("<95>");
            analytics.trackEvent("Fail", "UI Agent Keeps Restarting", "Is low on memory = " + lowMemory);
            restartCount = 0;
        }

        // Matched with ==, so the failsafe fires once when the third crash broadcast has arrived,
        // then counts from zero again.
        if (crashCount == CRASH_LIMIT) {
            analytics.trackEvent("Fail", "UI Agent Crash Restart Failsafe", "Is low on memory = " + lowMemory);
            crashCount = 0;
            restart = true;
        }

        lastRestartTime = currentTime;

        return restart;
    }

    void onLowMemory() {
        log("<96>");
        lowMemory = true;
    }

    /**
     * Binds by action with an implicit intent carrying two extras, the constant string and this
     * package name. On success it schedules a retry check and, if no messenger exists yet, marks
     * the bind as pending; on failure it reports the last recorded event.
     */
    private void bindUiService() {

        // Intent to bind to a UI Service
        Intent intent = new Intent("com.zentania.sdk.BIND_UI_SERVICE");
        intent.putExtra("com.zentania.sdk.p27", "0.9.4.165");
        intent.putExtra("com.zentania.sdk.p4", context.getPackageName());
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (bound) {
            scheduleBindRetry();

            if (serviceMessenger == null) {
                bindPending = true;
            }

            log("<97>");
        } else {
            log("<98>");
            String lastEvent = ViewUtils.getLastEvent(context);
            ViewUtils.reportBindFailure(context, lastEvent, true);
        }
    }

    /**
     * Clears the messenger even when nothing was bound, so sendToService queues from then on until
     * the next connection.
     */
    private void unbindUiService() {

        if (bound) {
            context.unbindService(serviceConnection);
        }

        synchronized (serviceLock) {
            serviceMessenger = null;
        }

        bound = false;
        bindPending = false;

        log("<99>");
    }

    /**
     * Runs on mainHandler under serviceLock. Trace with no connection: at 2 s, bindAttempts 0
     * becomes 1 and it rebinds, which schedules another check; at 4 s it becomes 2 and rebinds; at
     * 6 s it equals MAX_BIND_ATTEMPTS, so it unbinds.
     */
    private void scheduleBindRetry() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (serviceLock) {
                    if (bound && serviceMessenger == null && bindAttempts < MAX_BIND_ATTEMPTS) {
                        bindAttempts++;

                        log("<100>" + bindAttempts + "<101>");

                        bindUiService();
                    } else if (bindAttempts == MAX_BIND_ATTEMPTS && bound && serviceMessenger == null) {
                        log("<102>" + MAX_BIND_ATTEMPTS + "<103>");

                        unbindUiService();
                    }
                }
            }
        }, BIND_RETRY_DELAY_MS);
    }

    /**
     * Unknown ids are ignored; the instance id stored here is what isValidInstance later compares.
     */
    void setInstanceId(long appId, long instanceId) {
        MiniAppState app = apps.get(appId);

        if (app != null) {
            app.instanceId = instanceId;
        }
    }

    /**
     * Writes the new id into the passed app object as well as the state. visible and ready are set
     * before the launch so the first bundle carries them. If the service is not connected, the
     * launch is not queued; onServiceConnected sends it again through queueAppLaunches. The state
     * is saved last, after the launch attempt.
     */
    long addMiniApp(ZentaniaMiniApp app) {
        final long appId = app.appId = generateId();

        log("<104>" + app.appId);

        // Start the service and store the
        // service data

        context.startService(serviceIntent);

        MiniAppState state = new MiniAppState(context, app);
        // startTime and endTime both start at now; endTime later decides where this app's queued
        // launch falls in the pending order.
        state.startTime = new Date();
        state.endTime = new Date();

        synchronized (apps) {
            apps.put(state.appId, state);
        }

        checkState();

        // Next the visibility and ready status is set
        state.visible = true;
        state.ready = true;

        // Next the launch message is sent to the UI Service
        sendLaunchMessage(state.miniApp.appId);

        // Finally save the state
        store.saveApp(state);

        return appId;
    }

    /**
     * Turns a random non-zero int into an unsigned value in 1 to 4294967295. For example, -1
     * becomes 32 ones in binary, which parses to 4294967295, and 5 stays 5.
     */
    private long generateId() {
        int appId = 0;

        while (appId == 0) {
            appId = UUID.randomUUID().hashCode();
        }

        return Long.parseLong(Integer.toBinaryString(appId), 2);
    }

    /**
     * With isSaved it loads the saved snapshot and clears it so it is used once; otherwise it
     * reloads the regular store. Each app is put back and given a launch attempt, and the service
     * is started only if at least one app was found.
     */
    private void restoreApps(boolean isSaved) {
        ArrayList<MiniAppState> savedApps;

        if (isSaved) {
            savedApps = store.loadSavedApps();
            store.clearSavedApps();
        } else {
            savedApps = store.loadApps();
        }

        if (savedApps != null) {
            for (MiniAppState app : savedApps) {
                synchronized (apps) {
                    apps.put(app.appId, app);
                }

                sendLaunchMessage(app.appId);
            }

            if (!savedApps.isEmpty()) {
                context.startService(serviceIntent);
            }
        }
    }

    /**
     * Marks the app shown before sending code 1. The time passed is endTime, but code 1 is never
     * queued by sendToService, so the time matters only for the launches built by
     * queueAppLaunches.
     */
    private void sendLaunchMessage(long appId) {
        if (apps.containsKey(appId)) {
            MiniAppState app = apps.get(appId);
            app.shown = true;

            sendToService(1, buildAppBundle(appId), app.endTime);
        }
    }

    /**
     * Expects appId to be in apps, which each caller checks first. Optional text, time and filter
     * fields are left out of the bundle when they are null, so the receiver sees them as absent.
     */
    private Bundle buildAppBundle(long appId) {
        MiniAppState state = apps.get(appId);

        Bundle appBundle = new Bundle();
        appBundle.putLong("com.zentania.sdk.p1", state.miniApp.appId);
        appBundle.putString("com.zentania.sdk.p5", state.miniApp.className);
        appBundle.putByteArray("com.zentania.sdk.p6", state.miniApp.icon);
        appBundle.putInt("com.zentania.sdk.p7", state.miniApp.bubbleBackgroundColor);
        appBundle.putSerializable("com.zentania.sdk.p8", state.endTime);
        appBundle.putInt("com.zentania.sdk.p9", state.miniApp.type);
        appBundle.putInt("com.zentania.sdk.p10", state.miniApp.notificationBadgeNumber);
        appBundle.putBoolean("com.zentania.sdk.p11", state.miniApp.showCloseButton);
        appBundle.putBoolean("com.zentania.sdk.p12", state.miniApp.showTitle);
        appBundle.putBoolean("com.zentania.sdk.p32", state.visible);
        appBundle.putBoolean("com.zentania.sdk.p34", state.ready);

        // Zentania Notification
        if (state.miniApp.contentTitle != null)
            appBundle.putString("com.zentania.sdk.p13", state.miniApp.contentTitle.toString());
        if (state.miniApp.contentText != null)
            appBundle.putString("com.zentania.sdk.p14", state.miniApp.contentText.toString());
        if (state.miniApp.notificationText != null)
            appBundle.putString("com.zentania.sdk.p35", state.miniApp.notificationText.toString());
        if (state.miniApp.when != null)
            appBundle.putSerializable("com.zentania.sdk.p15", state.miniApp.when);

        // Actions
        if (state.miniApp.filterList != null) {
            appBundle.putInt("com.zentania.sdk.p16", state.miniApp.filterList.filterType);
            appBundle.putStringArrayList("com.zentania.sdk.p17", state.miniApp.filterList.entries);
        }

        return appBundle;
    }

    /**
     * Adds one pending launch per app, stamped with its endTime, so after sorting, launches fall
     * among the other queued messages by time. Each action looks the id up when it runs, so an app
     * removed in between sends nothing.
     */
    private void queueAppLaunches() {
        synchronized (apps) {

            if (apps.size() > 0) {
                for (final long id : apps.keySet()) {
                    PendingAction pending = new PendingAction(new Runnable() {
                        @Override
                        public void run() {
                            sendLaunchMessage(id);
                        }
                    }, apps.get(id).endTime);

                    synchronized (pendingActions) {
                        pendingActions.add(pending);
                    }
                }
            }
        }
    }

    /**
     * Runs every queued action in time order while holding the queue lock, then empties the queue
     * and reports the current id list.
     */
    private void flushPendingActions() {
        synchronized (pendingActions) {
            Collections.sort(pendingActions, pendingComparator);

            for (PendingAction pendingAction : pendingActions) {
                pendingAction.action.run();
            }

            pendingActions.clear();
        }

        reportAppIds();
    }

    /**
     * Sends code 402 with every current app id; the order follows Hashtable key iteration and is
     * not fixed.
     */
    private void reportAppIds() {
        Bundle b = new Bundle();
        long[] appIds = new long[apps.keySet().size()];

        int i = 0;
        for (Iterator<Long> iterator = apps.keySet().iterator(); iterator.hasNext(); i++) {
            long id = iterator.next();
            appIds[i] = id;
        }

        b.putLongArray("com.zentania.sdk.p33", appIds);

        sendToService(402, b, new Date());
        log("<105>");
    }

    /**
     * Handles a code 2 request from the service for a known app: it becomes foreground, any active
     * app is cleared, and the session id is recorded. The intent starts from the app's
     * contentIntent plus all of the service's extras. Without a WindowManager it is parked until
     * attachWindowManager; if the activity cannot be found, the error is reported and unfocusApp
     * is called.
     */
    private void launchAppActivity(Bundle bundle) {
        final long appId = bundle.getLong("com.zentania.sdk.p1");

        if (apps.containsKey(appId)) {
            foregroundAppId = appId;
            activeAppId = 0;
            sessionId = bundle.getLong("com.zentania.sdk.p26");
            MiniAppState state = apps.get(appId);

            Intent intent = new Intent(state.miniApp.contentIntent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);
            intent.putExtra("com.zentania.sdk.p1", appId);
            intent.putExtra("com.zentania.sdk.p36", true);
            log("<106>" + appId);

            if (windowManager != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CrashReporter.reportException(context, e);
                    unfocusApp(appId, sessionId);
                }
            } else {
                pendingIntent = intent;
            }
        }
    }

    /**
     * Keeps the first WindowManager it is given and ignores later ones, but it starts a parked
     * intent on every call, even one with a null argument.
     */
    synchronized void attachWindowManager(WindowManager wm) {
        log("<107>" + wm + "<23>");

        if (windowManager == null) {
            windowManager = wm;
        }

        if (pendingIntent != null) {
            log("<108>" + pendingIntent.getLongExtra("com.zentania.sdk.p1", -1));
            context.startActivity(pendingIntent);
            pendingIntent = null;
        }
    }

    synchronized WindowManager getWindowManager() {
        return windowManager;
    }

    /**
     * A null WindowManager means the listener does not run at all.
     */
    void runWithWindow(WindowManager wm, AppStateListener listener) {
        if (wm != null) {
            listener.windowManager = wm;
            listener.run();
        }
    }

    /**
     * A removal started by the developer is reported and hidden (code 3) first; a removal the
     * service asked for through code 3 passes false, so no hide is sent back. The service is
     * stopped when the last app is gone, unless a bind is pending.
     */
    void removeMiniApp(final long appId, boolean isDeveloper) {
        log("<109>" + appId);
        if (apps.containsKey(appId)) {
            if (isDeveloper) {
                MiniAppState state = apps.get(appId);
                analytics.trackEvent("Developer", "Remove MiniApp", String.valueOf(state.miniApp.type));
                hideApp(appId);
            }

            removeAppInternal(appId);

            if (apps.isEmpty() && !bindPending) {
                stopServiceIfIdle();
            }
        }
    }

    /**
     * Sends destroy only when no known foreground app exists, this app is the foreground one, or
     * the foreground app uses a different class. Example: foreground A and app B both use class X,
     * so removing B skips destroy. The removed state is kept as lastRemovedApp so late callbacks
     * still pass isValidInstance.
     */
    private void removeAppInternal(long appId) {
        log("<110>" + appId);

        if (!apps.containsKey(foregroundAppId) ||
                (foregroundAppId == appId
                        || !apps.get(foregroundAppId).miniApp.className.equals(apps.get(appId).miniApp.className))) {
            destroyApp(appId);
        }

        lastRemovedApp = apps.get(appId);

        synchronized (apps) {
            apps.remove(appId);
        }

        store.removeApp(appId);
    }

    /**
     * Sends code 3 only while the app is marked shown, then clears the flag, so repeated hides
     * send one message.
     */
    void hideApp(long appId) {
        log("<111>" + appId);
        if (apps.containsKey(appId)) {
            if (apps.get(appId).shown) {
                synchronized (apps) {
                    apps.get(appId).shown = false;
                }

                Bundle b = new Bundle();
                b.putLong("com.zentania.sdk.p1", appId);

                sendToService(3, b, new Date());
            }
        }
    }

    /**
     * Returns true for an empty table.
     */
    private boolean allAppsHidden() {
        for (Enumeration<Long> en = apps.keys(); en.hasMoreElements(); ) {
            long key = en.nextElement();

            if (apps.get(key).shown) {
                return false;
            }
        }

        return true;
    }

    /**
     * Stops the service and drops the binding, but leaves both alone while a bind is pending.
     */
    private void stopServiceIfIdle() {
        log("<112>");
        if (!bindPending) {
            context.stopService(serviceIntent);
            unbindUiService();
        }
    }

    /**
     * Clears foreground when it matches, then asks the app's own code-4 handler to tear down; the
     * app stays in the table.
     */
    private void destroyApp(long appId) {
        if (apps.containsKey(appId)) {
            log("<113>" + appId);
            if (foregroundAppId == appId) {
                foregroundAppId = 0;
            }

            sendToHandler(appId, 4, null);
        }
    }

    private void destroyAllApps() {
        for (Enumeration<Long> en = apps.keys(); en.hasMoreElements(); ) {
            destroyApp(en.nextElement());
        }
    }

    boolean isForeground(long appId) {
        return foregroundAppId == appId;
    }

    boolean isCurrentSession(long sessionId) {
        return this.sessionId == sessionId;
    }

    /**
     * Delivers only to a handler that registerHandler stored for this code; with none, the message
     * is logged and dropped. The bundle may be null.
     */
    private void sendToHandler(long appId, int what, Bundle bundle) {
        if (apps.containsKey(appId)) {
            MiniAppState state = apps.get(appId);
            Handler handler;

            if (state.handlers != null && state.handlers.containsKey(what)) {
                handler = state.handlers.get(what);
            } else {
                log("<114>" + what + "<115>" + appId);
                return;
            }

            Message msg = handler.obtainMessage(what);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    // Notification methods

    int getBadgeCount(long appId) {
        // The id must be present in apps; the badge is read from the stored mini app.
        return apps.get(appId).miniApp.notificationBadgeNumber;
    }

    /**
     * Returns false and touches nothing for unknown ids. The passed object replaces the stored one
     * after getting the id. ready true also refreshes endTime, which moves the app's queued launch
     * later. The change is saved before the update (code 5) is sent.
     */
    boolean updateMiniApp(long appId, ZentaniaMiniApp miniApp, boolean ready) {
        boolean success = false;

        if (apps.containsKey(appId)) {

            success = true;
            MiniAppState state = apps.get(appId);
            miniApp.appId = appId;
            state.ready = ready;

            if (ready) {
                state.endTime = new Date();
            }

            state.miniApp = miniApp;

            // Next save the state
            store.updateApp(state);

            // Next initiate the update
            sendAppUpdate(appId);
        }

        return success;
    }

    /**
     * Marks the app shown, like a launch, and uses code 5 with endTime as the queue time.
     */
    private void sendAppUpdate(long appId) {
        if (apps.containsKey(appId)) {
            MiniAppState state = apps.get(appId);
            state.shown = true;

            sendToService(5, buildAppBundle(appId), state.endTime);
        }
    }

    // Sends a message to the UI service, queueing it while the service is not connected
    private void sendToService(final int what, final Bundle data, final Date time) {
        // Adds the package name to the caller's bundle itself, so a retried message carries it
        // again. Sending also binds when nothing is bound.
        log("<116>" + what + "<117>" + data.getLong("com.zentania.sdk.p1"));

        if (!serviceAvailable) {
            log("<118>");
        } else {
            Message message = Message.obtain();
            message.what = what;
            message.replyTo = replyMessenger;
            String packageName = context.getPackageName();

            if (!TextUtils.isEmpty(packageName)) {
                data.putString("com.zentania.sdk.p4", packageName);
                message.setData(data);

                if (!bound) {
                    log("<119>");
                    bindUiService();
                }

                try {
                    if (serviceMessenger != null) {
                        serviceMessenger.send(message);
                        long appId = data.getLong("com.zentania.sdk.p1");
                        log("<120>" + what + "<117>" + appId);

                        // visible and ready are one-shot: they ride on the first delivered bundle
                        // and are then cleared. Example: addMiniApp sets both to true, the launch
                        // is delivered, and both become false; later updates send false unless
                        // updateMiniApp sets ready again.
                        if (apps.get(appId) != null) {
                            apps.get(appId).visible = false;
                            apps.get(appId).ready = false;
                        }

                        // Bundle.getLong returns 0 for a missing key and generated ids are never
                        // 0, so a launch with id 0 means the bundle had no app id.
                        if (what == 1 && appId == 0L) {
                            log("<121>" + appId);
                            CrashReporter.reportException(context, new RuntimeException("aim"));
                        }
                    } else if (what != 1) {
                        log("<122>");
                        Runnable retry = new Runnable() {
                            @Override
                            public void run() {
                                sendToService(what, data, time);
                            }
                        };

                        synchronized (pendingActions) {
                            pendingActions.add(new PendingAction(retry, time));
                        }
                    }
                } catch (RemoteException e) {
                    logException(e);
                }
            } else {
                CrashReporter.reportException(context, new RuntimeException("epn"));
            }
        }
    }

    /**
     * Compares the cached flag with the one ViewUtils stores; onServiceConnected sets that flag
     * according to the package of the connected service.
     */
    private boolean statusChanged() {
        return lastStatus != ViewUtils.isExternalService(context);
    }

    void checkState() {
        if (statusChanged()) {
            onStatusChanged(!lastStatus);
        }
    }

    /**
     * Called only when the flags differ, so !lastStatus passed in by checkState is the new value.
     */
    private void onStatusChanged(boolean status) {
        lastStatus = status;
        logError("<123>");
    }

    /**
     * Code 101 is sent only for known apps; unknown ids are ignored.
     */
    void requestOpen(long appId) {
        if (apps.containsKey(appId)) {
            log("<124>" + appId);

            Bundle b = new Bundle();
            b.putLong("com.zentania.sdk.p1", appId);

            sendToService(101, b, new Date());
        }
    }

    /**
     * Accepts only a valid instance of the current foreground app, so it must follow
     * launchAppActivity. It sets the app active, clears and saves a non-zero badge, sends code 102
     * with the session, and cancels any deferred unfocus.
     */
    void focusApp(long appId, long instanceId) {
        if (isValidInstance(appId, instanceId) && foregroundAppId == appId) {
            log("<125>" + appId);
            activeAppId = appId;

            Bundle b = new Bundle();
            b.putLong("com.zentania.sdk.p1", appId);
            b.putLong("com.zentania.sdk.p26", sessionId);

            synchronized (apps) {
                if (apps.containsKey(appId)) {
                    apps.get(appId).focused = true;

                    // Opening the app clears its badge
                    if (apps.get(appId).miniApp.notificationBadgeNumber != 0) {
                        apps.get(appId).miniApp.notificationBadgeNumber = 0;
                        store.updateBadge(appId, 0);
                    }
                }
            }

            sendToService(102, b, new Date());

            if (deferUntil != 0L) {
                log("<126>");
                mainHandler.removeAllPostsFromQueue(deferToken);
                deferUntil = 0L;
            }
        } else {
            log("<127>" + appId + "<128>");
        }
    }

    /**
     * Also accepts the most recently removed app's instance id, so callbacks from an app removed a
     * moment ago still pass.
     */
    boolean isValidInstance(long appId, long instanceId) {
        MiniAppState state = apps.get(appId);
        MiniAppState closedState = lastRemovedApp;

        if (state != null && state.instanceId == instanceId) {
            return true;
        } else if (closedState != null && closedState.instanceId == instanceId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends code 104 only for the active app, so it has effect only between focusApp and
     * unfocusApp.
     */
    void sendAppVisibility(long appId, long instanceId, boolean value) {
        if (isValidInstance(appId, instanceId) && activeAppId == appId) {
            log("<129>" + value + "<130>" + sessionId + "<131>" + appId + "<132>");

            Bundle b = new Bundle();
            b.putLong("com.zentania.sdk.p1", appId);
            b.putBoolean("com.zentania.sdk.p25", value);
            b.putLong("com.zentania.sdk.p26", sessionId);

            sendToService(104, b, new Date());
        } else {
            log("<133>" + appId + "<134>" + value + "<128>");
        }
    }

    /**
     * Acts only for a valid instance that is active and is either foreground or has no foreground
     * set. Example: deferActions at uptime 5000 sets 6000; an unfocus at 5300 replaces any earlier
     * deferred post with one at 6000, which clears deferUntil and runs unfocusApp again, now
     * sending code 103.
     */
    void unfocusApp(final long appId, final long instanceId) {
        log("<135>" + appId + "<136>" + activeAppId + "<137>" + foregroundAppId);

        if (isValidInstance(appId, instanceId) && activeAppId == appId
                && (foregroundAppId == appId || foregroundAppId == 0L)) {
            // While deferred, retry once the defer time has passed
            if (deferUntil != 0L && SystemClock.uptimeMillis() < deferUntil) {
                mainHandler.removeAllPostsFromQueue(deferToken);
                log("<138>");
                mainHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        log("<139>");
                        deferUntil = 0L;
                        unfocusApp(appId, instanceId);
                    }
                }, deferToken, deferUntil);
            } else {
                log("<140>" + appId + "<132>");

                Bundle b = new Bundle();
                b.putLong("com.zentania.sdk.p1", appId);
                b.putLong("com.zentania.sdk.p26", sessionId);

                synchronized (apps) {
                    if (apps.containsKey(appId)) {
                        apps.get(appId).focused = false;
                    }
                }

                sendToService(103, b, new Date());
                foregroundAppId = 0L;
                activeAppId = 0L;
            }
        } else {
            log("<140>" + appId + "<128>");
        }
    }

    /**
     * The event is tracked even with no apps, but then nothing is destroyed, cleared or sent.
     * Otherwise each app is destroyed, the table and the store are cleared, code 302 is sent, and
     * the service is stopped.
     */
    void removeAllMiniApps() {
        log("<141>");
        analytics.trackEvent("Developer", "Remove All MiniApps");

        if (apps.size() > 0) {
            for (Enumeration<Long> en = apps.keys(); en.hasMoreElements(); ) {
                destroyApp(en.nextElement());
            }

            synchronized (apps) {
                apps.clear();
            }

            sendRemoveAll();
            store.removeAllApps();

            if (!bindPending) {
                stopServiceIfIdle();
            }
        }
    }

    private void sendRemoveAll() {
        new Bundle().putString("com.zentania.sdk.p4", context.getPackageName());
        // The empty bundle still gains the package name inside sendToService.
        sendToService(302, new Bundle(), new Date());
    }

    /**
     * The whole loop holds the apps lock, so the list reflects one consistent set of apps.
     */
    ArrayList<ZentaniaMiniApp> getMiniApps() {
        ArrayList<ZentaniaMiniApp> miniApps = new ArrayList<ZentaniaMiniApp>();

        synchronized (apps) {
            for (Enumeration<Long> en = apps.keys(); en.hasMoreElements(); ) {
                miniApps.add(getMiniApp(en.nextElement()));
            }

            return miniApps;
        }
    }

    /**
     * Returns null for unknown ids. Type 5 and any unlisted type fall to the base class; the
     * others build the subclass that matches the stored type.
     */
    ZentaniaMiniApp getMiniApp(long appId) {
        ZentaniaMiniApp miniApp;

        if (apps.containsKey(appId)) {
            synchronized (apps) {
                // Copy into the class matching the mini app type
                switch (apps.get(appId).miniApp.type) {
                    case 1:
                        miniApp = new ZentaniaPopOutMiniApp(apps.get(appId).miniApp);
                        break;
                    case 2:
                        miniApp = new ZentaniaNotificationMiniApp(apps.get(appId).miniApp);
                        break;
                    case 3:
                        miniApp = new ZentaniaPersistentMiniApp(apps.get(appId).miniApp);
                        break;
                    case 4:
                        miniApp = new FilterableMiniApp(apps.get(appId).miniApp);
                        break;
                    case 6:
                        miniApp = new ZentaniaHomeMiniApp(apps.get(appId).miniApp);
                        break;
                    default:
                        miniApp = new ZentaniaMiniApp(apps.get(appId).miniApp);
                        break;
                }
            }
        } else {
            miniApp = null;
        }

        return miniApp;
    }

    /**
     * Code 501 is also what onServiceConnected sends to an external service instead of running the
     * queue.
     */
    void requestSync() {
        sendToService(501, new Bundle(), new Date());
    }

    /**
     * Ignored for unknown apps. The table is created lazily under handlerLock, and a later call
     * with the same code replaces the earlier handler.
     */
    void registerHandler(long appId, int what, Handler handler) {
        if (apps.containsKey(appId)) {
            MiniAppState state = apps.get(appId);

            synchronized (handlerLock) {
                if (state.handlers == null) {
                    state.handlers = new Hashtable<Integer, Handler>();
                }
                state.handlers.remove(what);
                state.handlers.put(what, handler);
            }
        }
    }

    void unregisterHandlers(long appId) {
        if (apps.containsKey(appId)) {
            MiniAppState state = apps.get(appId);

            if (state.handlers != null) {
                synchronized (handlerLock) {
                    state.handlers.clear();
                }
            }
        }
    }

    /**
     * False for unknown apps and for apps that never registered. A table emptied by
     * unregisterHandlers still exists, so it gives true.
     */
    boolean hasAllHandlers(long appId) {
        boolean hasHandlers = false;

        if (apps.containsKey(appId)) {
            MiniAppState state = apps.get(appId);

            if (state.handlers != null) {
                hasHandlers = true;

                for (Enumeration<Handler> en = state.handlers.elements(); en.hasMoreElements(); ) {
                    if (en.nextElement() == null) {
                        hasHandlers = false;
                    }
                }
            }
        }

        return hasHandlers;
    }

    /**
     * Called in initialize. aab1 rebinds only if some app is shown, aab2 drops the binding, and
     * aab3 counts a crash for checkRestartFailsafe.
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.zentania.sdk.aab1")) {
                    log("<142>");

                    if (anyAppShown()) {
                        bindUiService();
                    }
                } else if (intent.getAction().equals("com.zentania.sdk.aab2")) {
                    log("<143>");
                    unbindUiService();
                } else if (intent.getAction().equals("com.zentania.sdk.aab3")) {
                    log("<144>");
                    crashCount++;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zentania.sdk.aab1");
        intentFilter.addAction("com.zentania.sdk.aab2");
        intentFilter.addAction("com.zentania.sdk.aab3");

        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Decides whether the aab1 broadcast should rebind.
     */
    private boolean anyAppShown() {
        synchronized (apps) {
            for (MiniAppState state : apps.values()) {
                if (state.shown) {
                    return true;
                }
            }

            return false;
        }
    }

    private void logHeartbeat() {
        log("<145>");
        analytics.trackEvent("Zentania", "App Agent Heartbeat");
    }

    /**
     * Opens a 1000 ms window in which unfocusApp postpones its work until the window ends.
     */
    void deferActions() {
        deferUntil = SystemClock.uptimeMillis() + 1000L;
    }

    long getActiveAppId() {
        return activeAppId;
    }

    void log(String message) {
        ViewUtils.logDebug("<146>", message);
    }

    static void logError(String message) {
        ViewUtils.logError("<146>", message);
    }

    static void logException(Exception e) {
        ViewUtils.logException("<146>", e);
    }

    /**
     * On connect, the messenger is stored and the retry count reset under serviceLock, and
     * bindPending is cleared. A service from another package with a known version marks the
     * external flag and only requests a sync, leaving the queue untouched; otherwise launches are
     * queued for every app and the queue is run. With no apps left, the binding is dropped at
     * once.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            synchronized (serviceLock) {
                serviceMessenger = new Messenger(service);
                bindAttempts = 0;
            }

            bindPending = false;

            log("<91>" + name);

            if (!name.getPackageName().equals(context.getPackageName())) {
                if (ViewUtils.getPackageVersion(context, name.getPackageName()) > 0) {
                    log("<92>" + name.getPackageName());
                    ViewUtils.setExternalService(context, true);
                    requestSync();
                } else {
                    queueAppLaunches();
                    flushPendingActions();
                    ViewUtils.setExternalService(context, false);
                }
            } else {
                queueAppLaunches();
                flushPendingActions();
            }

            if (apps.isEmpty()) {
                stopServiceIfIdle();
            }

            ViewUtils.logStatus(context, "UI Service Connected");
        }

        // checkRestartFailsafe runs only while bound, because of the short-circuit. Every app then
        // receives destroy (code 4) but stays in the table, so the next connection relaunches it.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("<93>");
            synchronized (serviceLock) {
                serviceMessenger = null;
            }

            // Rebind unless not bound or the restart failsafe was triggered
            if (!bound || checkRestartFailsafe()) {
                log("<94>");
                unbindUiService();
            } else {
                bindUiService();
            }

            destroyAllApps();
            ViewUtils.logStatus(context, "UI Service Disconnected");
        }
    };

    /**
     * Runs on the main looper and serves as replyTo for every outgoing message: 2 launches, 3
     * removes as a service request, 4 destroys, 403 logs a heartbeat, and any other code is
     * ignored.
     */
    private class IncomingHandler extends Handler {

        IncomingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    launchAppActivity(msg.getData());
                    break;
                case 3:
                    long appId = msg.getData().getLong("com.zentania.sdk.p1");
                    removeMiniApp(appId, false);
                    break;
                case 4:
                    destroyApp(msg.getData().getLong("com.zentania.sdk.p1"));
                    break;
                case 403:
                    logHeartbeat();
                    break;
            }
        }
    }

    /**
     * A queued runnable and the time that orders it in flushPendingActions.
     */
    private class PendingAction {
        Runnable action;
        Date time;

        PendingAction(Runnable action, Date time) {
            this.action = action;
            this.time = time;
        }
    }

    /**
     * Orders PendingAction objects by ascending time, earliest first.
     */
    private class DateComparator implements Comparator<Object> {

        public int compare(Object first, Object second) {
            return compareDates((PendingAction) first, (PendingAction) second);
        }

        public int compareDates(PendingAction a, PendingAction b) {
            return a.time.compareTo(b.time);
        }

    }

}
