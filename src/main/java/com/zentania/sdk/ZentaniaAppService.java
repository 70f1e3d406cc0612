package com.zentania.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.view.WindowManager;

public final class ZentaniaAppService extends Service {

    static final int NOTIFICATION_ID = 2873818;
    private static boolean sCreated = false;
    private static final Object sLock = new Object();
    private final IBinder binder = new LocalBinder();
    private AppAgent miniAppManager;
    private BroadcastReceiver configReceiver;

    class LocalBinder extends Binder {
        public ZentaniaAppService getService() {
            return ZentaniaAppService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        synchronized (sLock) {
            if (!sCreated) {
                super.onCreate();
                sCreated = true;
                log("<147>");

                initWindowAndOrientation();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("<148>");
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    private WindowManager windowManager;
    private int orientation;

    private void initWindowAndOrientation() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        miniAppManager = AppAgent.getInstance(getApplicationContext());

        miniAppManager.attachWindowManager(windowManager);

        Configuration configuration = getResources().getConfiguration();
        orientation = configuration.orientation;
    }

    @Override
	public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        if (configuration.orientation != orientation) {
            miniAppManager.deferActions();
        }
        orientation = configuration.orientation;

        miniAppManager.checkState();

        log("<149>");
    }

    @Override
	public void onDestroy() {
        log("<150>");
        sCreated = false;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        miniAppManager.onLowMemory();
    }

    void log(final String msg) {
        ViewUtils.logDebug("<151>", msg);
    }

}
