package com.zentania.sdk;

import android.app.Dialog;

/**
 * Implemented by the activities of {@link ZentaniaActivities}: an activity started by Zentania runs as a mini app.
 */
public interface ZentaniaHost {

	/**
	 * @return the Zentania app id of this activity
	 */
	long getZentaniaAppId();

	/**
	 * Determine whether or not the activity was started by Zentania.
	 * @return true if started by Zentania
	 */
	boolean isStartedByZentania();

	/**
	 * Fits a shown dialog to the mini app.
	 * @param dialog the dialog, already shown
	 */
	void makeDialogZentaniaCompatible(Dialog dialog);
}
