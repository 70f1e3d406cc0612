package com.zentania.example;

import android.os.Bundle;
import android.widget.TextView;

import com.zentania.sdk.Zentania;
import com.zentania.sdk.ZentaniaActivities;
import com.zentania.sdk.ZentaniaMiniApp;
import com.zentania.sdk.ZentaniaPopOutMiniApp;

/**
 * The host's part: opened from the launcher, it registers itself as a mini app and shows what the SDK answered.
 */
public class ExampleActivity extends ZentaniaActivities.Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		setContentView(text);
		if (isStartedByZentania()) {
			text.setText("Running as mini app " + getZentaniaAppId());
			return;
		}
		Zentania zentania = Zentania.getInstance(this);
		long id = zentania.addMiniApp(new ZentaniaPopOutMiniApp(this, ExampleActivity.class));
		StringBuilder answer = new StringBuilder("Added mini app " + id + "; mini apps:");
		for (ZentaniaMiniApp app : zentania.getAllMiniApps()) {
			answer.append(' ').append(app.getAppId());
		}
		text.setText(answer);
	}
}
