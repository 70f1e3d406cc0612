package com.zentania.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

// activity zentania extension
abstract class ActivityBase extends Activity implements ZentaniaHost {

	private MiniAppHost session;

	private class ActivityCallbacks implements ActivityDelegate {

		@Override
		public boolean moveTaskToBack(boolean nonRoot) {
			return ActivityBase.super.moveTaskToBack(nonRoot);
		}
		@Override
		public void onBackPressed() {
			ActivityBase.super.onBackPressed();
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			return ActivityBase.super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		session = new MiniAppHost(this, new ActivityCallbacks());
		super.onCreate(savedInstanceState);
		session.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		session.onStart();
	}

	@Override
	public void onBackPressed() {
		session.onBackPressed();
	}

	@Override
	public boolean moveTaskToBack(boolean nonRoot) {
		return session.requestClose(nonRoot);
	}

	@Override
	protected void onDestroy() {
		session.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		session.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		session.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		session.onResume();
	}

	@Override
	protected void onRestart() {
		session.onRestart();
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		session.onNewIntent(intent);
	}

	@Override
	public boolean isStartedByZentania() {
		return session.isMiniApp();
	}

	@Override
	public void makeDialogZentaniaCompatible(Dialog dialog) {
		session.makeDialogZentaniaCompatible(dialog);
	}

	@Override
	public long getZentaniaAppId() {
		return session.getZentaniaAppId();
	}

}
