package com.zentania.sdk;

import android.view.Menu;

/**
 * The super class calls of an activity that {@link MiniAppHost} makes when the activity does not run as a mini app.
 */
interface ActivityDelegate {

	void onBackPressed();

	boolean moveTaskToBack(boolean nonRoot);

	boolean onCreateOptionsMenu(Menu menu);
}
