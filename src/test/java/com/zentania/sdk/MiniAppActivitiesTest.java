package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MiniAppActivitiesTest {

	public static class PlainApp extends ZentaniaActivities.Activity {}
	public static class ListApp extends ZentaniaActivities.ListActivity {}
	public static class ExpandableListApp extends ZentaniaActivities.ExpandableListActivity {}
	public static class FragmentApp extends ZentaniaActivities.FragmentActivity {}
	public static class TabApp extends ZentaniaActivities.TabActivity {}
	public static class GroupApp extends ZentaniaActivities.ActivityGroup {}
	public static class ActionBarApp extends ZentaniaActivities.ActionBarActivity {}
	public static class SherlockApp extends ZentaniaActivities.Sherlock.SherlockActivity {}
	public static class SherlockFragmentApp extends ZentaniaActivities.Sherlock.SherlockFragmentActivity {}
	public static class SherlockListApp extends ZentaniaActivities.Sherlock.SherlockListActivity {}
	public static class SherlockExpandableListApp extends ZentaniaActivities.Sherlock.SherlockExpandableListActivity {}

	private static final List<Class<? extends Activity>> APPS = Arrays.<Class<? extends Activity>>asList(PlainApp.class,
			ListApp.class, ExpandableListApp.class, FragmentApp.class, TabApp.class, GroupApp.class, ActionBarApp.class,
			SherlockApp.class, SherlockFragmentApp.class, SherlockListApp.class, SherlockExpandableListApp.class);

	private static Field field(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	// The singletons outlive a test's application: start each test with new ones
	@Before
	public void newSingletons() throws Exception {
		field(AppAgent.class, "instance").set(null, null);
		field(Zentania.class, "sInstance").set(null, null);
		field(ZentaniaAppService.class, "sCreated").set(null, false);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void agentLaunchRunsEachActivityInAnOverlayUntilBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Zentania zentania = Zentania.getInstance(app);
		// Android starts the service, which hands its window manager to the agent
		Robolectric.buildService(ZentaniaAppService.class).create();
		Messenger agent = (Messenger) field(AppAgent.class, "replyMessenger").get(AppAgent.getInstance(app));

		for (Class<? extends Activity> cls : APPS) {
			long appId = zentania.addMiniApp(new ZentaniaMiniApp(app, cls, 1));

			// The UI service's reply: open the mini app in its bounds
			Bundle launch = new Bundle();
			launch.putLong("com.zentania.sdk.p1", appId);
			launch.putLong("com.zentania.sdk.p26", 7L);
			launch.putBundle("com.zentania.sdk.p2", new Bundle());
			launch.putBundle("com.zentania.sdk.p3", new Bundle());
			Message reply = Message.obtain(null, 2);
			reply.setData(launch);
			agent.send(reply);
			idle();

			Intent intent = shadowOf(app).getNextStartedActivity();
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
			idle();
			Activity activity = controller.get();
			View decor = activity.getWindow().getDecorView();
			String name = cls.getSimpleName();

			assertNotSame(name, decor, decor.getRootView());
			assertEquals(name, ViewUtils.getOverlayWindowType(),
					((WindowManager.LayoutParams) decor.getRootView().getLayoutParams()).type);
			assertTrue(name, ((ZentaniaHost) activity).isStartedByZentania());
			assertEquals(name, appId, ((ZentaniaHost) activity).getZentaniaAppId());
			assertEquals(name, appId, zentania.getVisibleAppId());

			activity.onBackPressed();
			assertTrue(name, shadowOf(activity).isTaskMovedToBack());
			controller.pause().stop(); // Android's part: the task went back
			idle();

			assertEquals(name, 0L, zentania.getVisibleAppId());
			assertFalse(name, activity.isFinishing());
		}
	}

	@Test
	public void startedWithoutTheExtrasEachActivityStaysPlain() {
		for (Class<? extends Activity> cls : APPS) {
			Activity activity = Robolectric.buildActivity(cls).setup().get();
			String name = cls.getSimpleName();

			assertFalse(name, ((ZentaniaHost) activity).isStartedByZentania());
			assertEquals(name, 0L, ((ZentaniaHost) activity).getZentaniaAppId());

			activity.onBackPressed();
			assertTrue(name, activity.isFinishing());
			assertFalse(name, shadowOf(activity).isTaskMovedToBack());
		}
	}
}
