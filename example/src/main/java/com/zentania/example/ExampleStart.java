package com.zentania.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentania.sdk.Zentania;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example app under Robolectric, which stands in for an Android device here: the launcher opens
 * ExampleActivity as Android would, the main looper runs, and what happened is printed.
 * Run: java org.junit.runner.JUnitCore com.zentania.example.ExampleStart (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ExampleActivity.class);
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		TextView shown = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Activity shows: " + shown.getText());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("Key notice posted: " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
		}
		Zentania zentania = Zentania.getInstance(app);
		System.out.println("Mini apps held by the agent: " + zentania.getAllMiniApps().size()
				+ ", visible app id: " + zentania.getVisibleAppId());
		System.out.println("Services started: " + shadowOf(app).getNextStartedService()
				+ "; UI service bound: " + !shadowOf(app).getBoundServiceConnections().isEmpty());
	}
}
