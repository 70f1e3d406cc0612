package com.zentania.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Broadcast receiver for incoming actions.
 */

public final class ZentaniaReceiver extends BroadcastReceiver {

    static final boolean DEBUG = false;

    private Context context;

    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        CrashReporter.install(this.context, true);
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

            onBootCompleted();

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

            onPackageReplaced();

        } else if (intent.getAction().equals("com.zentania.sdk.ZENTANIA_ACTION")) {
            String action = intent.getStringExtra("com.zentania.sdk.p28");
            if (action != null) {
                if (action.equals("com.zentania.sdk.trb1")) {
                    applyServiceToggle();
                } else if (action.equals("com.zentania.sdk.trb2")) {
                    refreshMiniApps();
                } else if (action.equals("com.zentania.sdk.trb3")) {
                    storeUiState();
                } else if (action.equals("com.zentania.sdk.trb4")) {
                    applyExtraToPrefs();
                }
            } else {
                logError("<225>");
            }
        }
    }

    private void onBootCompleted() {
        logDebug("<226>");
        AppAgent.getInstance(this.context.getApplicationContext(), true);
    }

    private void onPackageReplaced() {
        if (this.intent.getData() != null) {
            if (TextUtils.equals(
                    this.intent.getData().getSchemeSpecificPart(),
                    this.context.getPackageName())) {
                logDebug("<227>");
                AppAgent.getInstance(this.context.getApplicationContext());
            }
        }
    }

    private void refreshMiniApps() {
        logDebug("<228>");
        AppAgent.getInstance(this.context.getApplicationContext());
    }

    private void applyServiceToggle() {
        logDebug("<229>");
        if (this.intent.getBooleanExtra("com.zentania.sdk.p29", true)) {
            if (!ViewUtils.isServiceEnabled(this.context)) {
                ViewUtils.setServiceEnabled(this.context, true);
                ViewUtils.startAppService(this.context);
            }
        } else {
            if (ViewUtils.isServiceEnabled(this.context)) {
                AppAgent.getInstance(this.context).requestSync();
            }
        }
    }

    private void storeUiState() {
        if (!this.intent.getStringExtra("com.zentania.sdk.p4").equals(this.context.getPackageName())) {
            logDebug("<230>" + this.intent.getLongExtra("com.zentania.sdk.p30", 0));
            SharedPrefsHelper sp = new SharedPrefsHelper(SharedPrefsHelper.UI_PREFS, this.context.getApplicationContext());
            sp.putLong("uiprf2", this.intent.getLongExtra("com.zentania.sdk.p31", 0));
            sp.putLong("uiprf1", this.intent.getLongExtra("com.zentania.sdk.p30", 0));
            sp.commit();
        }
    }

    private void applyExtraToPrefs() {
        String prefName = this.intent.getStringExtra("com.zentania.sdk.p40");
        String key = this.intent.getStringExtra("com.zentania.sdk.p37");
        int valueType = this.intent.getIntExtra("com.zentania.sdk.p39", 0);
        String senderPackage = this.intent.getStringExtra("com.zentania.sdk.p4");
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(prefName, this.context);
        if (!TextUtils.equals(this.context.getPackageName(), senderPackage)) {

            if (prefName != null && key != null && valueType != 0) {
                logDebug("<231>");
                // the value type: 1 int, 2 String, 3 long, 4 boolean, 5 float
                switch (valueType) {
                    case 1:
                        sharedPrefsHelper.putInt(key, this.intent.getIntExtra("com.zentania.sdk.p38", 0));
                        break;
                    case 2:
                        sharedPrefsHelper.putString(key, this.intent.getStringExtra("com.zentania.sdk.p38"));
                        break;
                    case 3:
                        sharedPrefsHelper.putLong(key, this.intent.getLongExtra("com.zentania.sdk.p38", 0));
                        break;
                    case 4:
                        sharedPrefsHelper.putBoolean(key, this.intent.getBooleanExtra("com.zentania.sdk.p38", false));
                        break;
                    case 5:
                        sharedPrefsHelper.putFloat(key, this.intent.getFloatExtra("com.zentania.sdk.p38", 0));
                        break;
                }

                sharedPrefsHelper.commit();
            }
        }
    }

    void logDebug(final String msg) {
        ViewUtils.logDebug("<232>", msg);
    }

    void logError(final String msg) {
        ViewUtils.logError("<232>", msg);
    }
}
