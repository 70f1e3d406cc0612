package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZentaniaApiTest {

	public static class App extends ZentaniaActivities.Activity {}

	private Application app;

	// The singletons outlive a test's application; null them as a new process would have them
	private static void newProcess() throws Exception {
		for (Field f : new Field[] {AppAgent.class.getDeclaredField("instance"), Zentania.class.getDeclaredField("sInstance")}) {
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void addedAppsComeBackAsTheirTypesUntilRemoved() {
		Zentania zentania = Zentania.getInstance(app);
		long popOut = zentania.addMiniApp(new ZentaniaPopOutMiniApp(app, App.class));
		FilterableMiniApp filtered = new FilterableMiniApp(app, App.class);
		ZentaniaApplicationFilterList.BlackList list = new ZentaniaApplicationFilterList.BlackList();
		list.addFilter("com.example.other");
		filtered.setFilterList(list);
		long filterable = zentania.addMiniApp(filtered);

		assertEquals(2, zentania.getAllMiniApps().size());
		assertTrue(zentania.getMiniApp(popOut) instanceof ZentaniaPopOutMiniApp);
		assertTrue(zentania.getMiniApp(filterable) instanceof FilterableMiniApp);
		assertEquals(Arrays.asList("com.example.other"), zentania.getMiniApp(filterable).filterList.entries);
		try {
			zentania.addMiniApp(new ZentaniaPopOutMiniApp(app, Activity.class));
			fail("an activity that is not a Zentania activity cannot run as a mini app");
		} catch (ZentaniaException expected) {
		}

		zentania.removeMiniApp(popOut);
		assertNull(zentania.getMiniApp(popOut));
		assertEquals(1, zentania.getAllMiniApps().size());
		zentania.removeAllMiniApps();
		assertTrue(zentania.getAllMiniApps().isEmpty());
	}

	@Test
	public void badgeUpdatesOnlyAKnownApp() {
		Zentania zentania = Zentania.getInstance(app);
		long id = zentania.addMiniApp(new ZentaniaNotificationMiniApp(app, App.class));
		ZentaniaMiniApp miniApp = zentania.getMiniApp(id);
		miniApp.notificationBadgeNumber = 3;

		assertTrue(zentania.updateMiniAppAndNotify(id, miniApp));
		assertEquals(3, zentania.getMiniAppNotificationBadge(id));
		assertFalse(zentania.updateMiniApp(id + 1, miniApp));
	}

	@Test
	public void appsAndBadgesComeBackWhenTheAgentRestartsAndAfterBoot() throws Exception {
		Zentania zentania = Zentania.getInstance(app);
		long kept = zentania.addMiniApp(new ZentaniaPersistentMiniApp(app, App.class));
		long removed = zentania.addMiniApp(new ZentaniaHomeMiniApp(app, App.class));
		ZentaniaMiniApp miniApp = zentania.getMiniApp(kept);
		miniApp.notificationBadgeNumber = 5;
		zentania.updateMiniApp(kept, miniApp);
		zentania.removeMiniApp(removed);

		newProcess();
		zentania = Zentania.getInstance(app);
		assertEquals(1, zentania.getAllMiniApps().size());
		assertTrue(zentania.getMiniApp(kept) instanceof ZentaniaPersistentMiniApp);
		assertEquals(5, zentania.getMiniAppNotificationBadge(kept));

		newProcess();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, Zentania.getInstance(app).getMiniAppNotificationBadge(kept));
	}

	@Test
	public void notificationShowsTheMiniAppsTitleAndText() {
		Zentania zentania = Zentania.getInstance(app);
		ZentaniaMiniApp miniApp = new ZentaniaNotificationMiniApp(app, App.class);
		miniApp.contentTitle = "Chat";
		miniApp.contentText = "2 new messages";
		miniApp.when = new Date(1000L);

		Notification notification = zentania.buildNotification(zentania.addMiniApp(miniApp)).getNotification();
		assertEquals("Chat", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("2 new messages", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1000L, notification.when);
	}

	@Test
	public void keyNoticeSaysWhetherTheKeyIsMissingOrWrong() throws Exception {
		assertEquals("Missing OverlayKit API key", keyNoticeTitle());

		newProcess();
		Bundle meta = new Bundle();
		meta.putString("com.zentania.sdk.apiKey", "bm90IGEga2V5");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
		assertEquals("Invalid OverlayKit API key", keyNoticeTitle());
	}

	private String keyNoticeTitle() {
		Zentania.getInstance(app);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(34050).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void receiverWritesPreferencesSentByAnotherPackageOnly() {
		app.sendBroadcast(prefIntent("com.example.other", "from other"));
		app.sendBroadcast(prefIntent(app.getPackageName(), "from self"));
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences prefs = app.getSharedPreferences("sprf", 0);
		assertEquals("from other", prefs.getString("key", null));
	}

	private static Intent prefIntent(String sender, String value) {
		Intent intent = new Intent("com.zentania.sdk.ZENTANIA_ACTION");
		intent.putExtra("com.zentania.sdk.p28", "com.zentania.sdk.trb4");
		intent.putExtra("com.zentania.sdk.p40", "sprf");
		intent.putExtra("com.zentania.sdk.p37", "key");
		intent.putExtra("com.zentania.sdk.p39", 2);
		intent.putExtra("com.zentania.sdk.p38", value);
		intent.putExtra("com.zentania.sdk.p4", sender);
		return intent;
	}
}
