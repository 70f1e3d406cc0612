package com.zentania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Browser;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The UI service's jobs, run as a licensed client runs them: through messages to the service's binder
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIServiceTest {
    private static final String CLIENT = "com.example.client";
    private final Application application = RuntimeEnvironment.getApplication();
    private ServiceController<ZentaniaUIService> controller;
    private Messenger service;
    private final List<Message> received = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            Message copy = new Message();
            copy.copyFrom(message);
            received.add(copy);
        }
    });

    @Before
    public void bind() {
        Intent intent = new Intent("com.zentania.sdk.BIND_UI_SERVICE")
                .putExtra("com.zentania.sdk.p27", ZentaniaSDKInfo.ZENTANIA_SDK_VERSION)
                .putExtra("com.zentania.sdk.p4", CLIENT);
        controller = Robolectric.buildService(ZentaniaUIService.class, intent).create();
        service = new Messenger(controller.get().onBind(intent));
    }

    @After
    public void unbind() {
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void send(int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        message.replyTo = client;
        message.setData(data);
        service.send(message);
        idle();
    }

    // a mini app as AppAgent.buildAppBundle sends it: a red icon on blue, close button and title shown
    private static Bundle app(String pkg, long id) {
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        Bundle b = new Bundle();
        b.putLong("com.zentania.sdk.p1", id);
        b.putString("com.zentania.sdk.p4", pkg);
        b.putString("com.zentania.sdk.p5", pkg + ".Activity" + id);
        b.putByteArray("com.zentania.sdk.p6", ViewUtils.toByteArray(icon));
        b.putInt("com.zentania.sdk.p7", Color.BLUE);
        b.putSerializable("com.zentania.sdk.p8", new Date());
        b.putInt("com.zentania.sdk.p9", 1);
        b.putBoolean("com.zentania.sdk.p11", true);
        b.putBoolean("com.zentania.sdk.p12", true);
        b.putString("com.zentania.sdk.p13", "App " + id);
        return b;
    }

    // the client adds its apps (what 1), then registers with their ids (what 402)
    private void add(String pkg, long... ids) throws Exception {
        for (long id : ids) {
            send(1, app(pkg, id));
        }
        Bundle b = new Bundle();
        b.putString("com.zentania.sdk.p4", pkg);
        b.putLongArray("com.zentania.sdk.p33", ids);
        send(402, b);
    }

    private List<Long> sent(int what) {
        List<Long> ids = new ArrayList<>();
        for (Message message : received) {
            if (message.what == what) {
                ids.add(message.getData().getLong("com.zentania.sdk.p1"));
            }
        }
        return ids;
    }

    private static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static View window(String simpleName) {
        for (View view : windows()) {
            if (view.getClass().getSimpleName().equals(simpleName)) {
                return view;
            }
        }
        return null;
    }

    private static ViewGroup sidebar(int id) {
        return (ViewGroup) window("SidebarFrameLayout").findViewById(id);
    }

    // the windows on screen are drawn: returns the count of pixels of the colour; texts gets the texts drawn
    private int screen(int color) {
        texts.clear();
        int count = 0;
        for (View view : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (view.getWidth() == 0 || view.getHeight() == 0 || params.x + view.getWidth() <= 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                    super.drawText(text, x, y, paint);
                }
            });
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int pixel : pixels) {
                count += pixel == color ? 1 : 0;
            }
        }
        return count;
    }

    private static boolean sidebarOpen() {
        return ((WindowManager.LayoutParams) window("SidebarFrameLayout").getLayoutParams()).x >= 0;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void tapBubble() {
        tap(window("BubbleView"), 10, 10);
    }

    private static void back() {
        window("SidebarFrameLayout").dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    // the menu button leads the footer
    private static void openMenu() {
        touch(sidebar(R.id.zentania_footer).getChildAt(0), MotionEvent.ACTION_DOWN, 1, 1);
        idle();
    }

    private static void click(long appId) {
        ViewGroup apps = sidebar(R.id.zentania_navMenu);
        for (int i = 0; i < apps.getChildCount(); i++) {
            if (((MiniAppState) apps.getChildAt(i).getTag()).appId == appId) {
                apps.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static List<Long> sidebarApps() {
        List<Long> ids = new ArrayList<>();
        ViewGroup apps = sidebar(R.id.zentania_navMenu);
        for (int i = 0; i < apps.getChildCount(); i++) {
            ids.add(((MiniAppState) apps.getChildAt(i).getTag()).appId);
        }
        return ids;
    }

    private static View screenShown(Class<?> type) {
        ViewGroup area = sidebar(R.id.zentania_apps_area);
        for (int i = 0; i < area.getChildCount(); i++) {
            if (type.isInstance(area.getChildAt(i))) {
                return area.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addedAppShowsInSidebarAndOnBubbleWithItsIcon() throws Exception {
        add(CLIENT, 5L);

        assertEquals("[-1, 5]", sidebarApps().toString());
        assertTrue(screen(Color.RED) > 0);
    }

    @Test
    public void appsAddedInOneMillisecondBothShowInSidebar() throws Exception {
        Date time = new Date();
        for (long id = 11; id <= 12; id++) {
            Bundle b = app(CLIENT, id);
            b.putSerializable("com.zentania.sdk.p8", time);
            send(1, b);
        }
        assertEquals("[-1, 11, 12]", sidebarApps().toString());
    }

    @Test
    public void tappingBubbleOpensSidebarAndAsksClientToLaunchApp() throws Exception {
        add(CLIENT, 5L);
        tapBubble();

        assertTrue(sidebarOpen());
        Message launch = received.get(0);
        assertEquals(2, launch.what);
        assertEquals(5L, launch.getData().getLong("com.zentania.sdk.p1"));
        Bundle layout = launch.getData().getBundle("com.zentania.sdk.p2");
        assertEquals(sidebar(R.id.zentania_header).getHeight(), layout.getInt("com.zentania.sdk.p20"));
        assertEquals(sidebar(R.id.zentania_footer).getHeight(), layout.getInt("com.zentania.sdk.p22"));
        assertEquals(0, launch.getData().getBundle("com.zentania.sdk.p3").getInt("com.zentania.sdk.p22"));
    }

    @Test
    public void choosingAnotherAppSwitchesToIt() throws Exception {
        add(CLIENT, 5L, 7L);
        tapBubble();
        received.clear();
        click(5L);

        assertEquals("[5]", sent(2).toString());
        assertEquals("[7]", sent(4).toString());
        assertEquals("App 5", ((TextView) window("SidebarFrameLayout").findViewById(R.id.zentania_title)).getText().toString());
    }

    @Test
    public void backHideButtonAndTapOutsideCloseSidebar() throws Exception {
        add(CLIENT, 5L);
        ViewGroup sidebarWindow = (ViewGroup) window("SidebarFrameLayout");
        tapBubble();
        assertTrue(sidebarOpen());
        back();
        assertFalse(sidebarOpen());

        tapBubble();
        assertTrue(sidebarOpen());
        View hideButton = sidebarWindow.getChildAt(1);
        touch(hideButton, MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertFalse(sidebarOpen());

        tapBubble();
        assertTrue(sidebarOpen());
        touch(sidebarWindow, MotionEvent.ACTION_DOWN, sidebarWindow.getWidth() - 1, 1);
        idle();
        assertFalse(sidebarOpen());
        assertEquals("[5, 5, 5]", sent(4).toString());
    }

    @Test
    public void removingAppFromMenuOrByCloseButtonRemovesItAndTellsClient() throws Exception {
        add(CLIENT, 5L, 7L, 9L);
        tapBubble();
        openMenu();
        View menu = window("MenuOverlay");
        // rows of 50 px from the bottom: search, 5, 7, 9; the close mark at the right
        tap(menu, menu.getWidth() - 5, menu.getHeight() - 125);
        assertEquals("[-1, 5, 9]", sidebarApps().toString());

        View closeButton = sidebar(R.id.zentania_header).getChildAt(4);
        closeButton.performClick();
        idle();
        assertEquals("[-1, 5]", sidebarApps().toString());

        openMenu();
        tap(window("MenuOverlay"), menu.getWidth() - 5, menu.getHeight() - 25); // search has no close mark
        assertEquals("[-1, 5]", sidebarApps().toString());
        assertEquals("[7, 9]", sent(3).toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void touchOnMenuOpenedBelowHeaderClosesIt() throws Exception {
        add(CLIENT, 5L);
        tapBubble();
        touch(sidebar(R.id.zentania_header).getChildAt(5), MotionEvent.ACTION_DOWN, 1, 1); // landscape: the header's menu button
        idle();
        View menu = window("MenuOverlay");
        int top = ((WindowManager.LayoutParams) menu.getLayoutParams()).y;
        // the menu's lowest part, its raw coordinates on the screen below the header
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, top + menu.getHeight() - 5, 0);
        down.offsetLocation(0, -top);
        menu.dispatchTouchEvent(down);
        idle();
        assertEquals(null, window("MenuOverlay"));
    }

    @Test
    public void updateWithBadgeShowsCountAndWithNotificationTextShowsHintUntilAppChanges() throws Exception {
        add(CLIENT, 5L, 7L);
        Bundle update = app(CLIENT, 5L);
        update.putInt("com.zentania.sdk.p10", 3);
        update.putBoolean("com.zentania.sdk.p34", true);
        send(5, update);
        screen(Color.RED);
        assertTrue(texts.contains("3"));

        update.putString("com.zentania.sdk.p35", "New message");
        send(5, update);
        screen(Color.RED);
        assertTrue(texts.contains("New message"));

        Bundle other = app(CLIENT, 7L);
        other.putBoolean("com.zentania.sdk.p34", true);
        send(5, other);
        screen(Color.RED);
        assertFalse(texts.contains("New message"));

        tapBubble(); // app 7 is current; app 5 gets a new icon
        update.putByteArray("com.zentania.sdk.p6", ViewUtils.toByteArray(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        send(5, update);
        assertEquals("App 7", ((TextView) window("SidebarFrameLayout").findViewById(R.id.zentania_title)).getText().toString());
    }

    @Test
    public void searchItemOpensSearchScreenAndItsUrlOpensBrowserAndClosesSidebar() throws Exception {
        add(CLIENT, 5L);
        tapBubble();
        click(-1L);
        SearchScreen search = (SearchScreen) screenShown(SearchScreen.class);
        search.searchField.setText("http://example.com/page");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();

        Intent browser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/page"), browser.getData());
        assertFalse(sidebarOpen());
        assertEquals(null, screenShown(SearchScreen.class));
    }

    @Test
    public void settingsItemOpensSettingsScreen() throws Exception {
        add(CLIENT, 5L);
        tapBubble();
        openMenu();
        sidebar(R.id.zentania_altMenu).getChildAt(0).performClick();
        idle();

        assertTrue(screenShown(SettingsScreen.class) != null);
        assertEquals(null, window("MenuOverlay"));
    }

    @Test
    public void removedClientPackageTakesItsAppsAway() throws Exception {
        add(CLIENT, 5L, 7L);
        add("com.example.other", 9L);
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", CLIENT, null)));
        idle();

        assertEquals("[-1, 9]", sidebarApps().toString());
    }

    @Test
    public void serviceExitsWhenOnlyItsOwnItemsRemain() throws Exception {
        add(CLIENT, 5L);
        Bundle remove = new Bundle();
        remove.putLong("com.zentania.sdk.p1", 5L);
        remove.putString("com.zentania.sdk.p4", CLIENT);
        send(3, remove);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(windows().isEmpty());
    }

    @Test
    public void sidebarOpenedByClientClosesWhenClientClosesItsAppOrAfterFailsafe() throws Exception {
        add(CLIENT, 5L);
        for (int round = 0; round < 2; round++) {
            tapBubble();
            Bundle opened = received.get(received.size() - 1).getData();
            send(102, opened);
            back();
            assertTrue(sidebarOpen());
            if (round == 0) {
                send(103, opened);
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            assertFalse(sidebarOpen());
        }
    }

    @Test
    public void backFromSettingsReturnsToPreviousApp() throws Exception {
        add(CLIENT, 5L);
        tapBubble();
        openMenu();
        sidebar(R.id.zentania_altMenu).getChildAt(0).performClick();
        idle();
        received.clear();
        back();

        assertEquals(null, screenShown(SettingsScreen.class));
        assertEquals("[5]", sent(2).toString());
        assertTrue(sidebarOpen());
    }

    @Test
    public void clientWithNewerSdkDisablesThisService() {
        ComponentName self = new ComponentName(application, ZentaniaUIService.class);
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, application.getPackageManager().getComponentEnabledSetting(self));
        controller.get().onBind(new Intent("com.zentania.sdk.BIND_UI_SERVICE")
                .putExtra("com.zentania.sdk.p27", "99.0")
                .putExtra("com.zentania.sdk.p4", CLIENT));

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, application.getPackageManager().getComponentEnabledSetting(self));
    }

    @Test
    public void replacedClientDeclaringNewerSdkDisablesThisService() throws Exception {
        add(CLIENT, 5L);
        ServiceInfo service = new ServiceInfo();
        service.packageName = CLIENT;
        service.name = ZentaniaUIService.class.getName();
        service.metaData = new Bundle();
        service.metaData.putString("com.zentania.sdk.version", "0.9.5");
        PackageInfo client = new PackageInfo();
        client.packageName = CLIENT;
        shadowOf(application.getPackageManager()).installPackage(client);
        shadowOf(application.getPackageManager()).addOrUpdateService(service);
        shadowOf(application.getPackageManager()).addIntentFilterForService(new ComponentName(CLIENT, service.name),
                new IntentFilter("com.zentania.sdk.BIND_UI_SERVICE"));
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.fromParts("package", CLIENT, null)));
        idle();

        ComponentName self = new ComponentName(application, ZentaniaUIService.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, application.getPackageManager().getComponentEnabledSetting(self));
    }

    // ---- Application filters: the client sends app 5 with a filter (p16 type, p17 entries); the monitor polls the top task

    // the browser's bookmark provider: its last URL
    public static class Bookmarks extends ContentProvider {
        static String url;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"url"});
            cursor.addRow(new Object[]{url});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // app 5 with the filter list, sent as AppAgent.buildAppBundle sends it
    private void addFiltered(DefaultFilter list, String entry) throws Exception {
        list.addFilter(entry);
        Bundle b = app(CLIENT, 5L);
        b.putInt("com.zentania.sdk.p16", list.filterType);
        b.putStringArrayList("com.zentania.sdk.p17", list.entries);
        send(1, b);
    }

    private void top(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        idle();
    }

    // puts the package's activity on top; true if app 5 then shows in the sidebar and its icon on the bubble
    private boolean shownOver(String pkg) {
        top(pkg);
        boolean shown = sidebarApps().contains(5L);
        assertEquals(shown, screen(Color.RED) > 0);
        return shown;
    }

    @Test
    public void whiteListShowsAppOnlyOverListedPackage() throws Exception {
        top("com.example.mail");
        addFiltered(new ZentaniaApplicationFilterList.WhiteList(), "com.example.mail");
        assertTrue(shownOver("com.example.mail"));
        assertFalse(shownOver("com.example.game"));
        assertTrue(shownOver("com.example.mail"));

        // the screen goes off: the monitor stops polling until the screen is on again
        PowerManager power = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        top("com.example.game");
        assertTrue(sidebarApps().contains(5L));
        shadowOf(power).setIsInteractive(true);
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(shownOver("com.example.game"));
    }

    @Test
    public void blackListHidesAppOnlyOverListedPackage() throws Exception {
        top("com.example.game");
        addFiltered(new ZentaniaApplicationFilterList.BlackList(), "com.example.game");
        assertFalse(shownOver("com.example.game"));
        assertTrue(shownOver("com.example.mail"));
        assertFalse(shownOver("com.example.game"));
    }

    @Test
    public void myApplicationEntryStandsForClientPackage() throws Exception {
        top(CLIENT);
        addFiltered(new ZentaniaApplicationFilterList.WhiteList(), ZentaniaApplicationFilterList.CONTEXTUAL_MY_APPLICATION);
        assertTrue(shownOver(CLIENT));
        assertFalse(shownOver("com.example.mail"));
    }

    @Test
    public void urlWhiteListShowsAppOnlyWhileBrowserIsOnMatchingUrl() throws Exception {
        Robolectric.setupContentProvider(Bookmarks.class, Browser.BOOKMARKS_URI.getAuthority());
        Bookmarks.url = "http://news.example.com/today";
        top("com.android.browser");
        addFiltered(new DefaultConfig(), "http://news.example.com/*");
        assertTrue(shownOver("com.android.browser"));
        assertFalse(shownOver("com.example.mail"));
        assertTrue(shownOver("com.android.browser"));

        Bookmarks.url = "http://other.example.com/";
        application.getContentResolver().notifyChange(Browser.BOOKMARKS_URI, null);
        assertFalse(shownOver("com.android.browser"));
    }
}
