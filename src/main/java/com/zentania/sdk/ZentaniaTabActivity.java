/*
 * A TabActivity base that hands each lifecycle callback, back press and moveTaskToBack request to
 * a MiniAppHost and answers the ZentaniaHost queries from it. SuperCallbacks exposes the
 * TabActivity versions of back, moveTaskToBack and onCreateOptionsMenu, so the host chooses when
 * the default behaviour runs.
 */
package com.zentania.sdk;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

abstract class ZentaniaTabActivity extends TabActivity implements ZentaniaHost {
    private MiniAppHost zentaniaDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the delegate already exists for any call made during
        // it. The delegate's own onCreate follows the superclass.
        zentaniaDelegate = new MiniAppHost(this, new SuperCallbacks());
        super.onCreate(savedInstanceState);
        zentaniaDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        zentaniaDelegate.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back is handled entirely by the host; the TabActivity default runs only through
        // SuperCallbacks.onBackPressed.
        zentaniaDelegate.onBackPressed();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {

        // The host decides about closing. SuperCallbacks uses qualified super calls that skip this
        // override, so the host reaching the default does not recurse.
        return zentaniaDelegate.requestClose(nonRoot);
    }

    @Override
    protected void onDestroy() {
        // The host is notified before the superclass tears down, the reverse of the startup order.
        zentaniaDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        zentaniaDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        zentaniaDelegate.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        zentaniaDelegate.onResume();
    }

    @Override
    protected void onRestart() {
        zentaniaDelegate.onRestart();
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        zentaniaDelegate.onNewIntent(intent);
    }

    @Override
    public long getZentaniaAppId() {
        return zentaniaDelegate.getZentaniaAppId();
    }

    @Override
    public boolean isStartedByZentania() {
        return zentaniaDelegate.isMiniApp();
    }

    @Override
    public void makeDialogZentaniaCompatible(Dialog dialog) {
        zentaniaDelegate.makeDialogZentaniaCompatible(dialog);
    }

    private class SuperCallbacks implements ActivityDelegate {

        @Override
        public boolean moveTaskToBack(boolean nonRoot) {
            return ZentaniaTabActivity.super.moveTaskToBack(nonRoot);
        }

        @Override
        public void onBackPressed() {
            ZentaniaTabActivity.super.onBackPressed();
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return ZentaniaTabActivity.super.onCreateOptionsMenu(menu);
        }

    }

}
