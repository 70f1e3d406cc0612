/*
 * Runs a sidebar overlay that lists mini-app entries registered by client apps over a Messenger,
 * and talks back to those clients to open, close and remove what they show. Messages reach
 * handleClientMessage through ClientHandler, and the first one calls initialize, which wires up
 * the receivers, the filter monitor, the alarm loop, the sidebar and the built-in settings entry.
 * Entries first go into allItems and move into shownItems only when the filter monitor allows
 * them. currentId marks the selected shown entry, and requestCounter ties each open request to the
 * client's replies. Deletions are posted to the handler, and once only internal ids remain,
 * exitAll shuts everything down. Static flags guarded by bindLock gate creation, binding and
 * initialization across instances in the process.
 */
package com.zentania.sdk;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Lifecycle order is onCreate (sets created), then bind, then the first client message
 * (initialize), then shutdown (resets initialized and sets destroyed), then onDestroy (resets
 * created). Every flag read by the handlers depends on that order.
 */
public final class ZentaniaUIService extends Service {

    /**
     * Passed to CrashReporter.installWithCallback in onCreate.
     */
    static final boolean DEBUG = false;

    /**
     * Extra put on the intent that the restart alarm delivers. onStartCommand treats an intent
     * carrying it, or a null intent, as a wake-up rather than a normal start.
     */
    private static final String IAP_EXTRA_KEY = "iap";
    /**
     * Id passed to ViewUtils.showServiceNotification. shutdown's stopForeground(true) removes that
     * notification again.
     */
    private static final int SERVICE_NOTIFICATION_ID = 7546613;

    /**
     * Delay after which hideSidebar closes the sidebar itself when an external client has not
     * confirmed closing with message 103.
     */
    private static final int FAILSAFE_DELAY_MS = 5000;
    /**
     * updateBubble drops the ready flag of the current entry once its endTime is more than this
     * many milliseconds old, so only fresh updates animate the bubble.
     */
    private static final int BADGE_TIMEOUT_MS = 10000; // 10sec

    /**
     * Static, so it survives across service instances in the same process. onCreate sets it, and
     * onDestroy clears it. handleClientMessage ignores all messages while it is false.
     */
    private static boolean created = false;
    /**
     * Set at the end of initialize and cleared by shutdown. The next client message after a
     * shutdown therefore re-initializes everything.
     */
    private static boolean initialized = false;
    /**
     * Serializes onCreate and handleBind so that the static flags and the restore/clear of saved
     * packages are not interleaved.
     */
    private static final Object bindLock = new Object();
    /**
     * Set by shutdown. Sidebar callbacks check it so that user input arriving after shutdown is
     * dropped.
     */
    private static boolean destroyed = false;

    private Context appContext;
    private SharedPrefsHelper uiPrefs;
    private SharedPrefsHelper appListPrefs;
    /**
     * Created in initialize. Sidebar and screen callbacks use it, so they assume initialize has
     * already run.
     */
    Analytics analytics;
    private NetworkState networkState;
    private BroadcastReceiver screenReceiver;

    private SidebarView sidebar;

    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;
    private BroadcastReceiver packageReceiver;
    private ZentaniaHandler handler;  // SDK Handler
    private AppFilterMonitor taskMonitor;  // Monitors the mini apps' application filters
    private final Object failsafeToken = new Object(); // token of the close-sidebar failsafe

    // Messenger for messages from SDK clients
    Messenger serviceMessenger = new Messenger(new ClientHandler());
    // Token of the delayed state broadcast posted to the handler.
    private final Object broadcastToken = new Object();

    /**
     * currentId is the selected shown entry, with 0 meaning none. startupId is the selection saved
     * under "uiprf1", read in initialize. previousId is the entry that hideSidebar and handleBack
     * return to when a disabled or transient entry is current.
     */
    private long currentId = 0, startupId = 0, previousId = 0;
    /**
     * Incremented for each open request, whether internal or sent to a client. onItemOpened and
     * onItemClosed ignore replies whose request id differs from it, so late replies to older
     * requests have no effect.
     */
    private long requestCounter = 0;
    // Token of the latest opened request (0 if none)
    private long pendingRequestId = 0;
    // True while items of the previous session are being restored
    private boolean startupPending = true;
    // True once the previously selected item has been restored
    private boolean startupMatched = false;
    // Timestamp of the newest entry in the previous session
    private Date startupDate = null;

    // Map of currently shown apps
    private final Hashtable<Long, MiniAppState> shownItems = new Hashtable<>();
    // Map of all available apps. Includes items not shown in the sidebar.
    private final Hashtable<Long, MiniAppState> allItems = new Hashtable<>();
    // Registered client Messengers, indexed by package name
    private final Hashtable<String, Messenger> clientMessengers = new Hashtable<>();

    /**
     * Set when onCreate runs while the static created flag is already true. onBind then hands out
     * no binder.
     */
    private boolean alreadyRunning = false;
    /**
     * Reported by the sidebar through SidebarStateAdapter and read in shouldShowBubble.
     */
    private boolean fullscreenActive;
    // Set when the service disables itself
    private boolean uninstallRequested = false;

    // Time when the sidebar was open last time
    private Date sidebarOpenedAt = null;
    // Pending messages
    private final ArrayList<Message> pendingMessages = new ArrayList<>();

    // True if an "OpenSearch" item exists in the sidebar
    private boolean searchAdded = false;
    // Set once the sidebar reports that it is attached
    private boolean sidebarAttached = false;
    /**
     * Mirrors the side tab state so that showBubble and hideBubble call the sidebar only on a real
     * change.
     */
    private boolean bubbleShown = false;
    // True while the sidebar is open
    private boolean sidebarOpen = false;
    // True while the overlay is shown
    private boolean menuOpen = false;
    /**
     * Maintained by ScreenStateReceiver. updateBubble animates only while it is true and passes it
     * as the animated flag when showing or hiding the bubble.
     */
    private boolean screenOn = true;
    /**
     * Tags the handler posts of scheduleAlarmLoop so that cancelAlarm and clearAndPost can remove
     * them as a group.
     */
    private final Object alarmToken = new Object();

    /**
     * Returns null to every bind on an instance flagged alreadyRunning. Otherwise it runs the
     * version check and restore in handleBind and returns the Messenger binder.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        logMessage("<233>");
        if (!alreadyRunning) {
            return handleBind(intent);
        } else {
            return null;
        }
    }

    /**
     * Repeats the handleBind checks for clients binding again after onUnbind returned true. The
     * binder it returns is unused, because onRebind has no return value.
     */
    @Override
    public void onRebind(final Intent intent) {
        logMessage("<234>");
        handleBind(intent);
    }

    /**
     * Returning true makes the system call onRebind, not onBind, when clients bind again later.
     */
    @Override
    public boolean onUnbind(final Intent intent) {
        logMessage("<235>");

        return true;
    }

    /**
     * Reads the caller's SDK version and package name from the bind intent. A different package
     * that is found older by compareSdkVersion disables this service's component. Otherwise, on
     * the first bind before initialize, every saved client package is restarted, and the saved
     * list is then emptied. That order matters because clearing first would leave nothing to
     * restart. The list is refilled by savePackage as entries arrive through addEntry. Any
     * exception is rethrown, so the bind fails loudly rather than returning a half-ready binder.
     */
    private IBinder handleBind(final Intent intent) {
        synchronized (bindLock) {
            try {
                String sdkVersion = intent.getStringExtra("com.zentania.sdk.p27");
                String packageName = intent.getStringExtra("com.zentania.sdk.p4");
                logMessage("<236>" + packageName);
                if (!TextUtils.equals(packageName, appContext.getPackageName())
                        && ViewUtils.compareSdkVersion(sdkVersion) < 0) {
                    logMessage("<237>" + intent.getStringExtra("com.zentania.sdk.p4"));
                    ViewUtils.setEnabled(appContext, false);
                } else if (!initialized) {
                    restoreAppEntries();
                    clearAppEntries();
                }

                return serviceMessenger.getBinder();
            } catch (final Exception e) {
                logError("<238>", e);
                throw new RuntimeException("Error initializing UI Service", e);
            }
        }
    }

    /**
     * Only the first instance in the process does real setup: it stores the context, builds the
     * main-looper handler and installs the crash callback. A later onCreate while created is still
     * true only sets alreadyRunning.
     */
    @Override
    public void onCreate() {
        synchronized (bindLock) {
            if (created == false) {
                super.onCreate();
                logMessage("<239>");
                created = true;
                appContext = getApplicationContext();
                handler = new ZentaniaHandler(Looper.getMainLooper());
                // On a crash, sends the action broadcast and cancels the alarm. The pending
                // service start built in initialize then no longer fires after the crash.
                CrashReporter.installWithCallback(appContext, DEBUG, new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent = new Intent("com.zentania.sdk.aab3");
                        appContext.sendBroadcast(intent);
                        cancelAlarm();
                    }
                });
                alreadyRunning = false;
            } else {
                logMessage("<240>");
                alreadyRunning = true;
            }
        }
    }

    /**
     * Called lazily from handleClientMessage on the first client message, not from onCreate.
     * startupId and startupDate are loaded before any entry is added, because addItem and
     * shouldAutoSelect compare against them. initialized is set last, so a failure part-way leaves
     * the next message to retry.
     */
    private void initialize() {
        logMessage("<241>");
        appContext = getApplicationContext();
        if (handler == null) {
            handler = new ZentaniaHandler(Looper.getMainLooper());
        }

        analytics = Analytics.getInstance(appContext);
        networkState = NetworkState.getInstance(appContext);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        screenReceiver = new ScreenStateReceiver();
        appContext.registerReceiver(screenReceiver, intentFilter);

        appListPrefs = new SharedPrefsHelper(SharedPrefsHelper.APP_LIST_PREFS, appContext);
        uiPrefs = new SharedPrefsHelper(SharedPrefsHelper.UI_PREFS, appContext);
        startupId = uiPrefs.getLong("uiprf1", 0L);
        // Newest entry endTime saved by markEntryReady. An absent value gives the epoch, so no
        // restored entry counts as older than or equal to it unless its endTime is also the epoch.
        startupDate = new Date(uiPrefs.getLong("uiprf2", 0L));

        registerPackageReceiver();
        initTaskMonitor(appContext, handler, allItems);
        // Turns the bound service into a started one as well, so it keeps running after clients
        // unbind. onStartCommand answers this start with START_STICKY.
        startService(new Intent(this, ZentaniaUIService.class)
                .setPackage(appContext.getPackageName()));
        ViewUtils.showServiceNotification(this, SERVICE_NOTIFICATION_ID);

        final Intent iapIntent = new Intent(this, ZentaniaUIService.class);
        iapIntent.setPackage(appContext.getPackageName());
        iapIntent.putExtra(IAP_EXTRA_KEY, true);
        alarmManager = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and refreshes its
        // extras. The same object is later cancelled by cancelAlarm.
        alarmIntent = PendingIntent.getService(appContext, 0, iapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Cancels any earlier alarm loop, then starts a new one that re-arms the alarm every four
        // seconds.
        restartAlarm();
        // Broadcasts a daily message to registered clients; see scheduleDailyReset for the timing.
        scheduleDailyReset();
        initSidebar();
        addSettingsItem();
        destroyed = false;
        initialized = true;
    }

    /**
     * Creates the sidebar and attaches the five adapters that route its events back into this
     * service. It must run after uiPrefs is set, because the sidebar adapters and the settings
     * item rely on it.
     */
    private void initSidebar() {
        sidebar = new SidebarView(appContext, new SidebarStateAdapter());
        sidebar.setListener(new ItemEventAdapter());
        sidebar.setSidebarListener(new SidebarActionAdapter());
        sidebar.setSearchListener(new BrowserLauncher());
        sidebar.setSelectListener(new ItemSelectAdapter());

        uiPrefs.commit();
    }

    /**
     * Reacts to package broadcasts. A replaced SDK client that is now older than this SDK is
     * marked disabled, and this service uninstalls itself. A removed package that has a registered
     * messenger loses all its entries without a removal message, since nothing is left to receive
     * one.
     */
    private void registerPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The field is nulled by shutdown, so a broadcast still in flight after
                // unregistering is only logged.
                if (packageReceiver == null) {
                    logMessage("<242>");
                } else if ((intent.getAction() != null) && (intent.getData() != null)) {
                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                        final String packageName = intent.getData()
                                .getSchemeSpecificPart();
                        if (ViewUtils.isSdkClient(appContext, packageName)
                                && ViewUtils.compareSdkVersion(appContext, packageName) < 0) {
                            ViewUtils.setClientDisabled(appContext, packageName, true);
                            logMessage("<243>" + packageName);
                            uninstallSelf();
                        }
                    } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                        final String packageName = intent.getData()
                                .getSchemeSpecificPart();
                        if (clientMessengers.containsKey(packageName)) {
                            logMessage("<244>" + packageName + "<245>");
                            removeAllForPackage(packageName, false);
                        }
                    }
                }
            }
        };

        final IntentFilter packageIntentFilter = new IntentFilter();
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry package: URIs. Without this data scheme the filter would match
        // none of them.
        packageIntentFilter.addDataScheme("package");
        appContext.registerReceiver(packageReceiver, packageIntentFilter);
    }

    /**
     * The allow listener shows an entry that the filter now permits. The block listener moves the
     * selection away before unshowing, so currentId never keeps pointing at an entry that has just
     * been taken out of shownItems.
     */
    private void initTaskMonitor(final Context context, final ZentaniaHandler handler,
                                 final Hashtable<Long, MiniAppState> items) {
        taskMonitor = new AppFilterMonitor(context, handler, items);
        taskMonitor.setAllowListener(new AppStateListener() {

            @Override
            public void run() {
                // The listener's value carries the affected entry id as a Long.
                final long id = (Long) value;
                if (allItems.containsKey(id) && !allItems.get(id).shown) {
                    logMessage("<246>" + id);
                    markEntryReady(id);
                }
            }
        });
        taskMonitor.setBlockListener(new AppStateListener() {

            @Override
            public void run() {
                final long id = (Long) value;
                if (allItems.containsKey(id) && (allItems.get(id).shown)) {
                    logMessage("<247>" + id);
                    long nextId = 0;
                    if (shownItems.containsKey(currentId)) {
                        // The current entry's endTime is the pivot, so the next selection is the
                        // first listed entry newer than it, never the blocked id itself.
                        nextId = findNextItemFor(shownItems.get(currentId).endTime, id);
                    } else {
                        nextId = findNextItemFor(null, id);
                    }
                    selectItem(nextId);
                    unshowEntry((Long) value);
                }
            }
        });
    }

    /**
     * Clearing created lets the next onCreate do full setup again. A pending uninstall is
     * completed first, and shutdown is skipped when it has already run.
     */
    @Override
    public void onDestroy() {
        logMessage("<150>");
        super.onDestroy();
        created = false;

        if (uninstallRequested) {
            ViewUtils.completeUninstall(appContext);
        }
        if (!destroyed) {
            shutdown();
        }
    }

    /**
     * Stops the alarm loop first, so no alarm restarts the service during teardown. Internal items
     * other than settings are removed before sidebar.onFinish. Receivers are unregistered and
     * their fields nulled, which makes their onReceive null checks drop late broadcasts. Resetting
     * initialized means a later client message runs initialize again, while destroyed silences
     * sidebar callbacks.
     */
    private void shutdown() {
        logMessage("<248>");
        cancelAlarm();
        stopForeground(true);
        stopSelf();
        if (sidebar != null) {
            removeInternalItems();
            sidebar.onFinish();
            sidebar = null;
            sidebarAttached = false;
        }
        if (taskMonitor != null) {
            taskMonitor.stop();
        }
        if (screenReceiver != null) {
            appContext.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (packageReceiver != null) {
            appContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        if (handler != null) {
            handler.finish();
            handler = null;
        }
        ZentaniaHandler.releaseAll();
        initialized = false;
        destroyed = true;
        logMessage("<249>");
    }

    /**
     * A null intent (a sticky restart) or the alarm's intent counts as a wake-up. If nothing has
     * initialized yet, the saved client packages are restarted and the start is not made sticky,
     * leaving it to the clients' messages to initialize. A normal start after shutdown stops the
     * service again.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        logMessage("<250>");
        if (intent == null || intent.getBooleanExtra(IAP_EXTRA_KEY, false)) {
            logMessage("<251>");
            if (!initialized) {
                restoreAppEntries();
                return START_NOT_STICKY;
            }
            return START_STICKY;
        } else {
            if (destroyed) {
                stopSelf();
                return START_STICKY;
            }
        }

        return START_STICKY;
    }

    /**
     * Asks the sidebar to refresh its snapshot when the system reports low memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        logMessage("<96>");
        if (sidebar != null) {
            sidebar.refreshSnapshot();
        }
    }

    /**
     * Only levels from TRIM_MEMORY_RUNNING_LOW (10) to TRIM_MEMORY_RUNNING_CRITICAL (15) trigger a
     * refresh. TRIM_MEMORY_RUNNING_MODERATE (5) and the background and UI-hidden levels are
     * ignored.
     */
    @Override
    @TargetApi(14)
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_RUNNING_LOW
                && level <= TRIM_MEMORY_RUNNING_CRITICAL) {
            logMessage("<252>" + level);
            if (sidebar != null) {
                sidebar.refreshSnapshot();
            }
        }
    }

    /**
     * Builds the internal search entry with id -1. Its icon is drawn at 60 dp square in grey and
     * converted to a bitmap, and its bubble background is white at alpha 0xCC. It is added as a
     * normal listed item.
     */
    private void addSearchItem() {
        logMessage("<253>");
        final AppInfo searchApp = new AppInfo(appContext, -1L, "Search");
        Picture searchIcon = PictureFactory.createSearchIcon(
                (int) ViewUtils.convertDpToPx(60, appContext),
                (int) ViewUtils.convertDpToPx(60, appContext),
                0xFF666666, ViewUtils.convertDpToPx(5, appContext), ViewUtils.convertDpToPx(25, appContext));
        searchApp.setIcon(ViewUtils.convertPictureToBitmap(searchIcon));
        searchApp.bubbleBackgroundColor = 0xCCFFFFFF;
        addItem(searchApp);
    }

    /**
     * Builds the internal settings entry with id -1001, using two 30 dp bitmaps decoded from
     * embedded strings. It goes through addBackgroundItem, which makes it the sidebar's default
     * app rather than a listed item.
     */
    private void addSettingsItem() {
        final AppInfo settingsApp = new AppInfo(appContext, -1001L, "Settings");
        int iconWidth = (int) ViewUtils.convertDpToPx(30, appContext);
        int iconHeight = (int) ViewUtils.convertDpToPx(30, appContext);
        settingsApp.setIcon(ViewUtils.decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAADoAAAA6CAYAAADhu0ooAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo4MkZFRDc1QUVCM0ZFMzExOEU4RjkwNUVEQ0Q1RTM5NyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo2QjMxNjZCNDNGRUIxMUUzQTEyN0EzOThFODUzMjMzQyIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo2QjMxNjZCMzNGRUIxMUUzQTEyN0EzOThFODUzMjMzQyIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+I04qpAAABV1JREFUeNrUW21oXEUUnd0mlWqkKugPqR+xJQZEsH5HLSnR0P6RYmjRgpLoDwUxpihWWKk/hNZoEVrFQv1A0UaQRiulBEVrbRuh1a1YpeBGQ9RWi4kQgqVtUtJ4LnsWHmHfvDvvzVvyLhzI7rtz556382bumXnJlUolUwN7EOgBbgIW8LszwI/AVuDjuIGbmppUfnU1IPkKsL7K90K4hbgZeD7NJPIpk2wLITnb1tM3s0QfS8l3zhG9PiXf1InWA/Mc/C9IyXcec/FOdDVQBCaBKeAgcJ+pvUmfB5iD5FIcGhpa7YvoRmAncAuQY5t7gC+Abku7BYGlRGNR/t3scxlzyDGnnSC7MSnRXqBgabuV62PFpPOVwA5gFFjiQFR8/2HbFYxVsR72FZZvAWR7bcFzloLhSeBNRYIzwDPACPAi10Qf9gPwEnAd8Nos4mH2NAqIN1yIXgT8BSw02bIJYBHIntIO3TszSNIw5ztcntFLTHZtoQvRYxkmesyF6C/AVxkkuRfPZ8l1eXkU+DNDJCXXrjgy7QSwHPgGuDphEmPAIEfKOL+7FGhm8XG5B5LL8WueiKtHRxKQPQ/sBl4H9vNz2KhqZeWzKkb9XSE5krQElACbY0wIdwMPAPssJCs3RHw62MZ1Inw1iqSWqPg85dBxP3A7cCjGEDzEtv0ObbpR/uV9EO1w0Ip9wEPA6QTP22nG6HPQsR0+iHYqO/yOuwTTHmbQacY6rPTvTEpUKqR2RUeT7GzK43IxxeViUuHbjuFrreaCs+5i4GGgKaDer1Aq/7e4dNismfFv5OefKcls7eTadlElit2Jz0B2lJ/PAb8CH2KiGg6qlye4DMyPcednKKV+t2x7bAKerbINM00JVrAM+WuB4Zj7W1OUbtuFqKyTXyv1XjX7lot+mG2ZJc6rmYjqdZbrg1x6TMwfok3u0gsJSBrepDBbqhh2hj5LY/YRZcKtkKf29K4WaF3Km5iz1ake1FSLEG1IGORvy7XbHOLYfE8mzLHBxwb2jHJWj7K6iDIxkeU9rH22EXHUIc5PMftQzb55xfoXZbYtzY8c4vTF7ENjJSH6TsIgd1mu7VMW6P30DZ1MEub4thDdBuxKEGRFRPXUGRF/V0StKrFXJshP4m+rY0WyBnicU/ySwJJQr3g+LmP7HRY1IurifuAR4IbAkvEBsCci/hr2EWWnWPpVJsjfgPelPEVlNJ2LONq/CvhDsRaWWMOe87wPVM+aOEomCrFrQOh4XPVynPJLowkLKWx4FZRa+LCNpFaPaierDQmfpWrP/gal77s+hLdM+2MKP1EmnwD3eiApMT41ukPnfzW7ERqi8ppMrzLBC4EBFulxhEKOSmeAsTT2MobtGR9EpfNGh2TnU3aJtGp1aNfKNlscdXEjBHfkTY2adXNMujtJVSLqH/icVdhoYPeimc/1Kv4d1+RMtAe/7Ewcoj5I1tKsZG1Dd12GSBrm+pzrL9pAnXmxyZb9B1zpcuLdkkGShjm3uAzdLJK05p73IJjnmh11ITrMRVtrR0x5N3HMY8JjjHnEoc1AZcPaZdbtImENSTm22MTCQiqbYgKCRcZoZMx2JdlhSs1YBcMiUz4EXhxBcrzKNWkj+7HaA2Q50G0LublyOv6lKb8SF0bSeuIdVQJKQ3n37mCVa3ssJCudTzj8khOWETTOvnZXuSa5LbORFNNsR55kHSpHAnJIe541abHGk8w4S8VbTfkIRH6k7yUXW+nnQrSi4AcJF5tMwbcYvMnafx5I+w3sUkq+zpY20fdS8p1zRPca3Rstm+mbWaJi8q8ea035fYSzge/P8ru1RvcvI4nsfwEGAG2KQ8TPkQ9FAAAAAElFTkSuQmCC", iconWidth, iconHeight));
        settingsApp.setSecondaryIcon(ViewUtils.decodeBase64Bitmap("iVBORw0KGgoAAAANSUhEUgAAADoAAAA6CAYAAADhu0ooAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo4MkZFRDc1QUVCM0ZFMzExOEU4RjkwNUVEQ0Q1RTM5NyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo0OUY3RDJGQjNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo0OUY3RDJGQTNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjg0RkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+AvEaXAAABWhJREFUeNrUW39oVWUYPue6GdaGFRT90a+VlCBBVqu0ZMMc+k/ELkoJyVZ/FIRrUmRwy6BAW0ngigSzSMwF4ZohMhAyLRdoXaMVUqMuK38keQMZ+GuTuZ6XPQcu457vvN/5zhmeFx7Yvef93u99zv3O973P9535ra2t3jTYk0AncC8wi99dAH4GuoEv4gbu6+tT+dVMA8l3gLVVvhfCC4j7gFfTTCKXMsnFISSn2lr6Zpbosyn5XnFE707JN3WitcAMC/+rUvKdwVwSJ7ocKAKjwBhwEFjiTb9Jn98xB8mlmM/nlydFdD2wE7gf8NnmUWAv0GFoN6tiKdFYlH8H+1zEHHzmtBNk17sS7QIKhrbdXB8Dk86XATuA08AcC6Li+y/bLmWswDrZV1i+BZDtMgX3DQXDC8CHigQngJeAYeANrolJ2E/AW8AdwHtTiIfZiyggPrAheg1wEpjtZctGgJtB9qx26D6cQZIec37I5hm91suuzbYhejTDRI/aEP0d+DqDJPfh+RyyXV6eAY5liKTk2h5Hpp0AmoEDwK2OSZSBAY6UM/zuOmAui48bEiDZjF/zRFw9OuxA9jKwG3gf+Jafw0ZVEyufJ2LU3wHJYdcSUAJsjDEhPALIIr3fQDK4IeKTZxvbifDdKJJaouKz2qLjXuBB4FCMIXiIbXst2nSg/MslQTRvoRV7gKeA8w7P23nG6LHQsfkkiLYpO/yBuwTjCcyg44x1WOnf5kpUKqR2RUeT7GzK43IxxeViUuHbjuFrreaCs+5i4GGgKaDer1Aq/7e4dNismfFv5OefKcls7eTadlElit2Jz0B2lJ/PAb8CH2KiGg6qlye4DMyPcednKKV+t2x7bAKerbINM00JVrAM+WuB4Zj7W1OUbtuFqKyTXyv1XjX7lot+mG2ZJc6rmYjqdZbrg1x6TMwfok3u0gsJSBrepDBbqhh2hj5LY/YRZcKtkKf29K4WaF3Km5iz1ake1FSLEG1IGORvy7XbHOLYfE8mzLHBxwb2jHJWj7K6iDIxkeU9rH22EXHUIc5PMftQzb55xfoXZbYtzY8c4vTF7ENjJSH6TsIgd1mu7VMW6P30DZ1MEub4thDdBuxKEGRFRPXUGRF/V0StKrFXJshP4m+rY0WyBnicU/ySwJJQr3g+LmP7HRY1IurifuAR4IbAkvEBsCci/hr2EWWnWPpVJsjfgPelPEVlNJ2LONq/CvhDsRaWWMOe87wPVM+aOEomCrFrQOh4XPVynPJLowkLKWx4FZRa+LCNpFaPaierDQmfpWrP/gal77s+hLdM+2MKP1EmnwD3eiApMT41ukPnfzW7ERqi8ppMrzLBC4EBFulxhEKOSmeAsTT2MobtGR9EpfNGh2TnU3aJtGp1aNfKNlscdXEjBHfkTY2adXNMujtJVSLqH/icVdhoYPeimc/1Kv4d1+RMtAe/7Ewcoj5I1tKsZG1Dd12GSBrm+pzrL9pAnXmxyZb9B1zpcuLdkkGShjm3uAzdLJK05p73IJjnmh11ITrMRVtrR0x5N3HMY8JjjHnEoc1AZcPaZdbtImENSTm22MTCQiqbYgKCRcZoZMx2JdlhSs1YBcMiUz4EXhxBcrzKNWkj+7HaA2Q50G0LublyOv6lKb8SF0bSeuIdVQJKQ3n37mCVa3ssJCudTzj8khOWETTOvnZXuSa5LbORFNNsR55kHSpHAnJIe541abHGk8w4S8VbTfkIRH6k7yUXW+nnQrSi4AcJF5tMwbcYvMnafx5I+w3sUkq+zpY20fdS8p1zRPca3Rstm+mbWaJi8q8ea035fYSzge/P8ru1RvcvI4nsfwEGAG2KQ8TPkQ9FAAAAAElFTkSuQmCC", iconWidth, iconHeight));
        addBackgroundItem(settingsApp);
    }

    /**
     * Start and end times are the epoch, so in findNextItem a later date is never before this
     * entry's endTime, and internal items are not picked as newer than anything. An existing map
     * entry with the same id is kept. The item is auto-selected only when it matches the saved
     * selection and the sidebar is closed.
     */
    private void addItem(AppInfo item) {
        final MiniAppState entry = createEntry(item);
        entry.startTime = new Date(0L);
        entry.endTime = new Date(0L);
        synchronized (shownItems) {
            if (!shownItems.containsKey(item.appId)) {
                shownItems.put(item.appId, entry);
            }
            if (!allItems.containsKey(item.appId)) {
                allItems.put(item.appId, entry);
            }
        }
        sidebar.addAppItem(entry);
        if (!sidebarOpen && startupId == item.appId) {
            selectItem(item.appId, false);
        }
    }

    /**
     * Disabled entries are not written to "uiprf1" when selected. selectItem instead remembers the
     * previous entry for them, so leaving returns there.
     */
    private void addBackgroundItem(AppInfo item) {
        final MiniAppState entry = createEntry(item);
        entry.enabled = false;
        synchronized (shownItems) {
            if (!shownItems.containsKey(item.appId)) {
                shownItems.put(item.appId, entry);
            }
            if (!allItems.containsKey(item.appId)) {
                allItems.put(item.appId, entry);
            }
        }

        // Only the settings id is handed to setDefaultApp. Any other background item is listed
        // like a normal one.
        if (item.appId != -1001) {
            sidebar.addAppItem(entry);
        } else {
            sidebar.setDefaultApp(entry);
        }
    }

    /**
     * Every entry built here is internal and uses the SDK's own package name. Its className is set
     * to the id as a string, so selectItem's className comparison never treats two internal items
     * as the same.
     */
    private MiniAppState createEntry(final AppInfo app) {
        final MiniAppState entry = new MiniAppState();
        entry.miniApp = app;
        entry.appId = app.appId;
        app.className = String.valueOf(app.appId);
        app.packageName = "com.zentania.sdk";
        entry.internal = true;
        return entry;
    }

    /**
     * Ignored while a removal message for this id is still queued for a dead client, so an entry
     * cannot come back before its removal is delivered. The package is saved before the duplicate
     * check, so restoreAppEntries restarts it either way. Id 0 is rejected and reported, because 0
     * means "nothing selected" to currentId and selectItem. An entry the filter does not yet allow
     * stays hidden until the allow listener shows it.
     */
    private void addEntry(MiniAppState entry) {
        long id = entry.miniApp.appId;
        if (!hasPendingRemoval(id)) {
            savePackage(entry.miniApp.packageName);
            logMessage("<104>" + id + "<254>" + entry.miniApp.packageName + "<23>");
            synchronized (allItems) {
                if (allItems.containsKey(id)) {
                    logMessage("<255>" + id);
                    return;
                }
                if (id == 0L) {
                    logMessage("<121>" + id);
                    CrashReporter.reportException(appContext, new RuntimeException("aim"));
                    return;
                }
                allItems.put(id, entry);
            }
            taskMonitor.applyEntry(entry);
            if (taskMonitor.isAllowed(id)) {
                markEntryReady(id);
            }
        } else {
            logMessage("<256>" + entry.miniApp.appId + "<257>");
        }
    }

    /**
     * Moves a known entry into shownItems and the sidebar. "uiprf2" only ever grows: for example,
     * with 5000 stored, an endTime of 4000 leaves it unchanged and 6000 replaces it. The search
     * item is added once, with the first shown entry, and a positive badge count refreshes the
     * entry's item in the sidebar.
     */
    private void markEntryReady(long id) {
        if (allItems.containsKey(id)) {
            MiniAppState entry = allItems.get(id);
            synchronized (shownItems) {
                entry.shown = true;
                shownItems.put(entry.miniApp.appId, entry);
            }
            sidebar.addAppItem(entry);
            if (entry.endTime.getTime() > uiPrefs.getLong("uiprf2", 0L)) {
                uiPrefs.putLong("uiprf2", entry.endTime.getTime());
                uiPrefs.commit();
            }
            if (!sidebarOpen && shouldAutoSelect(entry)) {
                selectItem(entry.miniApp.appId, false);
            }
            if (!searchAdded) {
                ensureSearchItem();
            }
            if (entry.miniApp.notificationBadgeNumber > 0) {
                sidebar.updateAppItems(entry, true, false);
            }
            updateBubble();
        } else {
            logMessage("<258>" + id);
        }
    }

    private void ensureSearchItem() {
        addSearchItem();
        searchAdded = true;
    }

    /**
     * While the previous session's entries are coming back (the sidebar has not been opened and
     * each endTime is at or before startupDate), selection follows each entry until the saved
     * startupId arrives, then stays there. Example with startupDate 1000 and startupId 7: entry 5
     * at 900 is selected; entry 7 at 950 sets startupMatched and is selected; entry 9 at 800
     * returns false; entry 11 at 1200 ends restore mode and is selected.
     */
    private boolean shouldAutoSelect(MiniAppState entry) {
        if (startupPending) {
            if (sidebarOpenedAt == null && entry.endTime.getTime() <= startupDate.getTime()) {
                if (entry.miniApp.appId == startupId) {
                    startupMatched = true;
                } else if (startupMatched) {
                    return false;
                }
            } else {
                startupPending = false;
            }
        }
        return true;
    }

    /**
     * For a shown entry, compares the new data with the stored one. An icon change (Arrays.equals
     * also handles nulls) or a colour change refreshes the bubble icon, and a changed title, title
     * flag or icon on the current entry refreshes the header. The stored AppInfo is then replaced
     * wholesale. A hidden entry only takes the new data. An unknown id is logged and dropped.
     */
    private void updateEntry(MiniAppState entry) {
        boolean notify = true;
        long id = entry.miniApp.appId;
        logMessage("<259>" + id + "<254>" + entry.miniApp.packageName + "<260>");
        if (allItems.containsKey(id)) {
            MiniAppState existing = allItems.get(id);
            if (shownItems.containsKey(id)) {
                boolean iconChanged;
                if (!Arrays.equals(existing.miniApp.icon, entry.miniApp.icon)) {
                    existing.miniApp.icon = entry.miniApp.icon;
                    iconChanged = true;
                } else {
                    iconChanged = false;
                }
                if (iconChanged || entry.miniApp.bubbleBackgroundColor != existing.miniApp.bubbleBackgroundColor) {
                    existing.miniApp.bubbleBackgroundColor = entry.miniApp.bubbleBackgroundColor;
                    sidebar.updateBubbleIcon(existing);
                }
                if (currentId == id && (entry.miniApp.showTitle != existing.miniApp.showTitle
                        || !TextUtils.equals(entry.miniApp.contentTitle, existing.miniApp.contentTitle) || iconChanged)) {
                    existing.miniApp.contentTitle = entry.miniApp.contentTitle;
                    existing.miniApp.showTitle = entry.miniApp.showTitle;
                    sidebar.updateHeader(existing);
                }
                existing.miniApp = entry.miniApp;
                if (!sidebarOpen) {
                    // With the sidebar closed, each update of a shown entry makes it current,
                    // without asking the previous one to close.
                    selectItem(id, false);
                }
                // A ready update marks the entry as having new content (badgeNew) and advances its
                // endTime. An update that is not ready refreshes the item without notifying.
                if (entry.ready) {
                    existing.ready = true;
                    existing.badgeNew = true;
                    existing.endTime = entry.endTime;
                } else {
                    notify = false;
                }
                sidebar.updateAppItems(existing, notify, iconChanged);
                updateBubble();
            } else {
                existing.miniApp = entry.miniApp;
                if (entry.ready) {
                    existing.ready = true;
                    existing.badgeNew = true;
                    existing.endTime = entry.endTime;
                }
            }
        } else {
            logMessage("<261>" + id + "<254>" + entry.miniApp.packageName + "<260>");
        }
    }

    /**
     * Before the current entry goes away, selects the next one, using its endTime as the pivot;
     * when none is left, the sidebar closes. The removal message and the deletion are both posted
     * to the handler in that order. deliverToClient therefore still finds the id in allItems when
     * it looks up the package.
     */
    private void removeEntry(long id, boolean notify) {
        logMessage("<262>" + id);
        if (id == currentId) {
            long nextId = findNextItemFor(shownItems.get(currentId) != null
                    ? shownItems.get(currentId).endTime : null, id);
            if (nextId != 0L) {
                selectItem(nextId);
            } else if (sidebarOpen) {
                closeSidebar();
            }
        }
        if (allItems.containsKey(id)) {
            if (notify) {
                notifyRemoved(id);
            }
            postDelete(id);
        }
    }

    /**
     * Runs on the handler after removeEntry. When the last entry of a package goes, its messenger
     * and its saved package name are dropped. exitAll runs whenever only internal ids remain, even
     * if this id was unknown.
     */
    private void deleteEntry(long id) {
        if (allItems.containsKey(id)) {
            logMessage("<263>" + id);
            String packageName = allItems.get(id).miniApp.packageName;
            if (allItems.get(id).shown) {
                unshowEntry(id);
            }
            taskMonitor.removeEntry(id);
            synchronized (allItems) {
                allItems.remove(id);
            }
            synchronized (clientMessengers) {
                if (!hasEntriesForPackage(packageName)) {
                    clientMessengers.remove(packageName);
                }
            }
            removeSavedPackage(packageName);
        } else {
            logMessage("<264>" + id);
        }
        if (onlyInternalItems()) {
            exitAll();
        }
    }

    private void unshowEntry(long id) {
        if (shownItems.containsKey(id)) {
            logMessage("<265>" + id);
            // Computed before the removal, so it tells whether this was the last external shown
            // entry. The sidebar uses that to decide how to remove the item.
            boolean lastExternal = onlyInternalShownExcept(id);
            if (sidebar.isAppInMenu(id)) {
                sidebar.removeAppItem(id, lastExternal);
            }
            synchronized (shownItems) {
                allItems.get(id).shown = false;
                shownItems.remove(id);
            }
            // With no external entries left and the sidebar closed, updateBubble hides the tab.
            if (lastExternal && !sidebarOpen) {
                updateBubble();
            }
        } else {
            logMessage("<266>" + id);
        }
    }

    /**
     * Message 3 tells the owning client its entry was removed. hasPendingRemoval looks for this
     * same code among queued messages.
     */
    private void notifyRemoved(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.zentania.sdk.p1", id);
        sendToClient(id, 3, bundle);
    }

    /**
     * Deferring the deletion keeps it behind any sendToClient already posted for this id, and
     * keeps allItems unchanged while callers such as syncClientEntries are still looping over it.
     */
    private void postDelete(final long id) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deleteEntry(id);
            }
        });
    }

    /**
     * Forgets the saved selection, so a later start does not try to restore an entry that is gone,
     * then tears the service down.
     */
    private void exitAll() {
        logMessage("<112>");
        uiPrefs.remove("uiprf1");
        uiPrefs.commit();
        analytics.trackExit("Exit - All Mini apps removed from UI");
        shutdown();
    }

    /**
     * Also true for an empty map, so deleting the very last entry triggers exitAll.
     */
    private boolean onlyInternalItems() {
        for (Long id : allItems.keySet()) {
            if (!ViewUtils.isInternalId(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as onlyInternalItems but over shownItems, ignoring excludedId. unshowEntry uses it to
     * learn whether the entry it removes was the last external one.
     */
    private boolean onlyInternalShownExcept(long excludedId) {
        for (Long id : shownItems.keySet()) {
            if (id != excludedId && !ViewUtils.isInternalId(id)) {
                return false;
            }
        }
        return true;
    }

    // Picks the item to show next: the first candidate newer than date, else the last candidate.
    // Returns 0 if only internal items remain.
    private long findNextItem(Date date, ArrayList<Long> excluded) {
        // Candidates keep the sidebar's list order minus the excluded ids. Example: the list is A
        // (endTime 100), B (300), C (200) and the date is 150, so B is the first whose endTime is
        // after the date. With a null date, or with no entry newer than the date, the result is C,
        // the last candidate.
        boolean allInternal = true;
        ArrayList<Long> candidates = new ArrayList<>();
        if (excluded == null) {
            excluded = new ArrayList<>();
        }
        for (MiniAppState entry : sidebar.getAppList()) {
            long id = entry.appId;
            boolean include = true;
            for (Long excludedId : excluded) {
                // The Long is unboxed, so ids are compared by value, not by object identity.
                include = id == excludedId ? false : include;
            }
            if (include) {
                candidates.add(id);
            }
        }
        for (Long candidate : candidates) {
            if (!ViewUtils.isInternalId(candidate)) {
                allInternal = false;
            }
        }
        long result;
        // Returning 0 makes selectItem clear the selection and close an open sidebar.
        if (allInternal) {
            result = 0L;
        } else {
            long fallback;
            if (!candidates.isEmpty()) {
                fallback = candidates.get(candidates.size() - 1);
            } else {
                fallback = 0L;
            }
            if (date != null) {
                for (Long candidate : candidates) {
                    if (shownItems.containsKey(candidate) && date.before(shownItems.get(candidate).endTime)) {
                        return candidate;
                    }
                }
                return fallback;
            }
            result = fallback;
        }
        return result;
    }

    /**
     * Convenience wrapper that excludes a single id, usually the one being removed or blocked.
     */
    private long findNextItemFor(Date date, long excludedId) {
        ArrayList<Long> excluded = new ArrayList<>();
        excluded.add(excludedId);
        return findNextItem(date, excluded);
    }

    /**
     * The key is the package name, and restoreAppEntries reads only the keys. Each call commits
     * straight away, so the list survives a crash.
     */
    private void savePackage(String packageName) {
        if (appListPrefs != null) {
            appListPrefs.putString(packageName, packageName);
            appListPrefs.commit();
        }
    }

    /**
     * Must run after the entry has left allItems; otherwise hasEntriesForPackage still sees it and
     * the package stays saved.
     */
    private void removeSavedPackage(String packageName) {
        if (!hasEntriesForPackage(packageName) && appListPrefs != null) {
            appListPrefs.remove(packageName);
            appListPrefs.commit();
        }
    }

    /**
     * Can be called from handleBind or onStartCommand before initialize, so the prefs helper is
     * created on demand. Each saved package gets its client service started, and the clients then
     * bind and register again.
     */
    private void restoreAppEntries() {
        if (appListPrefs == null) {
            appListPrefs = new SharedPrefsHelper(SharedPrefsHelper.APP_LIST_PREFS, appContext);
        }
        for (String packageName : appListPrefs.getAll().keySet()) {
            ViewUtils.startClientService(appContext, packageName);
        }
    }

    /**
     * Hour set to 1 with minutes and seconds kept, then 24 hours added. At 15:30 that gives 01:30
     * the next day, about 10 hours away. At 00:20 it gives 01:20 the next day, about 25 hours
     * away, so today's 01:20 is skipped. Each run sends message 403 to every registered client and
     * schedules the next one.
     */
    private void scheduleDailyReset() {
        long now = Calendar.getInstance().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.add(Calendar.HOUR_OF_DAY, 24);
        logMessage("<267>" + (calendar.getTimeInMillis() - now));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Messenger messenger : clientMessengers.values()) {
                    Message message = Message.obtain(null, 403, 0, 0);
                    sendMessage(messenger, message);
                }
                scheduleDailyReset();
            }
        }, calendar.getTimeInMillis() - now);
    }

    /**
     * Empties the saved package list after restoreAppEntries has used it during the first bind.
     */
    private void clearAppEntries() {
        if (appListPrefs != null) {
            appListPrefs.clear();
            appListPrefs.commit();
        }
    }

    /**
     * Only acts while the sidebar is open and the entry is shown. Internal entries open a screen
     * locally, and all others send a request to their client.
     */
    private void openItem(long id) {
        if (sidebar != null && sidebarOpen && shownItems.containsKey(id)) {
            if (shownItems.get(id).internal) {
                openInternalScreen(id);
            } else {
                requestOpen(id);
            }
        }
    }

    /**
     * The request id is stored on the entry's AppInfo so that closeInternalScreen can report the
     * same id back to onItemClosed. The screen itself is shown in a handler post, after the
     * overlay is dismissed. Ids other than -1 and -1001 return without opening anything.
     */
    private void openInternalScreen(final long id) {
        logMessage("<268>" + id);
        requestCounter += 1L;
        ((AppInfo) shownItems.get(id).miniApp).lastRequestId = requestCounter;
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissOverlay();
                if (id == -1L) {
                    analytics.trackEvent("User", "Navigate To Search Screen", true);
                    sidebar.showSearch();
                } else {
                    if (id != -1001L) {
                        return;
                    }
                    analytics.trackEvent("User", "Navigate To Settings Screen", true);
                    sidebar.showSettings();
                }
                onItemOpened(id, requestCounter);
            }
        });
    }

    /**
     * Builds separate portrait and landscape layout bundles; they differ only in p22, where
     * landscape uses 0 instead of the footer height. The new request id is sent in p26, and the
     * client echoes it in replies 102 and 103, which onItemOpened and onItemClosed match against
     * requestCounter.
     */
    private void requestOpen(long id) {
        if (shownItems.containsKey(id)) {
            Bundle portrait = new Bundle();
            portrait.putInt("com.zentania.sdk.p19", 0);
            portrait.putInt("com.zentania.sdk.p20", sidebar.getHeaderHeight());
            portrait.putInt("com.zentania.sdk.p22", sidebar.getFooterHeight());
            portrait.putInt("com.zentania.sdk.p24", Gravity.LEFT | Gravity.TOP);
            portrait.putFloat("com.zentania.sdk.p23", 0.8F);
            Bundle landscape = new Bundle();
            landscape.putInt("com.zentania.sdk.p19", 0);
            landscape.putInt("com.zentania.sdk.p20", sidebar.getHeaderHeight());
            landscape.putInt("com.zentania.sdk.p22", 0);
            landscape.putInt("com.zentania.sdk.p24", Gravity.LEFT | Gravity.TOP);
            landscape.putFloat("com.zentania.sdk.p23", 0.8F);
            Bundle request = new Bundle();
            request.putLong("com.zentania.sdk.p1", id);
            request.putBundle("com.zentania.sdk.p2", portrait);
            request.putBundle("com.zentania.sdk.p3", landscape);
            requestCounter += 1L;
            logMessage("<269>" + id + "<130>" + requestCounter);
            request.putLong("com.zentania.sdk.p26", requestCounter);
            sendToClient(id, 2, request);
        }
    }

    /**
     * Id 0 means nothing is selected, so there is nothing to close. Internal entries close
     * locally, and external ones get message 4.
     */
    private void requestClose(long id) {
        logMessage("<270>" + id + "<23>");
        if (id != 0L && shownItems.containsKey(id)) {
            if (shownItems.get(id).internal) {
                closeInternalScreen(id);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("com.zentania.sdk.p1", id);
                sendToClient(id, 4, bundle);
            }
        }
    }

    /**
     * Reports a close only when the search or settings screen was actually showing. The report
     * carries the id of the request that opened the screen, so if that is still the latest request
     * and the sidebar is open, onItemClosed closes the sidebar.
     */
    private void closeInternalScreen(final long id) {
        boolean closed = true;
        if (id == -1L) {
            if (sidebar.isSearchShown()) {
                sidebar.hideSearch();
            } else {
                closed = false;
            }
        } else {
            if (id != -1001L) {
                return;
            }
            if (sidebar.isSettingsShown()) {
                sidebar.hideSettings();
            } else {
                closed = false;
            }
        }
        if (closed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppInfo app = (AppInfo) shownItems.get(id).miniApp;
                    onItemClosed(id, app.lastRequestId);
                }
            });
        }
    }

    private void logStatus() {
        logMessage("<271>");
    }

    /**
     * Ids are collected under the allItems lock, then deleted outside it, because deleteEntry
     * takes other locks and posts work. If the current entry belongs to this package, the next one
     * is chosen with all of the package's ids excluded, so selection cannot land on an entry about
     * to be deleted. With no matches, the service still exits if only internal entries remain.
     */
    private void removeAllForPackage(String packageName, boolean notify) {
        logMessage("<272>" + packageName);
        boolean currentRemoved = false;
        ArrayList<Long> ids = new ArrayList<>();
        synchronized (allItems) {
            for (Long id : allItems.keySet()) {
                if (allItems.get(id).miniApp.packageName != null
                        && allItems.get(id).miniApp.packageName.equals(packageName)) {
                    ids.add(id);
                    if (id == currentId) {
                        currentRemoved = true;
                    }
                }
            }
        }
        if (currentRemoved) {
            // notify is passed as selectItem's closePrevious flag. When it is true and the sidebar
            // is open, the new entry opens and the current one is asked to close first.
            selectItem(findNextItem(shownItems.get(currentId).endTime, ids), notify);
        }
        for (Long id : ids) {
            deleteEntry(id);
        }
        if (ids.isEmpty() && onlyInternalItems()) {
            exitAll();
        }
    }

    /**
     * Removes the search item and any other internal item, keeping settings. Resetting searchAdded
     * makes markEntryReady add the search item again for the next shown entry.
     */
    private void removeInternalItems() {
        for (Long id : shownItems.keySet()) {
            if (ViewUtils.isInternalId(id) && id != -1001L) {
                sidebar.removeAppItem(id, true);
            }
        }
        searchAdded = false;
    }

    /**
     * Disables the component and sets uninstallRequested, which makes handleClientMessage ignore
     * everything from now on. onDestroy finishes the uninstall after shutdown stops the service.
     */
    private void uninstallSelf() {
        ViewUtils.setEnabled(appContext, false);
        uninstallRequested = true;
        ViewUtils.prepareUninstall(appContext);
        shutdown();
    }

    /**
     * Also asks the previously open entry to close when the sidebar is open.
     */
    private void selectItem(long id) {
        selectItem(id, true);
    }

    /**
     * With the sidebar open, opens the new entry and closes the previous one unless both share a
     * className. Selecting an enabled entry saves it as "uiprf1" and schedules the state
     * broadcast. Selecting a disabled one remembers the previous non-transient entry in
     * previousId. Id 0 clears the selection. Any other unknown id is replaced by the first listed
     * entry whose endTime is after the current time, or else by the last listed one, and the event
     * is reported.
     */
    private void selectItem(long id, boolean closePrevious) {
        logMessage("<273>" + id + "<274>" + closePrevious);
        if (shownItems.containsKey(id)) {
            long previous = this.currentId;
            if (sidebarOpen) {
                openItem(id);
                if (closePrevious && shownItems.containsKey(previous)
                        && !shownItems.get(previous).miniApp.className.equals(shownItems.get(id).miniApp.className)) {
                    requestClose(previous);
                }
            }
            this.currentId = id;
            if (previous != this.currentId) {
                sidebar.setCurrentApp(shownItems.get(this.currentId));
                if (shownItems.get(id).enabled) {
                    uiPrefs.putLong("uiprf1", this.currentId);
                    uiPrefs.commit();
                    scheduleStateBroadcast();
                } else if (shownItems.containsKey(previous) && !ViewUtils.isTransientId(previous)) {
                    previousId = previous;
                }
            }
        } else if (id == 0L) {
            if (sidebarOpen) {
                closeSidebar();
            }
            this.currentId = id;
        } else {
            selectItem(findNextItem(new Date(), null));
            CrashReporter.reportException(appContext, new RuntimeException("nema"));
        }
    }

    /**
     * Each call replaces the pending broadcast, so a burst of selections yields one broadcast 10
     * seconds after the last one. The runnable reads currentId and "uiprf2" when it runs, not when
     * it is scheduled.
     */
    private void scheduleStateBroadcast() {
        handler.removeAllPostsFromQueue(broadcastToken);
        handler.clearAndPost(new Runnable() {
            @Override
            public void run() {
                long lastTimestamp = uiPrefs.getLong("uiprf2", 0L);
                Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
                intent.putExtra("com.zentania.sdk.p28", "com.zentania.sdk.trb3");
                intent.putExtra("com.zentania.sdk.p31", lastTimestamp);
                intent.putExtra("com.zentania.sdk.p30", currentId);
                intent.putExtra("com.zentania.sdk.p4", getPackageName());
                sendBroadcast(intent);
            }
        }, 10000, broadcastToken);
    }

    /**
     * Holds the allItems lock for the scan, so it can be called while entries are being added or
     * removed elsewhere.
     */
    private boolean hasEntriesForPackage(String packageName) {
        synchronized (allItems) {
            for (Long id : allItems.keySet()) {
                if (allItems.get(id).miniApp.packageName != null
                        && allItems.get(id).miniApp.packageName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Delivery goes through the handler so it stays ordered with postDelete and the other posted
     * work.
     */
    private void sendToClient(final long id, final int what, final Bundle bundle) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverToClient(id, what, bundle);
            }
        });
    }

    /**
     * Drops the message if the entry was deleted in the meantime. The id and package are stamped
     * into the bundle because sendMessage and hasPendingRemoval read them back from it.
     */
    private void deliverToClient(long id, int what, Bundle bundle) {
        if (!allItems.containsKey(id)) {
            logMessage("<275>" + id);
        } else {
            Message message = Message.obtain(null, what, 0, 0);
            if (message != null) {
                String packageName = allItems.get(id).miniApp.packageName;
                bundle.putLong("com.zentania.sdk.p1", id);
                bundle.putString("com.zentania.sdk.p4", packageName);
                message.setData(bundle);
                sendMessage(clientMessengers.get(packageName), message);
            }
        }
    }

    /**
     * A dead client that is still installed gets the message queued and its service restarted;
     * registerClient sends the queue when the client comes back. A dead client that is no longer
     * installed loses all its entries. Any other remote failure is only reported.
     */
    private void sendMessage(Messenger messenger, Message message) {
        String packageName = message.getData().getString("com.zentania.sdk.p4");
        try {
            messenger.send(message);
        } catch (DeadObjectException e) {
            if (ViewUtils.isPackageInstalled(appContext, packageName)) {
                // Queue the message until the restarted client registers again
                synchronized (pendingMessages) {
                    pendingMessages.add(message);
                }
                logMessage("<276>" + packageName);
                if (packageName != null) {
                    ViewUtils.startClientService(appContext, packageName);
                } else {
                    logMessage("<277>");
                }
            } else {
                logMessage("<278>" + message.what + "<279>" + packageName);
                removeAllForPackage(packageName, false);
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            logMessage("<280>" + message.getData().size());
            CrashReporter.reportException(appContext, e);
            e.printStackTrace();
        }
    }

    /**
     * The messenger is stored only when the package already has entries. Queued messages for this
     * package are moved out under the lock and sent afterwards, because a failed send re-queues
     * into the same list and would otherwise change it while it is being iterated. The client's
     * reported ids then prune stale entries.
     */
    private void registerClient(String packageName, Messenger messenger, long[] ids) {
        if (packageName != null) {
            logMessage("<281>" + packageName);
            if (hasEntriesForPackage(packageName)) {
                clientMessengers.put(packageName, messenger);
            }
            ArrayList<Message> queued = new ArrayList<>();
            synchronized (pendingMessages) {
                Iterator<Message> iterator = pendingMessages.iterator();
                while (iterator.hasNext()) {
                    Message message = iterator.next();
                    if (packageName.equals(message.getData().getString("com.zentania.sdk.p4"))) {
                        queued.add(message);
                        iterator.remove();
                    }
                }
            }
            for (Message message : queued) {
                sendMessage(messenger, message);
            }
            if (ids != null) {
                syncClientEntries(ids, packageName);
            }
        }
    }

    /**
     * True when a removal message (code 3) for this id is waiting for its client to come back.
     * addEntry uses it to refuse re-adding the entry.
     */
    private boolean hasPendingRemoval(long id) {
        synchronized (pendingMessages) {
            for (Message message : pendingMessages) {
                if (message.getData().getLong("com.zentania.sdk.p1") == id && message.what == 3) {
                    return true;
                }
            }
            return false;
        }
    }

    // Removes the entries of the package that the client no longer reports
    private void syncClientEntries(long[] ids, String packageName) {
        // Example: the client reports [4, 5] and the service holds ids 3 and 4 for that package,
        // so entry 3 is removed without notifying. removeEntry defers the map removal, so allItems
        // is not changed during this loop.
        for (Long id : allItems.keySet()) {
            if (packageName.equals(allItems.get(id).miniApp.packageName)) {
                boolean found = false;
                for (long clientId : ids) {
                    if (id == clientId) {
                        found = true;
                    }
                }
                if (!found) {
                    logMessage("<282>");
                    removeEntry(id, false);
                }
            }
        }
    }

    /**
     * Handles back in order: the overlay closes first; a transient current entry returns to
     * previousId; otherwise the sidebar closes. The id argument is only logged.
     */
    private void handleBack(long id) {
        logMessage("<283>" + id);
        if (menuOpen) {
            dismissOverlay();
        } else if (ViewUtils.isTransientId(currentId)) {
            selectItem(previousId);
        } else {
            closeSidebar();
            analytics.trackEvent("User", "Sidebar Close", "User Pressed Back");
        }
    }

    /**
     * Replies to an older request are ignored. If the sidebar closed while the client was opening,
     * the client is told to close again. Otherwise the request becomes pending, the loading view
     * is arranged, the badge count is cleared and loading is hidden, with true passed for external
     * entries.
     */
    private void onItemOpened(long id, long requestId) {
        logMessage("<284>" + id + "<285>" + currentId + "<286>" + sidebarOpen + "<287>" + requestId
                + "<288>" + requestCounter);
        if (requestId == requestCounter && allItems.containsKey(id)) {
            if (!sidebarOpen) {
                requestClose(id);
            } else {
                pendingRequestId = requestId;
                updateContentMode(id);
                MiniAppState entry = allItems.get(id);
                if (entry.miniApp.notificationBadgeNumber > 0) {
                    entry.miniApp.notificationBadgeNumber = 0;
                    sidebar.updateAppItems(entry, true, false);
                }
                sidebar.hideLoading(!ViewUtils.isInternalId(id));
            }
        }
    }

    private void updateContentMode(long id) {
        if (ViewUtils.isInternalId(id)) {
            sidebar.showLoadingNow();
        } else {
            sidebar.attachLoading();
        }
    }

    /**
     * A matching pendingRequestId is cleared first. When the reply belongs to the latest request
     * and the sidebar is open, the failsafe is cancelled and the sidebar closes. Because no
     * request is pending any more, hideSidebar then takes its immediate-close branch.
     */
    private void onItemClosed(long id, long requestId) {
        logMessage("<289>" + id + "<285>" + currentId + "<286>" + sidebarOpen + "<290>" + pendingRequestId
                + "<287>" + requestId + "<288>" + requestCounter);
        if (pendingRequestId == requestId) {
            pendingRequestId = 0L;
            sidebar.detachLoading();
        }
        if (requestCounter == requestId && sidebarOpen) {
            sidebar.showLoadingNow();
            handler.removeAllPostsFromQueue(failsafeToken);
            closeSidebar();
        }
    }

    /**
     * Hides the overlay without animation before starting the animated close of the sidebar.
     */
    private void closeSidebar() {
        hideOverlay(false);
        hideSidebar(true);
    }

    /**
     * Without a pending request, closes at once. A disabled current entry is swapped back to
     * previousId and asked to close, and the sidebar stays open. An internal entry pauses and
     * waits for closeInternalScreen's report. An external entry is asked to close, and the
     * failsafe closes the sidebar after 5 seconds unless onItemClosed cancels it first. Example:
     * pending request 12, the client replies 103 with 12, onItemClosed clears the request, and
     * closeSidebar now closes immediately.
     */
    private void hideSidebar(final boolean animated) {
        if (sidebarOpen) {
            analytics.endSession();
            logMessage("<293>" + animated);
            Iterator<MiniAppState> iterator = shownItems.values().iterator();
            // Clears ready on every shown entry, so closing the sidebar does not replay old
            // content in the bubble.
            while (iterator.hasNext()) {
                iterator.next().ready = false;
            }
            if (pendingRequestId == 0L) {
                logMessage("<294>");
                requestClose(currentId);
                sidebar.closeSidebar(animated);
                sidebarOpen = false;
                updateBubble();
            } else if (shownItems.containsKey(currentId) && !shownItems.get(currentId).enabled) {
                sidebar.setCurrentApp(shownItems.get(previousId));
                requestClose(currentId);
                currentId = previousId;
            } else if (shownItems.containsKey(currentId) && shownItems.get(currentId).internal) {
                sidebar.onPause();
                requestClose(currentId);
            } else {
                requestClose(currentId);
                // Closes the sidebar if the client does not confirm in time
                handler.postOnce(new Runnable() {
                    @Override
                    public void run() {
                        requestClose(currentId);
                        sidebar.closeSidebar(animated);
                        sidebarOpen = false;
                        updateBubble();
                        analytics.trackEvent("Fail", "Close Sidebar Failsafe");
                        logMessage("<295>");
                    }
                }, FAILSAFE_DELAY_MS, failsafeToken);
            }
        } else {
            logMessage("<296>");
        }
    }

    /**
     * Clearing badgeNew on every shown entry means later badges count only content that arrives
     * after this opening. The current entry is opened 200 ms after the sidebar starts opening.
     */
    private void openSidebar() {
        if (!sidebarOpen) {
            logMessage("<184>");
            analytics.trackEvent("User", "Sidebar Open", true);
            sidebar.openSidebar();
            sidebarOpen = true;
            Iterator<MiniAppState> iterator = shownItems.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().badgeNew = false;
            }
            updateBubble();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openItem(currentId);
                }
            }, 200L);
        }
    }

    /**
     * Only calls into the sidebar while the tab is marked as shown.
     */
    private void hideBubble(boolean animated) {
        if (bubbleShown) {
            logMessage("<297>" + animated);
            sidebar.closeSideTab(animated);
            bubbleShown = false;
        }
    }

    private void showBubble(boolean animated) {
        if (!bubbleShown) {
            logMessage("<298>" + animated);
            sidebar.openSideTab(animated);
            bubbleShown = true;
        }
    }

    /**
     * The flag is set at once, even though the sidebar call runs later on the handler, so
     * showBubble does not open the tab a second time.
     */
    private void animateBubble() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sidebar.openSideTabNoHint();
            }
        });
        bubbleShown = true;
    }

    /**
     * Shows the entry's notification text as a hint on the tab, posted to the handler like
     * animateBubble.
     */
    private void showNotificationText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sidebar.openSideTabWithHint(text);
            }
        });
        bubbleShown = true;
    }

    /**
     * Does nothing until the sidebar reports its layout. A ready current entry whose endTime is 12
     * seconds old is downgraded, because that exceeds the 10-second limit. While the sidebar is
     * closed and the screen is on, a ready entry shows its text hint if it has text and the
     * network state allows it; otherwise the tab animates. Either way the ready flag is used up.
     * In all other cases the tab is shown or hidden according to shouldShowBubble.
     */
    private void updateBubble() {
        if (sidebar != null && sidebarAttached) {
            if (shownItems.get(currentId) != null) {
                refreshBadge();
                if (shownItems.get(currentId).ready && shownItems.get(currentId).endTime != null
                        && System.currentTimeMillis() - shownItems.get(currentId).endTime.getTime() > BADGE_TIMEOUT_MS) {
                    shownItems.get(currentId).ready = false;
                }
            }
            if (!sidebarOpen && screenOn && shownItems.get(currentId) != null && shownItems.get(currentId).ready) {
                if (!TextUtils.isEmpty(shownItems.get(currentId).miniApp.notificationText) && canShowNotificationText()) {
                    showNotificationText(shownItems.get(currentId).miniApp.notificationText.toString());
                    markNotificationShown();
                } else {
                    animateBubble();
                }
                shownItems.get(currentId).ready = false;
            } else if (shouldShowBubble()) {
                if (shownItems.get(currentId) != null) {
                    showBubble(screenOn);
                }
            } else {
                hideBubble(screenOn);
            }
        }
    }

    /**
     * Sets "uiprf5" the first time any text hint is shown, and broadcasts the change only on that
     * first time.
     */
    private void markNotificationShown() {
        if (!uiPrefs.getBoolean("uiprf5", false)) {
            uiPrefs.putBoolean("uiprf5", true);
            uiPrefs.commit();
            uiPrefs.broadcastBoolean(appContext, "uiprf5", true);
        }
    }

    /**
     * The second argument tells the sidebar whether any other shown entry also has a new, non-zero
     * badge.
     */
    private void showBadge(int count) {
        Iterator<MiniAppState> iterator = shownItems.values().iterator();
        boolean otherHasBadge;
        while (true) {
            if (!iterator.hasNext()) {
                otherHasBadge = false;
                break;
            }
            MiniAppState entry = iterator.next();
            if (entry.miniApp.appId != currentId && entry.miniApp.notificationBadgeNumber > 0 && entry.badgeNew) {
                otherHasBadge = true;
                break;
            }
        }
        sidebar.setBadge(count, otherHasBadge);
    }

    private void clearBadge() {
        sidebar.hideBadge();
    }

    /**
     * The badge shows only when the current entry has a positive count that is still marked new,
     * which means it arrived after the sidebar was last opened.
     */
    private void refreshBadge() {
        MiniAppState entry = shownItems.get(currentId);
        if (entry != null && entry.miniApp.notificationBadgeNumber > 0 && entry.badgeNew) {
            showBadge(entry.miniApp.notificationBadgeNumber);
        } else {
            clearBadge();
        }
    }

    private void dismissOverlay() {
        hideOverlay(true);
    }

    /**
     * Only acts while the overlay is marked open, and keeps menuOpen in step with the sidebar.
     */
    private void hideOverlay(boolean animated) {
        if (menuOpen) {
            sidebar.hideMenu(animated);
            menuOpen = false;
        }
    }

    /**
     * The overlay opens only while the sidebar is open, after the sidebar's night-mode check.
     */
    private void showOverlay() {
        if (!menuOpen && sidebarOpen) {
            logMessage("<299>");
            sidebar.checkNightMode();
            sidebar.showMenu();
            menuOpen = true;
        }
    }

    /**
     * Builds an entry from the client's bundle. Absent keys come back as 0, false or null,
     * following Bundle's defaults. Filter types 1 to 4 pick a specific filter list class, and any
     * other value, including an absent one, picks DefaultFilterList. Callers catch any exception
     * thrown while parsing.
     */
    private MiniAppState parseEntry(long id, Message message) {
        Bundle data = message.getData();
        assert data != null;
        MiniAppState entry = new MiniAppState();
        entry.miniApp.appId = id;
        entry.appId = id;
        entry.miniApp.packageName = data.getString("com.zentania.sdk.p4");
        entry.miniApp.className = data.getString("com.zentania.sdk.p5");
        entry.miniApp.icon = data.getByteArray("com.zentania.sdk.p6");
        entry.miniApp.bubbleBackgroundColor = data.getInt("com.zentania.sdk.p7");
        entry.endTime = (Date) data.getSerializable("com.zentania.sdk.p8");
        entry.miniApp.type = data.getInt("com.zentania.sdk.p9");
        entry.miniApp.notificationBadgeNumber = data.getInt("com.zentania.sdk.p10");
        entry.miniApp.showCloseButton = data.getBoolean("com.zentania.sdk.p11");
        entry.miniApp.showTitle = data.getBoolean("com.zentania.sdk.p12");
        entry.miniApp.contentTitle = data.getString("com.zentania.sdk.p13");
        entry.miniApp.contentText = data.getString("com.zentania.sdk.p14");
        entry.miniApp.notificationText = data.getString("com.zentania.sdk.p35");
        entry.miniApp.when = (Date) data.getSerializable("com.zentania.sdk.p15");
        int filterType = data.getInt("com.zentania.sdk.p16", 0);
        switch (filterType) {
            case 1:
                entry.miniApp.filterList = new ZentaniaApplicationFilterList.WhiteList();
                break;
            case 2:
                entry.miniApp.filterList = new ZentaniaApplicationFilterList.BlackList();
                break;
            case 3:
                entry.miniApp.filterList = new DefaultConfig();
                break;
            case 4:
                entry.miniApp.filterList = new ExtendedFilterList();
                break;
            default:
                entry.miniApp.filterList = new DefaultFilterList();
                break;
        }
        entry.miniApp.filterList.filterType = filterType;
        entry.miniApp.filterList.entries = data.getStringArrayList("com.zentania.sdk.p17");
        entry.visible = data.getBoolean("com.zentania.sdk.p32", false);
        entry.ready = data.getBoolean("com.zentania.sdk.p34", false);
        return entry;
    }

    /**
     * Passes configuration changes on to the sidebar.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        logMessage("<149>");
        super.onConfigurationChanged(configuration);
        if (sidebar != null) {
            sidebar.onConfigChanged();
        }
    }

    /**
     * Messages are ignored after a self-uninstall, and are only logged while no instance is
     * created. The first accepted message runs initialize. The id is 0 when the message has no
     * bundle, so the cases guarded by a non-zero id can read data without a null check. Failed
     * adds disable the sending client, while failed updates are only reported.
     */
    private void handleClientMessage(Message message) {
        if (!uninstallRequested && message != null) {
            if (!created) {
                logMessage("<301>");
            } else {
                if (!initialized) {
                    initialize();
                }
                Bundle data = message.getData();
                long id;
                if (data != null) {
                    id = data.getLong("com.zentania.sdk.p1");
                } else {
                    id = 0L;
                }
                switch (message.what) {
                    case 1:
                        if (data != null) {
                            String packageName = data.getString("com.zentania.sdk.p4");
                            try {
                                addEntry(parseEntry(id, message));
                            } catch (Exception e) {
                                logMessage("<302>" + packageName + "<303>");
                                CrashReporter.reportException(appContext, e);
                                ViewUtils.reportError("Error adding mini app from app " + packageName, e);
                                ViewUtils.disableClient(getApplicationContext(), packageName);
                            }
                        }
                        break;
                    case 3:
                        if (id != 0L) {
                            logMessage("<305>" + id);
                            removeEntry(id, false);
                        }
                        break;
                    case 5:
                        if (data != null) {
                            String packageName = data.getString("com.zentania.sdk.p4");
                            try {
                                updateEntry(parseEntry(id, message));
                            } catch (Exception e) {
                                logError("<304>" + packageName + "<303>");
                                CrashReporter.reportException(appContext, e);
                                ViewUtils.reportError("Error updating mini app from app " + packageName, e);
                            }
                        }
                        break;
                    case 101:
                        if (id != 0L) {
                            handleBack(id);
                        }
                        break;
                    case 102:
                        if (id != 0L) {
                            onItemOpened(id, data.getLong("com.zentania.sdk.p26"));
                        }
                        break;
                    case 103:
                        if (id != 0L) {
                            onItemClosed(id, data.getLong("com.zentania.sdk.p26"));
                        }
                        break;
                    case 104:
                        if (id != 0L) {
                            logMessage("<291>" + data.getBoolean("com.zentania.sdk.p25") + "<130>"
                                    + data.getLong("com.zentania.sdk.p26") + "<131>" + id);
                        }
                        break;
                    case 302:
                        if (data != null) {
                            removeAllForPackage(data.getString("com.zentania.sdk.p4"), true);
                        }
                        break;
                    case 402:
                        if (data != null) {
                            registerClient(data.getString("com.zentania.sdk.p4"), message.replyTo,
                                    data.getLongArray("com.zentania.sdk.p33"));
                        }
                        break;
                    case 501:
                        uninstallSelf();
                        break;
                    default:
                        break;
                }
            }
        } else {
            logMessage("<300>");
        }
    }

    private boolean shouldShowBubble() {
        // Example: with no connection, a fullscreen app, the sidebar closed and an entry selected,
        // the result is false, because the first clause needs either a connection or no fullscreen
        // app.
        return (networkState.isConnected() || !fullscreenActive) && !sidebarOpen && currentId != 0L;
    }

    private boolean canShowNotificationText() {
        return networkState.allowsNotificationText();
    }

    /**
     * Cancels first, so two loops never run side by side.
     */
    private void restartAlarm() {
        cancelAlarm();
        scheduleAlarmLoop();
    }

    /**
     * Removes the queued loop iterations right away. The AlarmManager cancel runs on a short-lived
     * thread, and it checks for null because it can run before initialize has created the alarm
     * objects.
     */
    private void cancelAlarm() {
        if (handler != null) {
            handler.removeAllPostsFromQueue(alarmToken);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (alarmManager != null && alarmIntent != null) {
                    alarmManager.cancel(alarmIntent);
                }
            }
        }).start();
    }

    // Re-arms the restart alarm every few seconds while the service is alive
    private void scheduleAlarmLoop() {
        // Each run sets the alarm 10 seconds ahead and comes back 4 seconds later. Because set
        // with the same PendingIntent replaces the earlier alarm, the alarm keeps moving forward
        // and fires only if the loop stops without cancelAlarm.
        setAlarm();
        if (handler != null) {
            handler.clearAndPost(new Runnable() {
                @Override
                public void run() {
                    scheduleAlarmLoop();
                }
            }, 4000, alarmToken);
        }
    }

    /**
     * RTC does not wake the device. When the alarm fires, it starts this service with the IAP
     * extra, which onStartCommand handles.
     */
    private void setAlarm() {
        ((AlarmManager) appContext.getSystemService(ALARM_SERVICE))
                .set(AlarmManager.RTC, System.currentTimeMillis() + 10000L, alarmIntent);
    }

    void logMessage(String message) {
        ViewUtils.logDebug("<316>", message);
    }

    static void logError(String message) {
        ViewUtils.logError("<316>", message);
    }

    static void logError(String message, Throwable e) {
        ViewUtils.logError("<316>", message, e);
    }

    /**
     * Acts on each action only when PowerManager.isScreenOn agrees with it; otherwise it only
     * logs. Screen off closes an open sidebar without animation, pauses the filter monitor and
     * stops the alarm loop. Screen on resumes the monitor, restarts the loop and refreshes the
     * bubble. A close-system-dialogs broadcast closes an open sidebar and records the broadcast's
     * reason extra.
     */
    class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (screenReceiver == null) {
                logMessage("<310>");
            } else {
                String action = null;
                if (intent != null && intent.getAction() != null) {
                    action = intent.getAction();
                }
                if (action != null) {
                    logMessage("<311>" + action);
                    if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                        logMessage("<312>");
                        if (!((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
                            screenOn = false;
                            if (sidebar != null) {
                                sidebar.onPause();
                                if (sidebarOpen) {
                                    hideSidebar(false);
                                    analytics.trackEvent("Zentania", "System Sidebar Close", "Screen Off");
                                }
                                taskMonitor.pause();
                                cancelAlarm();
                            }
                        } else {
                            logMessage("<313>");
                        }
                    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                        logMessage("<314>");
                        if (((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
                            screenOn = true;
                            if (sidebar != null) {
                                sidebar.checkSidebarFocus();
                            }
                            taskMonitor.resume();
                            restartAlarm();
                            updateBubble();
                        } else {
                            logMessage("<315>");
                        }
                    } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) && sidebarOpen) {
                        closeSidebar();
                        analytics.trackEvent("User", "Sidebar Close", intent.getStringExtra("reason"));
                    }
                }
            }
        }
    }

    /**
     * Opens the URL in an external activity. FLAG_ACTIVITY_NEW_TASK is required when starting an
     * activity from a non-activity context. The sidebar closes only when the launch succeeds, and
     * no handler for the URL leaves the sidebar unchanged.
     */
    class BrowserLauncher implements SearchScreen.UrlListener {
        @Override
        public void openUrl(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("com.android.browser.application_id", appContext.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getApplication().startActivity(intent);
                closeSidebar();
            } catch (ActivityNotFoundException e) {}
        }
    }

    /**
     * Receives layout and fullscreen events from the sidebar. onLayoutReady sets sidebarAttached,
     * which updateBubble waits for before doing anything.
     */
    class SidebarStateAdapter implements SidebarView.MainUiListener {
        @Override
        public void onFullScreenChanged(boolean fullscreen) {
            fullscreenActive = fullscreen;
            updateBubble();
        }

        @Override
        public void onSidebarClosed() {
            logMessage("<308>");
        }

        @Override
        public void onLayoutReady(boolean attached) {
            logMessage("<309>");
            if (sidebar != null) {
                sidebarAttached = true;
                updateBubble();
            }
        }

        @Override
        public void onMenuPositionChanged(boolean hidden) {
            dismissOverlay();
            analytics.trackPanelHidden(hidden);
        }
    }

    /**
     * Each action is dropped after shutdown. onOpenRequested records sidebarOpenedAt, which makes
     * shouldAutoSelect end startup restore mode.
     */
    class SidebarActionAdapter implements SidebarView.SidebarActionListener {
        @Override
        public void onOpenRequested() {
            if (!destroyed) {
                openSidebar();
                sidebarOpenedAt = new Date();
                analytics.startSession(240000);
            }
        }

        @Override
        public void onCloseRequested(SidebarView.ClickSource reason) {
            if (!destroyed) {
                closeSidebar();
                analytics.trackEvent("User", "Sidebar Close", reason.name());
            }
        }

        @Override
        public void onBack() {
            if (!destroyed) {
                handleBack(currentId);
            }
        }

        @Override
        public void onMenuOpen() {
            if (!destroyed) {
                showOverlay();
            }
        }

        @Override
        public void onMenuClose() {
            if (!destroyed) {
                dismissOverlay();
            }
        }
    }

    /**
     * Removing an entry from the sidebar notifies its client with message 3, unlike the removals
     * triggered by clients.
     */
    class ItemEventAdapter implements SidebarView.AppSelectListener {
        @Override
        public void onAppSelected(long id) {
            if (!destroyed) {
                dismissOverlay();
                if (currentId != id) {
                    selectItem(id);
                }
            }
        }

        @Override
        public void onAppRemoved(long id) {
            if (!destroyed) {
                logMessage("<307>");
                removeEntry(id, true);
            }
        }
    }

    /**
     * Selects an entry only when it differs from the current one.
     */
    class ItemSelectAdapter implements SidebarView.SelectListener {
        @Override
        public void onSelected(long id) {
            if (!destroyed && currentId != id) {
                selectItem(id);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * for an Android Service is the main thread. Client messages therefore run on the same thread
     * as the work posted to ZentaniaHandler.
     */
    class ClientHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            logMessage("<306>" + message.what);
            handleClientMessage(message);
        }
    }
}
