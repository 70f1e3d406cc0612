package com.zentania.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.actionbarsherlock.app.SherlockListActivity;

abstract class ZentaniaListActivity2 extends SherlockListActivity implements
        ZentaniaHost {
    private MiniAppHost zentaniaDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        zentaniaDelegate = new MiniAppHost(this, new SuperCallbacks());
        super.onCreate(savedInstanceState);
        zentaniaDelegate.handleSavedState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zentaniaDelegate.onStop();
    }

    @Override
    public void onBackPressed() {
        zentaniaDelegate.onBackPressed();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {

        return zentaniaDelegate.requestClose(nonRoot);
    }

    @Override
    protected void onDestroy() {
        zentaniaDelegate.onResume();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zentaniaDelegate.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        zentaniaDelegate.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zentaniaDelegate.onNewSession();
    }

    @Override
    protected void onRestart() {
        zentaniaDelegate.onSaveState();
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zentaniaDelegate.onNewIntent(intent);
    }

    @Override
    public long getZentaniaAppId() {
        return zentaniaDelegate.getSessionId();
    }

    @Override
    public boolean isStartedByZentania() {
        return zentaniaDelegate.isMiniApp();
    }

    @Override
    public void makeDialogZentaniaCompatible(Dialog dialog) {
        zentaniaDelegate.showDialog(dialog);
    }

    private class SuperCallbacks implements ActivityDelegate {

        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            return ZentaniaListActivity2.super.moveTaskToBack(nonRoot);
        }

        @Override
        public void onBackPressed() {
            ZentaniaListActivity2.super.onBackPressed();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return ZentaniaListActivity2.super.onCreateOptionsMenu(menu);
        }

    }
}
