package com.zentania.sdk;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * An {@link android.app.ExpandableListActivity} that hands its lifecycle callbacks, back presses,
 * {@link android.app.Activity#moveTaskToBack(boolean)} and dialogs to a {@link MiniAppHost}.
 */
abstract class ZentaniaExpandableListActivity extends ExpandableListActivity implements ZentaniaHost {
	private MiniAppHost delegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so it exists for any callback that fires during it.
		// ActivitySuperCaller lets the delegate reach the base behaviour without recursing into
		// these overrides.
		delegate = new MiniAppHost(this, new ActivitySuperCaller());
		super.onCreate(savedInstanceState);
		delegate.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		delegate.onStart();
	}

	@Override
	public void onBackPressed() {
		// Back handling belongs to the delegate. The default runs only if it calls
		// ActivitySuperCaller.onBackPressed.
		delegate.onBackPressed();
	}

	@Override
	public boolean moveTaskToBack(boolean nonRoot) {
		// Calling this.moveTaskToBack from the delegate would come back here. The real move has to
		// go through ActivitySuperCaller.
		return delegate.requestClose(nonRoot);
	}

	@Override
	protected void onDestroy() {
		// The delegate tears down while the activity is still intact, before super.onDestroy.
		delegate.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		delegate.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		delegate.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		delegate.onResume();
	}

	@Override
	protected void onRestart() {
		// The delegate runs before super.onRestart, unlike onStart and onResume.
		delegate.onRestart();
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		delegate.onNewIntent(intent);
	}

	/**
	 * @return the Zentania app id of this activity
     */
	@Override
	public long getZentaniaAppId() {
		return delegate.getZentaniaAppId();
	}

	/**
	 * Determine whether or not the activity was started by Zentania.
	 * @return true if started by Zentania
     */
	@Override
	public boolean isStartedByZentania() {
		return delegate.isMiniApp();
	}

	@Override
	public void makeDialogZentaniaCompatible(Dialog dlg) {
		delegate.makeDialogZentaniaCompatible(dlg);
	}

	private class ActivitySuperCaller implements ActivityDelegate {
		@Override
		public boolean moveTaskToBack(boolean nonRoot) {
			return ZentaniaExpandableListActivity.super.moveTaskToBack(nonRoot);
		}

		@Override
		public void onBackPressed() {
			ZentaniaExpandableListActivity.super.onBackPressed();
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return ZentaniaExpandableListActivity.super.onCreateOptionsMenu(menu);
		}
	}
}
