/*
 * Runs a floating sidebar UI made of system overlay windows: a sidebar window with header,
 * app-list footer and apps area; a draggable bubble window; a monitor window that hosts animated
 * widgets and grows to full screen while one is visible; a touch catcher over the hint bubble; and
 * a menu window made on demand. The constructor reads the saved bubble position, finds views by
 * name and attaches the first windows. Probe windows are created only when the runnable passed to
 * ViewUtils.watchKeyboard runs, and their size changes drive recalculateLayout, which sizes every
 * window and shows the sidebar on its first pass. Touches go out through SidebarActionListener and
 * AppSelectListener, and the host answers by calling openSidebar, closeSidebar, showMenu, hideMenu
 * and the side tab methods. Window updates are posted through handler, and the app list is the
 * child list of appListLayout, guarded by lock and kept in endTime order.
 */
package com.zentania.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

class SidebarView {

    /**
     * Share of the measured screen width given to the sidebar content; with a 1080 px probe width
     * the content gets 864 px.
     */
    static final float SIDEBAR_RATIO = 0.8f;
    static final int DURATION_SHORT = 200;
    static final int DURATION_LONG = 800;
    static final int DURATION_MEDIUM = 400;
    static final int DURATION_LONG_ALT = 800;
    /**
     * Delay before the hint bubble fades out, and before an expanded bubble shrinks back in
     * openSideTabWithHint.
     */
    static final int AUTO_HIDE_MS = 5000;
    static final int FADE_DURATION = DURATION_LONG;
    static final int HINT_HIDE_DURATION = 300;

    private final static int SETTLE_DELAY_MS = 1000;
    private final static int TOUCH_DELAY_MS = 200;
    private Context context;
    private ZentaniaHandler handler;
    private Analytics analytics;
    private ViewFinder viewFinder;
    private View loadingView;
    private View widthProbe;
    private View heightProbe;
    private SideTabWidget sideTabWidget;
    private HintBubble hintBubble;
    private ToggleButton toggleButton;
    private BubbleIcon bubble;
    private KeyboardMonitor keyboardMonitor;
    private SharedPrefsHelper preferences;
    /**
     * Size of the last bitmap captured by refreshSnapshot, or 0 after a failed capture;
     * onSidebarSizeChanged compares it with the content size to decide whether to capture again.
     */
    private int snapshotWidth;
    private int snapshotHeight;
    private LinearLayout headerBar;
    private FrameLayout sidebarToggle;
    private LinearLayout footerBar;
    private TextView titleView;
    private PressableFrameLayout faviconButton;
    private PressableFrameLayout backButton;
    private AppSelectListener appListener;
    private SidebarActionListener sidebarListener;
    private MainUiListener mainUiListener;
    private SelectListener selectListener;
    private BaseAnimator.Listener widgetListener;
    private LinearLayout appListLayout;
    private LinearLayout altMenuLayout;
    private SettingsScreen settingsScreen;
    private SearchScreen searchScreen;
    private SearchScreen.UrlListener searchListener;
    private FrameLayout sidebarLayout;
    private FrameLayout appsArea;
    private MenuOverlay menuWindowView;
    private MenuOverlay.Listener menuCallbacks;
    private PressableFrameLayout menuButton;
    private PressableFrameLayout headerMenuButton;
    private ExpandCollapseAnimation altMenuAnimation;
    private PressableFrameLayout closeMiniAppButton;
    private PressableFrameLayout fullScreenButton;
    private MiniAppState currentApp;
    private MiniAppState defaultApp;
    private WindowManager windowManager;
    private BubbleView bubbleView;
    private WindowManager.LayoutParams sidebarParams;
    private WindowManager.LayoutParams bubbleParams;
    private WindowManager.LayoutParams keyboardParams;
    private WindowManager.LayoutParams menuLayoutParams;
    /**
     * Width of widthProbe as read in recalculateLayout. It stays 0 until the first layout pass,
     * and recalculateLayout uses that 0 to detect its first call.
     */
    private int probeWidth;
    private int probeHeight;
    /**
     * Inverted flag. When true, BubbleView skips drawing and the bubble widget inside the monitor
     * window is shown instead. onShown and hide() set it; show() clears it through
     * animateVisibility's posted task.
     */
    private boolean bubbleVisible;
    /**
     * Set when animateVisibility flips bubbleVisible. The next BubbleView.draw then syncs the
     * widget's visibility with keyboardMonitor.consumeRedraw before clearing it.
     */
    private boolean bubbleRedrawPending;
    private LinearLayout contentLayout;
    private TouchCatcherView overlayView;
    /**
     * Id of the current app marked for removal while the menu is open; 0 means none. hideMenu
     * removes that app once the menu closes.
     */
    private long pendingAppId;
    /**
     * Guards adds, removals and scans of appListLayout's children, which double as the app list.
     */
    private final Object lock = new Object();
    private boolean sidebarOpen = false;
    private boolean sideTabOpen = false;
    private int sidebarBorderWidth;
    private int sidebarBorderColor;
    private int sidebarContentHeight = 0;
    private int sidebarContentWidth = 0;
    private int sidebarHeight = 0;
    private int sidebarWidth = 0;
    private boolean nightMode = false;
    /**
     * Vertical bubble position as a fraction of probeHeight, saved under "uiprf3"; 0.5 puts the
     * bubble's centre halfway down the screen.
     */
    private float sideTabPositionYValue = .5f;
    /**
     * Screen edge of the bubble, -1 for left and 1 for right, saved under "uiprf4"; positionBubble
     * turns it into an x coordinate.
     */
    private int sideTabEdgeValue = 1;
    private boolean menuOpen;
    private boolean altMenuOpen;
    /**
     * True while the screen is taller than wide. It selects the footer or the header menu button,
     * the menu window's gravity and the alt menu.
     */
    private boolean menuAtBottom;
    /**
     * Last value sent to onFullScreenChanged. It starts false, so the first layout reports only if
     * it detects full screen.
     */
    private boolean lastFullScreen;

    /**
     * loadPreferences must run first because it creates handler, which initialize's steps use to
     * post window updates.
     */
    public SidebarView(Context context, MainUiListener listener) {
        this.context = context;
        mainUiListener = listener;
        loadPreferences();
        initialize();
    }

    private void loadPreferences() {
        // All layout updates are posted through this handler. onFinish finishes it and sets it to
        // null, and posted tasks check windowManager for null before touching windows.
        handler = ZentaniaHandler.newMainInstance();
        analytics = Analytics.getInstance(context);
        preferences = new SharedPrefsHelper(SharedPrefsHelper.UI_PREFS, context);
        // The stored values replace the defaults only when the keys exist.
        sideTabPositionYValue = preferences.getFloat("uiprf3",  sideTabPositionYValue);
        sideTabEdgeValue = preferences.getInt("uiprf4", sideTabEdgeValue);
    }
    
    /**
     * Read from the app manifest meta-data. When false, setMenuAtBottom hides both the footer and
     * the header menu button, and both footer-height getters return 0.
     */
    private boolean footerViewSupported = true;

    /**
     * The call order matters. createListeners must precede setUpViews, because addWidget asserts
     * widgetListener is set. setUpViews ends in createWindows, which swaps sidebarLayout for a
     * SidebarFrameLayout, so the touch and focus listeners added later land on the window that is
     * actually attached.
     */
    private void initialize() {
        try {
            // With no package manager, ai is null and the flag keeps its default of true.
            ApplicationInfo ai = context.getPackageManager() != null ? context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA) : null;
            if (ai != null && ai.metaData != null) {
                footerViewSupported = ai.metaData.getBoolean("com.zentania.sdk.footerViewSupported", true);
            }
        } catch (Exception e) {
            footerViewSupported = true;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        createListeners();
        setUpViews();

        watchKeyboard();

        bindCloseButton();

        createTouchListeners();
    }

    /**
     * Finds each view by name through ViewFinder and wraps buttons in PressableFrameLayout. It
     * then builds the window params and widgets and finally attaches the windows.
     */
    private void setUpViews() {
        viewFinder = new ViewFinder(context, null);

        appListLayout = (LinearLayout) viewFinder.findView("zentania_navMenu");
        altMenuLayout = (LinearLayout) viewFinder.findView("zentania_altMenu");

        sidebarLayout = (FrameLayout) viewFinder.findView("zentania_sidebar");
        contentLayout = (LinearLayout) viewFinder.findView("zentania_content");
        headerBar = (LinearLayout) viewFinder.findView("zentania_header");
        footerBar = (LinearLayout) viewFinder.findView("zentania_footer");
        titleView = (TextView) viewFinder.findView("zentania_title");
        appsArea = (FrameLayout) viewFinder.findView("zentania_apps_area");

        faviconButton = createFaviconButton(viewFinder.findView("btnFavicon"));

        backButton = createBackButton(viewFinder.findView("btnBack"));

        // The favicon and back buttons are linked in both directions through delegateEventsTo.
        backButton.delegateEventsTo(faviconButton);
        faviconButton.delegateEventsTo(backButton);

        // The back button stays hidden and the favicon disabled until updateHeader finds an icon
        // for a default app.
        hideBackButton();
        faviconButton.setEnabled(false);

        menuButton = createMenuButton( viewFinder.findView("zentania_btnMenu"));
        headerMenuButton = createHeaderMenuButton(viewFinder.findView("zentania_btnHeaderMenu"));
        // Hidden until setMenuAtBottom(false) shows it in landscape.
        headerMenuButton.setVisibility(View.GONE);

        // Only the border's width and colour are kept, and the view is removed.
        // SidebarFrameLayout.onDraw paints that strip itself, just right of the content.
        View border = viewFinder.findView("zentania_sidebarBorder");
        if (border != null && border.getLayoutParams() != null) {
            sidebarBorderWidth = border.getLayoutParams().width;
            sidebarBorderColor = ViewUtils.getBorderColor(border);
            ViewUtils.removeFromParent(border);
        }

        sidebarToggle = (FrameLayout) viewFinder.findView("zentania_btnHideSidebar");
        setUpHideSidebarButton( sidebarToggle);

        fullScreenButton = PressableFrameLayout.createWrapping(viewFinder.findView("zentania_btnFullScreen"), context);
        fullScreenButton.setPressedBackgroundColor(0x66FFFFFF);
        fullScreenButton.setDefaultForeground("iVBORw0KGgoAAAANSUhEUgAAAB8AAAAfCAYAAAAfrhY5AAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyJpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENTNiAoV2luZG93cykiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6MjMxNUNFNDIzMEY5MTFFMzlEOTE5OTMxQUE1RkNDRkUiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6MjMxNUNFNDMzMEY5MTFFMzlEOTE5OTMxQUE1RkNDRkUiPiA8eG1wTU06RGVyaXZlZEZyb20gc3RSZWY6aW5zdGFuY2VJRD0ieG1wLmlpZDoyMzE1Q0U0MDMwRjkxMUUzOUQ5MTk5MzFBQTVGQ0NGRSIgc3RSZWY6ZG9jdW1lbnRJRD0ieG1wLmRpZDoyMzE1Q0U0MTMwRjkxMUUzOUQ5MTk5MzFBQTVGQ0NGRSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PtmLpWQAAAGqSURBVHja1JfPSgMxEMaTreBBwasnH0GKR3ct+CCCBY/Fg2UPFXou+AJefQDxNTzq3eKpBbftoSCCq7LrlzILS8wmk1ZZG/gdNv++ZHZmksg8zx+EELsgE/ayQX164MbQfgoGIABfjrlUnxcB8UnOKynoAQmEAUntKXO+iRo0ZnR8B90KUZ0u9XeVMUf8E8RM4YKYxq0kPgfnIPAUD2jc3CYeOBwjBY8MZ9RLRuNSay/HzjPwBFqeO2/RuMzX7K8g0erURBFTOKL+5ZLQvFZxFSYdcAyGhgWEDuHQIDyk+TpaGC7ERyXhWNuBvoBncFQhvE/tunCkRUGxgJGqmIEPik/JMOFZhXgT3JVi3PSrJOkovZmqmIJL0LD8w8ICFw6zb4Nbw47LNEhvqj7ajDhW3nvCdLgDsoIrD7QXZq6rrJ14sETGW++db4G3X1VnertKLFdgh+nxexxv943ze3DomLjvE+e+Ge7astC+4zD6keF8c3toMbV3bq/1VPs353ntNxl9xb7C5QUkq1wgN0GTUqpvCm7S+KUvkLXe2//8xVLbW03W+Ur9FmAAX/h8U2rI0qcAAAAASUVORK5CYII=");
        fullScreenButton.setVisibility(View.GONE);

		closeMiniAppButton = PressableFrameLayout.createWrapping(viewFinder.findView("zentania_btnCloseMiniApp"), context);
        // The close icon is square, using the padded-out width for both sides, drawn in the
        // title's text colour with a 3.5 dp stroke.
        closeMiniAppButton.setDefaultForeground(new PictureDrawable(PictureFactory.createCloseIcon(ViewUtils.getWidthWithoutPadding(closeMiniAppButton), ViewUtils.getWidthWithoutPadding(closeMiniAppButton), titleView.getCurrentTextColor(), ViewUtils.convertDpToPx(3.5f, context))));
        closeMiniAppButton.setPressedBackgroundColor(0x66FFFFFF);
		
        // Detached now but left VISIBLE, so attachLoading can drop it back in at index 0 beneath
        // any later children of appsArea.
        loadingView = viewFinder.findView("zentania_loading");
        appsArea.removeView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        
        sidebarLayout.setBackgroundColor(Color.TRANSPARENT);
        // Full-height window with wrapped width that starts untouchable and unfocusable.
        // openSidebar clears both flags and closeSidebar sets them again.
        sidebarParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Sets an extra bit in the hidden privateFlags field by reflection. If the field is
        // missing or inaccessible, the window is added without it.
        try {
            Field privateFlags = WindowManager.LayoutParams.class.getDeclaredField("privateFlags");
            int actual = privateFlags.getInt(sidebarParams);
            privateFlags.set(sidebarParams, actual | 0x00000040);
        } catch (NoSuchFieldException|IllegalAccessException e) {
            // Ignore.
        }
        sidebarParams.gravity = Gravity.LEFT | Gravity.TOP;

        
        // Starting one display width to the left keeps the sidebar off screen until
        // recalculateLayout positions it.
        int initialWidth = windowManager.getDefaultDisplay().getWidth();

        sidebarParams.x = -initialWidth;
        sidebarParams.y = 0;
        sidebarParams.layoutAnimationParameters = null;

        // Created before the widgets because addWidget hands every widget to keyboardMonitor.
        keyboardMonitor = new KeyboardMonitor(context, new KeyboardVisibilityListener());

        // Starts fully transparent; animateSidebarOpen later fades it to alpha 120.
        sideTabWidget = new SideTabWidget(context, ZentaniaHandler.createTracked());
        sideTabWidget.setAlpha(0);
        sideTabWidget.setVisibility(View.INVISIBLE);
        addWidget(sideTabWidget);

        toggleButton = new ToggleButton(context, ZentaniaHandler.createTracked());
        toggleButton.setVisibility(View.INVISIBLE);
        addWidget(toggleButton);

        // The hint bubble is 1.25 times the bubble; at 2 px per dp the bubble is 60 px and the
        // hint 75 px.
        int bubbleSize = (int)ViewUtils.convertDpToPx(30, context);
        bubble = new BubbleIcon(context, ZentaniaHandler.createTracked());
        bubble.setDiameter(bubbleSize);
        bubble.setVisibility(View.INVISIBLE);
        addWidget(bubble);

        hintBubble = new HintBubble(context, ZentaniaHandler.createTracked());
        hintBubble.setX(0);
        hintBubble.setY(0);
        hintBubble.setAlpha(0);
        hintBubble.setSize(((int) (bubbleSize * 1.25f)));
        hintBubble.setVisibility(View.INVISIBLE);
        addWidget(hintBubble);

        // The monitor window starts at 1x1 px. expandMonitor stretches it to MATCH_PARENT while a
        // widget is visible, and shrinkMonitor brings it back to 1x1.
        keyboardParams = new WindowManager.LayoutParams(1, 1, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        keyboardParams.gravity = Gravity.LEFT | Gravity.TOP;
        // ADJUST_NOTHING keeps the soft keyboard from resizing this window.
        keyboardParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

        keyboardMonitor.setLayoutParams(keyboardParams);
        windowManager.addView(keyboardMonitor, keyboardParams);

        // Must come last, since it uses sidebarParams and the bubble's size set above.
        createWindows();
    }

    /**
     * The ring icon is a placeholder until updateHeader sets the app icon. A disabled alpha of 255
     * keeps the button opaque while disabled, and a click navigates back only when the current app
     * is a default app.
     */
    private PressableFrameLayout createFaviconButton(View view) {
        final PressableFrameLayout button = PressableFrameLayout.createWrapping(view, context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assert params != null;
        Picture foregroundPicture = PictureFactory.createRingIcon(ViewUtils.getWidthWithoutPadding(button), ViewUtils.getHeightWithoutPadding(button), context);
        button.setPressedBackgroundColor(0xFF555555);
        button.setDisabledAlpha(255);
        button.setDefaultForeground(new PictureDrawable(foregroundPicture));
        button.setShouldBePressedUntilReleased(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentApp must already be set by setCurrentApp when a click arrives.
                if (ViewUtils.isDefaultApp(currentApp.appId)) {
                    sidebarListener.onBack();
                    analytics.trackEvent("User", "Navigate Back", "Header");
                }
            }
        });
        return button;
    }

    /**
     * Gets no click listener of its own; its events are linked with the favicon button in
     * setUpViews.
     */
    private PressableFrameLayout createBackButton(View view) {
        final PressableFrameLayout button = PressableFrameLayout.createWrapping(view, context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assert params != null;

        Picture foregroundPicture = PictureFactory.createBackIcon(ViewUtils.getWidthWithoutPadding(button), ViewUtils.getHeightWithoutPadding(button), titleView.getCurrentTextColor(), context);
        button.setPressedBackgroundColor(0xFF555555);
        button.setDefaultForeground(new PictureDrawable(foregroundPicture));
        button.setShouldBePressedUntilReleased(true);
        return button;
    }

    /**
     * Toggles on ACTION_DOWN and consumes that event, returning false for the rest. toggleMenu
     * only asks the listener, so menuOpen changes only when the host then calls showMenu or
     * hideMenu.
     */
    private PressableFrameLayout createMenuButton(View view) {
        final PressableFrameLayout button = PressableFrameLayout.createWrapping(view, context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assert params != null;
        Picture circlePicture = PictureFactory.createRingIcon(ViewUtils.getWidthWithoutPadding(button), ViewUtils.getHeightWithoutPadding(button), context);
        // The divider background is sized from the layout params, not from the padding-free size
        // used for the icon.
        Picture dividerPicture = PictureFactory.createDividerIcon(params.width, params.height, 0xFFDEDEDE, context);
        button.setDefaultBackgroundDrawable(new PictureDrawable(dividerPicture));
        button.setPressedBackgroundColor(0xFFDDDDDD);
        button.setDefaultForeground(new PictureDrawable(circlePicture));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (toggleMenu()) {
                        analytics.trackEvent("User", "Sidebar Menu Open", "Footer Menu");
                    } else {
                        analytics.trackEvent("User", "Sidebar Menu Close", "Footer Menu");
                    }
                    return true;
                }
                return false;
            }
        });
        return button;
    }

    /**
     * Uses menuButton's foreground as its pressed foreground, so menuButton must be created first.
     * It always returns false, so the button's own touch handling still sees every event.
     */
    private PressableFrameLayout createHeaderMenuButton(View view) {
        final PressableFrameLayout button = PressableFrameLayout.createWrapping(view, context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        assert params != null;
        Picture circlePicture = PictureFactory.createRingIcon(ViewUtils.getWidthWithoutPadding(button), ViewUtils.getHeightWithoutPadding(button), context);
        Picture dividerPicture = PictureFactory.createSeparatorIcon(params.width, params.height, 0xFF515151, context);
        button.setDefaultBackgroundDrawable(new PictureDrawable(dividerPicture));
        button.setPressedBackgroundColor(0xFFDDDDDD);
        button.setDefaultForeground(new PictureDrawable(circlePicture));
        button.setPressedForeground(menuButton.getDefaultForeground());
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (toggleMenu()) {
                        analytics.trackEvent("User", "Sidebar Menu Open", "Header Menu");
                    } else {
                        analytics.trackEvent("User", "Sidebar Menu Close", "Header Menu");
                    }
                 }
                return false;
            }
        });
        return button;
    }

    private void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        faviconButton.setEnabled(true);
    }

    private void hideBackButton() {
        backButton.setVisibility(View.GONE);
        faviconButton.setEnabled(false);
    }

    /**
     * Asks for the opposite of the current menuOpen state. The return value is the state
     * requested, which callers use only for the analytics label.
     */
    private boolean toggleMenu() {
        if (menuOpen) {
            sidebarListener.onMenuClose();
            return false;
        } else {
            sidebarListener.onMenuOpen();
            return true;
        }
    }

    /**
     * Builds the menu window. On ACTION_DOWN, a touch whose raw point falls in the rectangle from
     * menuLayoutParams closes the menu; touches outside it are forwarded to sidebarLayout.
     */
    private void createMenuOverlay() {
        menuWindowView = new MenuOverlay(menuCallbacks, context);
        menuWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float touchX = event.getRawX();
                float touchY = event.getRawY();
                RectF rect = new RectF(menuLayoutParams.x, menuLayoutParams.y, menuLayoutParams.x + menuLayoutParams.width, menuLayoutParams.y + menuLayoutParams.height);
                if (rect.contains(touchX, touchY)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        sidebarListener.onMenuClose();
                        return true;
                    }
                } else {
                    sidebarLayout.dispatchTouchEvent(event);
                }
                return false;
            }
        });

        // Arguments are width, height, x, y, type, flags and format. The zero size and
        // footer-height y are placeholders that showMenu overwrites before adding the window.
        menuLayoutParams = new WindowManager.LayoutParams(
                0,
                0,
                0,
                getFooterHeight(),
                ViewUtils.getOverlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * The settings button, and with it altMenuAnimation, is created on the first call. Portrait
     * example: content 1800 px and footer 150 px give a bottom-anchored window at y 150 with
     * height 1650 and fraction 0.7. Landscape with a 120 px header gives a top-anchored window at
     * y 120, height 1680 and fraction 1.0.
     */
    void showMenu() {
        if (menuWindowView == null) {
            createMenuOverlay();
        }
        if (altMenuLayout.getChildCount() == 0) {
            addSettingsButton();
        }
        closeMiniAppButton.setEnabled(false);
        fullScreenButton.setEnabled(false);
        int topOffset;
        float fraction = 0.7f;
        menuLayoutParams.width = sidebarContentWidth;
        menuLayoutParams.gravity = Gravity.LEFT;
        if (menuAtBottom) {
            menuLayoutParams.gravity |= Gravity.BOTTOM;
            menuLayoutParams.y = getAltFooterHeight();
            menuLayoutParams.height = sidebarContentHeight - getAltFooterHeight();
        } else {
            menuLayoutParams.gravity |= Gravity.TOP;
            topOffset = getHeaderHeight();
            menuLayoutParams.y = topOffset;
            menuLayoutParams.height = sidebarContentHeight - topOffset;
            fraction = 1.0f;
        }
        // The window is removed and added again so the new params apply; adding a view that is
        // still attached would throw.
        if (menuWindowView.getParent() != null) {
            windowManager.removeViewImmediate(menuWindowView);
        }
        windowManager.addView(menuWindowView, menuLayoutParams);
        menuOpen = true;
        updateMenuPressed();
        refreshMenuApps();
        // Resets the highlight to id 0, the same value pendingAppId uses for none.
        menuWindowView.setHighlightedApp(0);
        menuWindowView.setTopOffset(getHeaderHeight());
        menuWindowView.showWithFraction(fraction, menuLayoutParams.gravity);
        if (menuAtBottom) {
            showAltMenu();
        }
    }

    /**
     * Does nothing while the menu is closed. In the animated case the window is removed in the
     * hide callback, which checks that the view is still attached. A removal marked by
     * requestAppRemoval is carried out only after the menu closes, and then the title is restored.
     */
    void hideMenu(boolean animated) {
        if (menuOpen) {
            menuOpen = false;
            closeMiniAppButton.setEnabled(true);
            fullScreenButton.setEnabled(true);
            updateMenuPressed();
            if (animated) {
                menuWindowView.hideAnimated(new Runnable() {
                    @Override
                    public void run() {
                        if (menuWindowView != null && menuWindowView.getParent() != null) {
                            windowManager.removeView(menuWindowView);
                        }
                    }
                });
            } else {
                if (menuWindowView.getParent() != null) {
                    windowManager.removeView(menuWindowView);
                }
            }
            animateAltMenuClosed(animated);
            if (pendingAppId != 0) {
                appListener.onAppRemoved(pendingAppId);
                restoreTitle();
                pendingAppId = 0;
            }
        }
    }

    /**
     * Three cases. If a removal is already pending and two apps remain, the given app is removed
     * and the menu closes, and hideMenu then removes the pending one. Removing the current app
     * while more than one app exists only marks it, dims the title and highlights it. Any other
     * app is removed at once. Example: with apps 7, 8 and 9 and 7 current, removing 7 marks it;
     * removing 8 next removes 8 and closes the menu, and then 7 goes.
     */
    void requestAppRemoval(long appId) {
        if (pendingAppId != 0 && getAppCount() == 2) {
            appListener.onAppRemoved(appId);
            sidebarListener.onMenuClose();
        } else if (appId == currentApp.appId && getAppCount() > 1) {
            pendingAppId = appId;
            dimTitle();
            // Assumes the menu window exists, which holds when this is reached through the open
            // menu's callbacks.
            menuWindowView.setHighlightedApp(appId);
            refreshMenuApps();
        } else {
            appListener.onAppRemoved(appId);
        }
    }

    /**
     * Text drops to alpha 80 of 255 and the favicon to 128, showing that the current app is
     * pending removal.
     */
    private void dimTitle() {
        if (titleView.getTextColors() != null) {
            titleView.setTextColor(titleView.getTextColors().withAlpha(80));
        }
        faviconButton.setViewAlpha(128);
    }

    private void restoreTitle() {
        if (titleView.getTextColors() != null) {
            titleView.setTextColor(titleView.getTextColors().withAlpha(255));
        }
        faviconButton.setViewAlpha(255);
    }

    /**
     * Built like the app items: 45 dp square with 5 dp side margins and 5 dp padding. A click
     * reports the fixed id -1001 to selectListener. The expand animation's target width is the
     * content width at the first showMenu.
     */
    private void addSettingsButton() {
        PressableFrameLayout settingsButton = PressableFrameLayout.create(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ViewUtils.convertDpToPx(45, context), (int) ViewUtils.convertDpToPx(45, context));
        params.leftMargin = params.rightMargin = (int) ViewUtils.convertDpToPx(5, context);
        settingsButton.setPadding((int) ViewUtils.convertDpToPx(5, context), (int) ViewUtils.convertDpToPx(5, context),
                (int) ViewUtils.convertDpToPx(5, context), (int) ViewUtils.convertDpToPx(5, context));
        settingsButton.setLayoutParams(params);
        settingsButton.setDefaultForeground("iVBORw0KGgoAAAANSUhEUgAAADoAAAA6CAYAAADhu0ooAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2ZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuMy1jMDExIDY2LjE0NTY2MSwgMjAxMi8wMi8wNi0xNDo1NjoyNyAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo4MkZFRDc1QUVCM0ZFMzExOEU4RjkwNUVEQ0Q1RTM5NyIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDo0OUY3RDJGQjNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDo0OUY3RDJGQTNGRUUxMUUzOUI0M0NCQUE1ODNDRUVGQSIgeG1wOkNyZWF0b3JUb29sPSJBZG9iZSBQaG90b3Nob3AgQ1M2IChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjg0RkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjgyRkVENzVBRUIzRkUzMTE4RThGOTA1RURDRDVFMzk3Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+AvEaXAAABWhJREFUeNrUW39oVWUYPue6GdaGFRT90a+VlCBBVqu0ZMMc+k/ELkoJyVZ/FIRrUmRwy6BAW0ngigSzSMwF4ZohMhAyLRdoXaMVUqMuK38keQMZ+GuTuZ6XPQcu457vvN/5zhmeFx7Yvef93u99zv3O973P9535ra2t3jTYk0AncC8wi99dAH4GuoEv4gbu6+tT+dVMA8l3gLVVvhfCC4j7gFfTTCKXMsnFISSn2lr6Zpbosyn5XnFE707JN3WitcAMC/+rUvKdwVwSJ7ocKAKjwBhwEFjiTb9Jn98xB8mlmM/nlydFdD2wE7gf8NnmUWAv0GFoN6tiKdFYlH8H+1zEHHzmtBNk17sS7QIKhrbdXB8Dk86XATuA08AcC6Li+y/bLmWswDrZV1i+BZDtMgX3DQXDC8CHigQngJeAYeANrolJ2E/AW8AdwHtTiIfZiyggPrAheg1wEpjtZctGgJtB9qx26D6cQZIec37I5hm91suuzbYhejTDRI/aEP0d+DqDJPfh+RyyXV6eAY5liKTk2h5Hpp0AmoEDwK2OSZSBAY6UM/zuOmAui48bEiDZjF/zRFw9OuxA9jKwG3gf+Jafw0ZVEyufJ2LU3wHJYdcSUAJsjDEhPALIIr3fQDK4IeKTZxvbifDdKJJaouKz2qLjXuBB4FCMIXiIbXst2nSg/MslQTRvoRV7gKeA8w7P23nG6LHQsfkkiLYpO/yBuwTjCcyg44x1WOnf5kpUKqQWRUej7GwsweVijMvFqMK3BcPXWM1Vzrp3Ak8Dd1Wo9xuVyv8jLh0mm8v49/Dzr5RkpnZybYuoEsXuxFcge5qfLwF/AJ9hoipVqpfnuQzMjHHnJyil/jJse2wAXq6yDTNOCVYwDPnbgVLM/a0xSrctQlTWyW+Ueq+afc9FP8w2TRHn1UxE9RrD9QEuPV7MH2Kx3KXXHEh6vElhNl8x7Dz6zI/ZR5QJt0KO2jNxtUBrV95E31SnJqCmFgjROscg/xiuNVrEMfmecsyxLokN7AnlrB5lNRFlopPlElj7TCNi0CLOLzH7UM2+OcX6F2WmLc3PLeL0xOxDY0NC9GPHIAsN1/YrC/Re+oZOJo45bhWim4FdDkGWRlRPbRHxd0XUqhJ7mUN+En9zDSuSFcBznOLnVCwJtYrn43q232FQI6IuHgdWAfMqloztwJ6I+CvYR5SdZekXTJB/AtukPEVlNO5HHO3fAvytWAuHWMNeSngfqJY1cZRMFGK3gdDxuOrlOOWXRhMWUtjwKii18GETSa0e1U5W6xyfpWrP/jql7ydJCG+Z9ssKP1EmXwKPJUBSYvR5ukPn/zS7ERqi8ppMlzLBq4F+FulxhIJPpdPPWBp7G8P2QhJEpfMGi2RnUnaJtGqyaNfENpssdXEDBLfvStRn0qtj/DpSSBxg5SUjQnTvTewzx7+bee03+i6M0Y/k1h1F1rS8BCQ7vGyYHAB3YhhP2P6iazJE0mOur9gOXamG3vSyZ69jCNfZEJUiuj6DROvDBEDO0CCrVm9DdDDDRAdtiJa4aGvtiDe5m1hOMOEyYx6xaNMfbFjbzLrtJKwhKccWG1hYSGVTdCBYZIwGxmxRki1RaloXDGUu6CUFyeAU+5w3uePfSF1r82rAMbZpZIxz/P6MgqzkKIfBJ+NWRnJULu/eHaxybc8UktU6H7EgOmK4qQHZ3VWuSW6LTMf6YprtyFOsQ+VIQA5pL7MmLU7zJCNk5ej/AW/yCER+pB8ll7BqyJZooOAHCBsbTcG3WHmTtf88kPYb2EMp+Vpb2kQ/Tcn3iiO6z9O90bKRvpklKib/6rHSm3wf4WLF9xf53UpP9y8jTva/AAMAqZxHLmd9tPAAAAAASUVORK5CYII=");
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelected(-1001L);
            }
        });
        altMenuLayout.addView(settingsButton);
        altMenuAnimation = new ExpandCollapseAnimation(altMenuLayout, sidebarContentWidth);
    }

    private void showAltMenu() {
        animateAltMenuOpen(true);
    }

    /**
     * The animated path expands over 200 ms after a 200 ms delay. The direct path sets the layout
     * width to the animation's target width.
     */
    private void animateAltMenuOpen(boolean animated) {
        if (animated) {
            altMenuAnimation.expand();
            altMenuAnimation.setDuration(DURATION_SHORT);
            altMenuAnimation.setStartOffset(DURATION_SHORT);
            altMenuLayout.startAnimation(altMenuAnimation);
        } else {
            altMenuLayout.clearAnimation();
            if (altMenuLayout.getLayoutParams() != null) {
                altMenuLayout.getLayoutParams().width = altMenuAnimation.getTargetWidth();
                altMenuLayout.requestLayout();
            }
        }

        altMenuOpen = true;
    }

    /**
     * The animated collapse also starts after a 200 ms delay. The direct path sets the width to 0.
     */
    private void animateAltMenuClosed(boolean animated) {
        if (animated) {
            altMenuAnimation.collapse();
            altMenuAnimation.setStartOffset(DURATION_SHORT);
            altMenuLayout.startAnimation(altMenuAnimation);
        } else {
            altMenuLayout.clearAnimation();
            if (altMenuLayout.getLayoutParams() != null) {
                altMenuLayout.getLayoutParams().width = 0;
                altMenuLayout.requestLayout();
            }
        }
        altMenuOpen = false;
    }

    /**
     * Keeps both menu buttons' pressed look equal to menuOpen; it is also called after snapshots
     * and window focus changes.
     */
    private void updateMenuPressed() {
        if (menuButton != null) {
            menuButton.setPressed(menuOpen);
        }
        if (headerMenuButton != null) {
            headerMenuButton.setPressed(menuOpen);
        }
    }

    /**
     * Posted, so the list is read after the current changes settle. It checks at run time that the
     * menu is still open, and passes the default app only to the top-anchored landscape menu.
     */
    private void refreshMenuApps() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (menuWindowView != null && menuOpen) {
                    ArrayList<MiniAppState> appList = getAppList();
                    menuWindowView.setApps(appList);
                    if (!menuAtBottom) {
                        menuWindowView.setDefaultApp(defaultApp);
                    }
                }
            }
        });
    }

    /**
     * Re-adds an open menu window with type TYPE_PRIORITY_PHONE only for the addView call, then
     * sets menuLayoutParams back to TYPE_PHONE.
     */
    private void reattachMenuIfNeeded() {
        if (menuWindowView != null && menuOpen) {
            if (menuWindowView.getParent() != null) {
                windowManager.removeViewImmediate(menuWindowView);
            }
            menuLayoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
            windowManager.addView(menuWindowView, menuWindowView.getLayoutParams());
            menuLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            menuWindowView.requestLayout();
        }
    }

    /**
     * The delayed detach is posted once under loadingView as key, 2000 ms ahead. attachLoading and
     * detachLoading clear that key, so showLoadingNow after hideLoading(true) cancels the pending
     * detach.
     */
    void hideLoading(boolean delayed) {
        log("<152>");
        reattachMenuIfNeeded();
        if (delayed) {
            handler.postOnce(new Runnable() {
                @Override
                public void run() {
                    detachLoading();
                }
            }, 2000, loadingView);
        } else {
            detachLoading();
        }
    }

    void showLoadingNow() {
        log("<153>");
        attachLoading();
    }


    /**
     * Adds at index 0 so the loading view sits beneath the other children of appsArea.
     */
    public void attachLoading() {
        if (loadingView.getParent() == null) {
            appsArea.addView(loadingView, 0);
        }
        handler.removeAllPostsFromQueue(loadingView);
    }

    public void detachLoading() {
        if (loadingView.getParent() != null) {
            appsArea.removeView(loadingView);
        }
        handler.removeAllPostsFromQueue(loadingView);
    }

    /**
     * Only ACTION_DOWN acts, with a click sound, haptic tap and a close request. Every event
     * returns true, so the whole gesture is consumed here.
     */
    private void setUpHideSidebarButton(FrameLayout view) {
        PressableFrameLayout button = PressableFrameLayout.createWrapping(view, context);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        assert params != null;

        Picture foregroundPicture = PictureFactory.createChevronIcon(ViewUtils.getWidthWithoutPadding(button), ViewUtils.getHeightWithoutPadding(button), context);
        button.setDefaultForeground(new PictureDrawable(foregroundPicture));

        Picture backgroundPicture = PictureFactory.createCircleBackground(params.width, params.height, context);
        button.setDefaultBackgroundDrawable(new PictureDrawable(backgroundPicture));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.playSoundEffect(SoundEffectConstants.CLICK);
                        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                        sidebarListener.onCloseRequested(ClickSource.CLICK_HIDE_BUTTON);
                        return true;
                }
                return true;
            }
        });
    }


    /**
     * Moves the found sidebar's children into a new SidebarFrameLayout, which keeps the sidebar
     * invisible until showSidebarAfterLayout. The bubble window is sized from the bubble widget
     * and starts untouchable; BubbleView.setClickable clears that flag when the side tab opens.
     * The TouchCatcherView constructor adds its own 1x1 window.
     */
    private void createWindows() {
        log("<154>");
        FrameLayout sidebarFrame = new SidebarFrameLayout(context);
        sidebarFrame.setLayoutParams(sidebarParams);
        
        ViewUtils.moveAllChildrenToNewParent(sidebarLayout, sidebarFrame);
        viewFinder.removeView(sidebarLayout);
        sidebarLayout = sidebarFrame;
        sidebarLayout.setVisibility(View.INVISIBLE);
        windowManager.addView(sidebarLayout, sidebarParams);

        bubbleParams = new WindowManager.LayoutParams(
                bubble.getBubbleWidth(), bubble.getBubbleHeight(),
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        bubbleParams.gravity = Gravity.LEFT | Gravity.TOP;

        ViewUtils.removeFromParent(bubbleView);
        bubbleView = new BubbleView(context, windowManager);
        windowManager.addView(bubbleView, bubbleParams);
        bubbleView.onShown();

        overlayView = new TouchCatcherView(context, hintBubble, windowManager);
    }

    /**
     * Removes each window this class added, checking for null or a missing parent. The sidebar is
     * made unfocusable first. Probe windows exist only if createProbeViews ran. Setting handler
     * and windowManager to null makes later posted tasks skip their work.
     */
    void onFinish() {
        if (windowManager != null) {
            makeSidebarWindowUnfocusable();

            if (sidebarLayout != null) {
                windowManager.removeView(sidebarLayout);
            }

            if (bubbleView != null && bubbleView.getParent() != null) {
                bubbleView.setOnTouchListener(null);
                windowManager.removeView(bubbleView);
            }

            if (overlayView != null) {
                overlayView.detach();
            }

            if (keyboardMonitor != null) {
                keyboardMonitor.release();
                if (keyboardMonitor.getParent() != null) {
                    windowManager.removeView(keyboardMonitor);
                }
            }
            if (widthProbe != null) {
                windowManager.removeView(widthProbe);
            }

            if (heightProbe != null) {
                windowManager.removeView(heightProbe);
            }

            if (menuWindowView != null && menuWindowView.getParent() != null) {
                windowManager.removeView(menuWindowView);
            }
        }

        if (handler != null) {
            handler.finish();
            handler = null;
        }
        windowManager = null;
    }

    /**
     * Inserts the item in endTime order, then refreshes an open menu.
     */
    void addAppItem(MiniAppState appInfo) {
        insertAppItem(createAppItem(appInfo), appInfo);
        refreshMenuApps();
    }

    void setDefaultApp(MiniAppState defaultApp) {
        this.defaultApp = defaultApp;
    }

    /**
     * Keeps children in ascending endTime. A new item is appended when the list is empty or its
     * endTime is not before the last item's, so ties go to the end. Otherwise it goes before the
     * first item with a later endTime. Example: with endTimes [1, 5, 9], 3 lands at index 1 and 9
     * is appended. With count 0, getChildAt(-1) returns null, which the empty check covers.
     */
    private void insertAppItem(PressableFrameLayout item, MiniAppState app) {
        int count = appListLayout.getChildCount();
        View lastItem = appListLayout.getChildAt(count - 1);
        log("<155>" + appListLayout.getChildCount());
        if (count == 0 || (lastItem != null && !app.endTime.before(((MiniAppState) lastItem.getTag()).endTime))) {
            synchronized (lock) {
                log("<156>");
                appListLayout.addView(item);
            }
        } else {
            boolean added = false;
            synchronized (lock) {
                for (int i = 0; i < appListLayout.getChildCount() && !added; i++) {
                    View current = appListLayout.getChildAt(i);
                    if (current != null) {
                        MiniAppState info = (MiniAppState) current.getTag();
                        if (app.endTime.before(info.endTime)) {
                            appListLayout.addView(item, i);
                            added = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * The click reads the tag at click time, so a later rebind through updateAppItems changes
     * which app the button selects.
     */
    private PressableFrameLayout createAppItem(final MiniAppState appInfo) {
        CountBadge appButton = new CountBadge(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ViewUtils.convertDpToPx(45, context), (int) ViewUtils.convertDpToPx(45, context));
        params.leftMargin = params.rightMargin = (int) ViewUtils.convertDpToPx(5, context);
        appButton.setLayoutParams(params);
        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiniAppState state = (MiniAppState) view.getTag();
                if (state != null && appListener != null) {
                    analytics.trackEvent("User", "Navigate To MiniApp", "Footer");
                    long appId = state.appId;
                    appListener.onAppSelected(appId);
                }
            }
        });
        appButton.setPadding((int) ViewUtils.convertDpToPx(5, context), (int) ViewUtils.convertDpToPx(5, context),
                (int) ViewUtils.convertDpToPx(5, context), (int) ViewUtils.convertDpToPx(5, context));
        bindAppItem(appButton, appInfo, true, true);
        return appButton;
    }

    /**
     * If the icon fails to decode, the error is ignored and the previous foreground stays; a
     * decoded icon is also stored on appInfo.icon. The badge is shown only for a count above 0,
     * though the count is always set. The tag is always replaced.
     */
    private void bindAppItem(CountBadge appButton, MiniAppState appInfo, boolean showBadge, boolean showIcon) {
        if (showIcon && appInfo.miniApp.icon != null) {
            try {
                Bitmap icon = BitmapFactory.decodeByteArray(appInfo.miniApp.icon, 0, appInfo.miniApp.icon.length);
                appButton.setDefaultForeground(icon);
                appInfo.icon = icon;
            } catch (Exception e) {
                // ignore
            }
        }

        if (showBadge) {
            appButton.setBadgeVisible(appInfo.miniApp.notificationBadgeNumber > 0);
            appButton.setCount(appInfo.miniApp.notificationBadgeNumber);
        }
        appButton.setTag(appInfo);
    }

    /**
     * The whole method runs under lock. An unknown id removes nothing. For an unsubscribed app the
     * snapshot and menu refresh are skipped.
     */
    void removeAppItem(final long appId, boolean isUnsubscribed) {
        synchronized (lock) {
            log("<157>" + appId + "<23>");

            int index = findAppIndex(appId);
            if (index >= 0) {
                appListLayout.removeViewAt(index);
            }

            if (!isUnsubscribed) {
                scheduleSnapshotRefresh();
                refreshMenuApps();
            }
        }
    }

    /**
     * Null is ignored. The bubble icon and hint are updated only for an enabled app, while the
     * header is updated either way.
     */
    void setCurrentApp(MiniAppState currentApp) {
        if (currentApp != null) {
            this.currentApp = currentApp;
            updateHeader(currentApp);
            if (currentApp.enabled) {
                updateBubbleIcon(currentApp);
                hideSideTabHint();
            }
        }
    }

    /**
     * A null title keeps the previous text. The icon is decoded on each call, and the back button
     * appears only when an icon exists and the app is a default app. A snapshot refresh is
     * scheduled even when appInfo is null.
     */
    void updateHeader(MiniAppState appInfo) {
        if (appInfo != null && appInfo.miniApp != null) {
            if (appInfo.miniApp.contentTitle != null) {
                titleView.setText(appInfo.miniApp.contentTitle);
            }

            if (appInfo.miniApp.icon != null) {
                Bitmap icon = BitmapFactory.decodeByteArray(appInfo.miniApp.icon, 0, appInfo.miniApp.icon.length);
                faviconButton.setDefaultForeground(icon);
                faviconButton.setVisibility(View.VISIBLE);
                restoreTitle();
                if (ViewUtils.isDefaultApp(appInfo.appId)) {
                    showBackButton();
                } else {
                    hideBackButton();
                }
            } else {
                faviconButton.setVisibility(View.GONE);
                hideBackButton();
            }
            if (appInfo.miniApp.showCloseButton) {
                closeMiniAppButton.setVisibility(View.VISIBLE);
            } else {
                closeMiniAppButton.setVisibility(View.GONE);
            }
        }
        scheduleSnapshotRefresh();
    }

    /**
     * Without app data the icon is cleared. Otherwise the background colour and icon are set and
     * the bubble window is redrawn.
     */
    void updateBubbleIcon(MiniAppState appInfo) {
        if (bubble == null) {
            return;
        }
        if (appInfo == null || appInfo.miniApp == null) {
            bubble.setIcon(null);
        } else {
            bubble.setBackgroundColor(appInfo.miniApp.bubbleBackgroundColor);
            bubble.setIcon(appInfo.miniApp.icon, true);
            bubbleView.invalidate();
        }
    }

    /**
     * Clears FLAG_NOT_TOUCHABLE on the monitor window as well, so its touch listener can catch
     * taps outside the content. Both window updates are posted.
     */
    void makeSidebarTouchable() {
        sidebarParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        keyboardParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        updateMonitorLayout();
        updateSidebarLayout();
    }

    void makeSidebarUntouchable() {
        sidebarParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        keyboardParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        updateMonitorLayout();
        updateSidebarLayout();
    }

    /**
     * Reads the flags in sidebarParams, which may run ahead of the window because updates are
     * posted.
     */
    boolean isSidebarFocusable() {
        return (sidebarParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    void makeSidebarFocusable() {
        if (!isSidebarFocusable()) {
            log("<158>");
            sidebarParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            updateSidebarLayout();
        } else {
            log("<159>");
        }
    }

    void makeSidebarUnfocusable() {
        if (isSidebarFocusable()) {
            log("<160>");
            sidebarParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            updateSidebarLayout();
        } else {
            log("<161>");
        }
    }

    /**
     * Applies the flag directly instead of posting it, since onFinish calls this just before
     * finishing the handler.
     */
    private void makeSidebarWindowUnfocusable() {
        log("<162>");
        sidebarParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (windowManager != null && sidebarLayout != null && sidebarParams != null) {
            windowManager.updateViewLayout(sidebarLayout, sidebarParams);
        }
    }

    /**
     * menuLayoutParams exists only after createMenuOverlay has run.
     */
    boolean isMenuFocusable() {
        return (menuLayoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
    }

    void enableMenuFocus() {
        if (!isMenuFocusable()) {
            menuLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            updateMenuLayout();
        }
    }

    /**
     * Adds two 1 px windows with FLAG_LAYOUT_INSET_DECOR, one full width and one full height, so
     * their sizes give the usable screen area. Any size change posts recalculateLayout once, keyed
     * by the shared runnable, so both probes changing together cause one pass. The second probe
     * reuses the params with width and height swapped.
     */
    void createProbeViews() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, 1, 0, 0,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                recalculateLayout();
            }
        };

        widthProbe = new View(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (handler != null) {
                    handler.postOnce(refreshTask, refreshTask);
                }
            }
        };
        windowManager.addView(widthProbe, layoutParams);

        layoutParams.width = 1;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        heightProbe = new View(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                if (handler != null) {
                    handler.postOnce(refreshTask, refreshTask);
                }
            }
        };
        windowManager.addView(heightProbe, layoutParams);
    }

    /**
     * One listener is shared by the four widgets through addWidget. A widget becoming visible
     * expands the monitor to full screen. A widget becoming invisible schedules a shrink unless
     * the monitor's input is blocked. When the toggle's slide ends, the sidebar window moves on
     * screen if it is open, or the toggle and side tab are hidden if it is closed.
     */
    void createListeners() {
        widgetListener = new BaseAnimator.Listener() {
            @Override
            public void onPositionChanged(BaseAnimator animator) {
                log("<167>" + animator.getClass().getSimpleName());
                if (animator == bubble) {
                    log("<168>");
                    updateBubbleWindowPosition();
                }
            }

            @Override
            public void onVisibilityChanged(BaseAnimator animator, boolean isVisible) {
                log("<27>" + animator.getClass().getSimpleName() + "<25>" + isVisible + "<163>" + isMonitorFullSize() + "<164>" + keyboardMonitor.isInputBlocked());
                if (isVisible) {
                    expandMonitor();
                } else if (!keyboardMonitor.isInputBlocked()) {
                    scheduleShrink();
                }
                if (animator == hintBubble) {
                    overlayView.setVisible(isVisible);
                }
            }

            @Override
            public void onAlphaChanged(BaseAnimator animator, int alpha) {

            }

            @Override
            public void onAlphaFinished(BaseAnimator animator, int alpha) {

            }

            @Override
            public void onMoveFinished(BaseAnimator animator, int x, int y) {
                if (animator == bubble) {
                    log("<165>" + sideTabOpen);
                    updateBubbleWindowPosition();
                }
                if (animator == toggleButton) {
                    log("<166>" + sidebarParams.x);
                    if (sidebarOpen) {
                        setSidebarOnScreen(true);
                        analytics.logScreen("Side Bar");
                    } else {
                        toggleButton.setVisibility(View.INVISIBLE);
                        sideTabWidget.setVisibility(View.INVISIBLE);
                    }
                } else if (animator == hintBubble) {
                    overlayView.updatePositionOnly();
                }
            }

            @Override
            public void onMoveStarted(BaseAnimator animator, int x, int y) {
                if (animator == hintBubble) {
                    overlayView.updatePosition();
                }
            }

            @Override
            public void onAnimationEnd(BaseAnimator animator) {
                log("<169>" + animator);
                // Settles the bubble only when it has truly stopped animating.
                if (!animator.isAnimating()) {
                    log("<170>" + animator);
                    if (animator == bubble) {
                        bubbleView.settleBubble();
                    }
                } else {
                    log("<171>" + animator);
                }
            }
        };
    }

    /**
     * Menu removals depend on whether the menu is open: open routes through requestAppRemoval,
     * closed removes at once. On both the sidebar and the monitor window, an ACTION_DOWN while
     * open counts as an outside tap when x is beyond the content width or x + y is exactly 0, for
     * example a touch at (0,0).
     */
    private void createTouchListeners() {
        menuCallbacks = new MenuOverlay.Listener() {

            @Override
            public void onBack() {
                sidebarListener.onBack();
            }

            @Override
            public void onAppSelected(long appId) {
                appListener.onAppSelected(appId);
                analytics.trackEvent("User", "Navigate To MiniApp", "Menu");
            }

            @Override
            public void onAppRemoved(long appId) {
                if (menuOpen) {
                    requestAppRemoval(appId);
                    analytics.trackEvent("User", "Remove MiniApp", "Menu");
                } else {
                    appListener.onAppRemoved(appId);
                    analytics.trackEvent("User", "Remove MiniApp", "Header");
                }
            }
        };

        sidebarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (sidebarOpen && (event.getX() > contentLayout.getWidth() || (event.getX() + event.getY()) == 0)) {
                            sidebarListener.onCloseRequested(ClickSource.CLICK_OUTSIDE);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        keyboardMonitor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (sidebarOpen && (event.getX() > contentLayout.getWidth() || (event.getX() + event.getY()) == 0)) {
                            log("<172>");
                            sidebarListener.onCloseRequested(ClickSource.CLICK_OUTSIDE);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
        sidebarLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                log("<173>" + hasFocus + "<23>");
            }
        });
        // Added as a child so this layout sees window focus changes. On each change it hides the
        // soft keyboard and resyncs the menu buttons.
        final FrameLayout focusHolderView = new FrameLayout(context) {
            @Override
            public void onWindowFocusChanged(boolean hasWindowFocus) {
                super.onWindowFocusChanged(hasWindowFocus);
                log("<174>" + hasWindowFocus + "<23>");
                ViewUtils.hideSoftKeyboard(context, sidebarLayout);
                updateMenuPressed();
            }
        };

        sidebarLayout.addView(focusHolderView);

        // Focusable in touch mode so the window can take key focus, which SidebarFrameLayout needs
        // to see the back key.
        sidebarLayout.setFocusable(true);
        sidebarLayout.setFocusableInTouchMode(true);
    }
    private void initSettings() {
        settingsScreen = new SettingsScreen(context, analytics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        settingsScreen.setLayoutParams(params);
    }

    /**
     * The settings screen is added on top of the apps area's children. The screen is logged only
     * when it is newly attached.
     */
    void showSettings() {
        if (settingsScreen == null) {
            initSettings();
        }
        if (settingsScreen.getParent() == null) {
            analytics.logScreen("Settings Screen");
            appsArea.addView(settingsScreen);
        }
    }

    void hideSettings() {
        if (isSettingsShown()) {
            appsArea.removeView(settingsScreen);
        }
    }
    boolean isSettingsShown() {
        return settingsScreen != null && settingsScreen.getParent() != null;
    }
    private void createSearchScreen() {
        searchScreen = new SearchScreen(context, analytics);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        searchScreen.setLayoutParams(params);
        searchScreen.setNavigationListener(searchListener);
    }

    /**
     * onShow runs on every call, even when the screen is already attached.
     */
    void showSearch() {
        if (searchScreen == null) {
            createSearchScreen();
        }
        if (searchScreen.getParent() == null) {
            analytics.logScreen("Search Screen");
            appsArea.addView(searchScreen);
        }
        searchScreen.onShow();
    }

    /**
     * onHide runs whenever the screen exists, even if it was not attached.
     */
    void hideSearch() {
        if (isSearchShown()) {
            appsArea.removeView(searchScreen);
        }
        if (searchScreen != null) {
            searchScreen.onHide();
        }
    }
    boolean isSearchShown() {
        return searchScreen != null && searchScreen.getParent() != null;
    }
    /**
     * Must be set before the first showSearch, since the listener is handed over only when the
     * screen is created.
     */
    void setSearchListener(SearchScreen.UrlListener listener) {
        this.searchListener = listener;
    }

    private void bindCloseButton() {
        closeMiniAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes whatever app is current when the click arrives.
                appListener.onAppRemoved(currentApp.appId);
            }
        });
    }
    private boolean isMonitorFullSize() {
        return keyboardParams.width == WindowManager.LayoutParams.MATCH_PARENT
                && keyboardParams.height == WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Cancels the delayed shrink, which scheduleShrink posts under the token "ssacv".
     */
    private void cancelPendingShrink() {
        handler.removeAllPostsFromQueue("ssacv");
    }

    /**
     * Cancels any pending shrink first, then applies the full size to the window directly instead
     * of posting it.
     */
    private void expandMonitor() {
        cancelPendingShrink();
        if (!isMonitorFullSize()) {
            log("<175>");
            keyboardParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            keyboardParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.updateViewLayout(keyboardMonitor, keyboardParams);
        }
    }

    private void shrinkMonitor() {
        log("<176>");
        keyboardParams.width = 1;
        keyboardParams.height = 1;
        updateMonitorLayout();
    }

    /**
     * Shrinks after 1000 ms unless the sidebar is open by then. expandMonitor and BubbleView.hide
     * cancel it through cancelPendingShrink.
     */
    private void scheduleShrink() {
        log("<177>");
        handler.postOnce(new Runnable() {
            @Override
            public void run() {
                if (!sidebarOpen) {
                    shrinkMonitor();
                }
            }
        }, 1000, "ssacv");
    }

    private void onBubbleTapped() {
        if (isSidebarOpen()) {
            sidebarListener.onCloseRequested(ClickSource.CLICK_BUBBLE);
        } else {
            sidebarListener.onOpenRequested();
        }
    }

    private void requestTransparentRegions() {
        if (keyboardMonitor != null) {
            ViewParent parent = keyboardMonitor.getParent();
            if (parent != null) {
                parent.requestTransparentRegion(bubbleView);
                parent.requestTransparentRegion(sidebarLayout);
            }
            keyboardMonitor.applyTransparency();
        }
    }

    /**
     * The sidebar window jumps off screen at once. In the animated path the toggle button, which
     * carries the snapshot, slides to -probeWidth over 200 ms, and onSidebarClosed fires
     * afterwards. onMoveFinished then hides the toggle and side tab widget.
     */
    private void animateSidebarClosed(boolean animated) {
        setSidebarOnScreen(false);
        if (animated) {
            toggleButton.setVisibility(View.VISIBLE);
            sideTabWidget.fadeTo(0, DURATION_SHORT);
            toggleButton.animateTo(-probeWidth, DURATION_SHORT, new PostedAction(handler) {
                @Override
                void execute() {
                    mainUiListener.onSidebarClosed();
                }
            });
            log("<178>");
        } else {
            toggleButton.setVisibility(View.INVISIBLE);
            setToggleX(false);
            sideTabWidget.setAlpha(0);
            sideTabWidget.setVisibility(View.INVISIBLE);
            mainUiListener.onSidebarClosed();
        }
    }

    /**
     * The animated path leaves the sidebar window off screen. When the toggle finishes sliding in,
     * onMoveFinished sees sidebarOpen and moves the window on screen, so sidebarOpen must be set
     * before this call.
     */
    private void animateSidebarOpen(boolean animated) {
        if (animated) {
            keyboardMonitor.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(View.VISIBLE);
            sideTabWidget.setVisibility(View.VISIBLE);
            toggleButton.slideIn(0, DURATION_SHORT);
            sideTabWidget.fadeTo(120, DURATION_SHORT);
        } else {
            setSidebarOnScreen(true);
            if (keyboardMonitor.getVisibility() != View.VISIBLE) {
                keyboardMonitor.setVisibility(View.VISIBLE);
            }
            setToggleX(true);
            sideTabWidget.setAlpha(120);
            analytics.logScreen("Side Bar");
        }
    }

    /**
     * Off screen is minus the larger probe size, so the window stays hidden after rotation. With
     * 1080x1920 probes x becomes -1920.
     */
    private void setSidebarOnScreen(boolean show) {
        if (show) {
            sidebarParams.x = 0;
        } else {
            sidebarParams.x = -Math.max(probeWidth, probeHeight);
        }
        updateSidebarLayout();
    }

    private void setToggleX(boolean show) {
        if (show) {
            toggleButton.setX(0);
        } else {
            toggleButton.setX(-Math.max(probeWidth, probeHeight));
        }
    }

    /**
     * Shows the badge even for a count of 0.
     */
    void setBadge(int count, boolean animated) {
        if (bubble != null) {
            bubble.setCount(count);
            bubble.setBadgeVisible(true, animated);
            bubbleView.invalidate();
        }
    }

    void hideBadge() {
        if (bubble != null) {
            bubble.setBadgeVisible(false);
        }
    }

    /**
     * hide() only posts its change, so isVisibleNow still reports the state from before this call.
     */
    private void onSideTabOpened() {
        sideTabOpen = true;
        bubbleView.hide();
        if (bubbleView.isVisibleNow()) {
            bubble.setVisibility(View.VISIBLE);
        }
        bubbleView.syncClickable();
        hideSideTabHint();
        analytics.logScreen("Side Tab");
    }

    /**
     * Skipped while the bubble is pressed. The hint fades in over 800 ms, fades out over 800 ms
     * after 5000 ms, and is then made invisible.
     */
    private void showSideTabHint(String hint) {
        if (!bubbleView.isPressed()) {
            hintBubble.setText(hint);
            hintBubble.setVisibility(View.VISIBLE);
            hintBubble.setPosition(bubble.getHintX(), bubble.getHintY());
            hintBubble.fadeTo( 255, DURATION_LONG_ALT,  new PostedAction(handler) {
                @Override
                void execute() {
                    hintBubble.animateDelayedTo(hintBubble.getVisibility(), 0, DURATION_LONG_ALT, AUTO_HIDE_MS, new PostedAction(handler) {
                        @Override
                        void execute() {
                            hintBubble.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Acts only if the hint is not already fully transparent.
     */
    void hideSideTabHint() {
        if (hintBubble.getAlpha() != 0) {
            hintBubble.fadeTo(0, HINT_HIDE_DURATION, new PostedAction(handler) {
                @Override
                void execute() {
                    hintBubble.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Does nothing while the bubble is pressed. The animated path fades the bubble in over 800 ms.
     * The direct path sets full alpha and repositions at once. Either way the bubble window is
     * shown only if it is still not pressed.
     */
    void openSideTab(boolean animated) {
        log("<179>");
        if (bubbleView.isPressed()) {
            log("<180>");
        } else {
            onSideTabOpened();
            PostedAction action = new PostedAction(handler) {
                @Override
                public void execute() {
                    if (!bubbleView.isPressed()) {
                        bubbleView.show();
                    }
                }
            };
            if (animated) {
                bubble.fadeIn(DURATION_LONG, action);
            } else {
                bubble.setAlpha(255);
                positionBubble();
                action.execute();
            }
        }
    }

    /**
     * newlyFound is true when the side tab was closed before this call. The bubble expands,
     * shrinks back after 5000 ms, and then the window is shown, with each step skipped if the
     * bubble is pressed. The touch catcher is moved to the hint before the hint appears.
     */
    void openSideTabWithHint(String hint) {
        log("<181>");
        if (bubbleView.isPressed()) {
            log("<180>");
        } else {
            boolean newlyFound = !sideTabOpen;
            onSideTabOpened();
            bubble.expandTo(DURATION_LONG, newlyFound, new PostedAction(handler) {
                @Override
                public void execute() {
                    if (!bubbleView.isPressed()) {
                        bubble.shrinkBackAfter(AUTO_HIDE_MS, new PostedAction(handler) {
                            @Override
                            public void execute() {
                                if (!bubbleView.isPressed()) {
                                    bubbleView.show();
                                }
                            }
                        });
                    }
                }
            });
            overlayView.updatePosition();
            showSideTabHint(hint);
        }
    }

    /**
     * Same sequence as openSideTabWithHint, but the bubble shrinks back after 1000 ms and no hint
     * is shown.
     */
    void openSideTabNoHint() {
        log("<182>");
        if (bubbleView.isPressed()) {
            log("<180>");
        } else {
            boolean newlyFound = !sideTabOpen;
            onSideTabOpened();
            bubble.expandTo(DURATION_LONG, newlyFound, new PostedAction(handler) {
                @Override
                public void execute() {
                    if (!bubbleView.isPressed()) {
                        bubble.shrinkBackAfter(1000, new PostedAction(handler) {
                            @Override
                            public void execute() {
                                if (!bubbleView.isPressed()) {
                                    bubbleView.show();
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * sideTabOpen is cleared first so syncClickable makes the bubble window untouchable. When
     * done, the widget is hidden, the window state is reset through onShown and the bubble returns
     * to its saved position.
     */
    void closeSideTab(boolean animated) {
        log("<183>");
        sideTabOpen = false;
        bubbleView.syncClickable();
        PostedAction action = new PostedAction(handler) {
            @Override
            public void execute() {
                bubble.setVisibility(View.INVISIBLE);
                bubbleView.onShown();
                positionBubble();
            }
        };
        if (animated) {
            bubbleView.hide();
            bubble.fadeOut(DURATION_MEDIUM, action);
        } else {
            bubble.setAlpha(0);
            action.execute();
        }
    }

    /**
     * A tap on the hint hides it and, unless the bubble is being held, snaps the bubble to an
     * edge.
     */
    void onHintTouched() {
        hideSideTabHint();
        if (!bubbleView.isPressed()) {
            bubble.snapToEdge();
        }
    }

    /**
     * sidebarOpen is set before the animation because the toggle's move-finished callback checks
     * it to put the window on screen.
     */
    void openSidebar() {
        log("<184>");
        sidebarOpen = true;
        animateSidebarOpen(true);
        makeSidebarTouchable();
        makeSidebarFocusable();
        attachLoading();
        ViewUtils.hideSoftKeyboard(context, sidebarLayout);
    }

    void closeSidebar(boolean animated) {
        log("<185>");
        sidebarOpen = false;
        animateSidebarClosed(animated);
        makeSidebarUnfocusable();
        makeSidebarUntouchable();
        detachLoading();
        ViewUtils.hideSoftKeyboard(context, sidebarLayout);
    }

    /**
     * The callback does nothing after onFinish has set handler to null. Otherwise it checks night
     * mode and creates the probe windows that start layout.
     */
    private void watchKeyboard() {
        ViewUtils.watchKeyboard(context, sidebarLayout, handler,  new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    refreshNightMode();
                    createProbeViews();
                }
            }
        });
    }

    /**
     * Params are read when the task runs, so it applies every change made up to then.
     */
    private void updateSidebarLayout() {
        handler.postOnce(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && sidebarLayout != null && sidebarParams != null) {
                    log("<186>");
                    windowManager.updateViewLayout(sidebarLayout, sidebarParams);
                }
            }
        });
    }

    /**
     * Posted once under keyboardParams as the key.
     */
    private void updateMonitorLayout() {
        handler.postOnce(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && keyboardMonitor != null && keyboardParams != null) {
                    windowManager.updateViewLayout(keyboardMonitor, keyboardParams);
                }
            }
        }, keyboardParams);

    }

    private void updateMenuLayout() {
        handler.postOnce(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && menuWindowView != null && menuLayoutParams != null &&  menuWindowView.getParent() != null) {
                    windowManager.updateViewLayout(menuWindowView, menuLayoutParams);
                }
            }
        });
    }

    /**
     * Requires createListeners to have run and keyboardMonitor to exist.
     */
    private void addWidget(BaseAnimator widget) {
        assert widgetListener != null;
        widget.setListener(widgetListener);
        keyboardMonitor.addWidget(widget);
    }

    /**
     * Uses post, not postOnce, so each call queues its own update.
     */
    private void updateBubbleWindow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (windowManager != null && bubbleView != null && bubbleParams != null) {
                    windowManager.updateViewLayout(bubbleView, bubbleParams);
                    log("<187>" + bubbleParams.x + "<25>" + bubbleParams.y + "<23>");
                }
            }
        });
    }

    /**
     * Each of these setters stores the value, updates the view's layout params if present and
     * posts a sidebar window update.
     */
    private void setSidebarWindowWidth(int width) {
        sidebarWidth = width;
        ViewGroup.LayoutParams params = sidebarLayout.getLayoutParams();
        if (params != null) {
            params.width = sidebarWidth;
        }
        updateSidebarLayout();
    }

    private void setContentWidth(int visibleWidth) {
        sidebarContentWidth = visibleWidth;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (params != null) {
            params.width = sidebarContentWidth;
        }
        updateSidebarLayout();
    }

    private void setSidebarHeight(int height) {
        sidebarHeight = height;
        ViewGroup.LayoutParams params = sidebarLayout.getLayoutParams();
        if (params != null) {
            params.height = sidebarHeight;
        }
        updateSidebarLayout();
    }

    private void setContentHeight(int height) {
        sidebarContentHeight = height;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (params != null) {
            params.height = sidebarContentHeight;
        }
        updateSidebarLayout();
    }

    /**
     * Acts only once the frame has reached the target size. It captures again when the content
     * size differs from the last snapshot's size, for example a 864x1920 content against a failed
     * 0x0 snapshot.
     */
    private void onSidebarSizeChanged(int w, int h, int oldw, int oldh) {
        log("<188>" + w + "<25>" + h + "<25>" + oldw + "<25>" + oldh + "<23>");
        if (sidebarWidth == w && sidebarHeight == h) {
            if (sidebarContentHeight != snapshotHeight || sidebarContentWidth != snapshotWidth) {
                refreshSnapshot();
            }
        }
    }

    /**
     * Example: probes of 1080x1920 and a 101 px toggle give half a toggle of (int)(50.5 + 0.5) =
     * 51, content of 864 and a sidebar of 915 by 1920. Portrait moves the menu to the bottom. Full
     * screen means the probes cover the display.
     */
    private void recalculateLayout() {
        log("<189>" + windowManager.getDefaultDisplay().getWidth() + "<190>" + windowManager.getDefaultDisplay().getHeight() + "<191>" + sidebarContentWidth + "<192>" + sidebarContentHeight);
        boolean firstCall = probeWidth == 0;
        probeWidth = widthProbe.getWidth();
        probeHeight = heightProbe.getHeight();
        float contentWidth = SIDEBAR_RATIO * probeWidth;
        int toggleWidth = sidebarToggle.getLayoutParams() != null ? sidebarToggle.getLayoutParams().width : 0;
        toggleWidth = (int) (toggleWidth / 2f + .5f);
        int sidebarWidth = (int) (toggleWidth + contentWidth);
        int sidebarHeight = probeHeight;
        setSidebarWindowWidth(sidebarWidth);
        setContentWidth((int) (probeWidth * SIDEBAR_RATIO));
        setSidebarHeight(sidebarHeight);
        setContentHeight(sidebarHeight);
        setSidebarOnScreen(sidebarOpen);
        setToggleX(sidebarOpen);
        // On the first call the menu position is always set, so footer and header visibility start
        // out right.
        if (probeHeight > probeWidth) {
            if (!menuAtBottom || firstCall) {
                setMenuAtBottom(true);
            }
        } else {
            if (menuAtBottom || firstCall) {
                setMenuAtBottom(false);
            }
        }
        if (bubble != null) {
            keyboardMonitor.setSize(probeWidth, probeHeight);
            if (!bubbleView.isPressed()) {
                positionBubble();
            }
        }
        boolean isFullScreen = heightProbe.getHeight() >= windowManager.getDefaultDisplay().getHeight()
                && widthProbe.getWidth() >= windowManager.getDefaultDisplay().getWidth();
        log("<193>" + isFullScreen);
        if (isFullScreen != lastFullScreen) {
            lastFullScreen = isFullScreen;
            if (mainUiListener != null) {
                mainUiListener.onFullScreenChanged(isFullScreen);
            }
        }
        // Only the first layout pass makes the sidebar window visible.
        if (firstCall) {
            showSidebarAfterLayout();
        }
        log("<194>" + windowManager.getDefaultDisplay().getWidth() + "<190>" + windowManager.getDefaultDisplay().getHeight() + "<191>" + sidebarContentWidth + "<192>" + sidebarContentHeight);
    }

    /**
     * x is 0 for edge -1 and probeWidth for edge 1; y is the ratio times probeHeight. Example:
     * edge 1, ratio 0.5 and a 1080x1920 probe put the centre at (1080, 960).
     */
    private void positionBubble() {
        int x = (sideTabEdgeValue + 1) * (probeWidth / 2);
        int y = (int) (sideTabPositionYValue * probeHeight);
        bubble.setPosition(x, y);
        hintBubble.setPosition(x, y);
        updateBubbleWindowPosition();
    }

    /**
     * Stores the current side and ratio, commits them to preferences and logs the new position.
     */
    private void saveBubblePosition() {
        sideTabPositionYValue = bubbleView.getRatio();
        sideTabEdgeValue = bubbleView.getSide();
        log("<195>" + sideTabPositionYValue);
        preferences.putFloat("uiprf3", sideTabPositionYValue);
        preferences.putInt("uiprf4", bubbleView.getSide());
        preferences.commit();
        analytics.trackEvent("User", "Sidetab Move", Analytics.formatSideTabPosition(sideTabPositionYValue, sideTabEdgeValue), true);
    }

    /**
     * Posts a window update only when the position actually changed.
     */
    private void updateBubbleWindowPosition() {
        int y = getBubbleWindowY();
        int x = getBubbleWindowX();
        if (x != bubbleParams.x || y != bubbleParams.y) {
            bubbleParams.y = y;
            bubbleParams.x = x;
            updateBubbleWindow();
        }
    }

    /**
     * Window top equals the bubble centre minus half the window height; a centre at 960 with a 90
     * px window gives 915.
     */
    private int getBubbleWindowY() {
        return bubble.getCenterY() - (bubbleView.getBubbleHeight() / 2);
    }

    private int getBubbleWindowX() {
        return bubble.getCenterX(1) - (bubbleView.getBubbleWidth() / 2);
    }

    /**
     * The listener hears of every call, even when the footer is unsupported and both menu buttons
     * stay hidden.
     */
    private void setMenuAtBottom(boolean atBottom) {
        mainUiListener.onMenuPositionChanged(atBottom);
        if (footerViewSupported) {
            if (atBottom) {
                log("<55>");
                footerBar.setVisibility(View.VISIBLE);
                headerMenuButton.setVisibility(View.GONE);
            } else {
                log("<56>");
                footerBar.setVisibility(View.GONE);
                headerMenuButton.setVisibility(View.VISIBLE);
            }
        } else {
            footerBar.setVisibility(View.GONE);
            headerMenuButton.setVisibility(View.GONE);
        }
        menuAtBottom = atBottom;
    }

    /**
     * onLayoutReady is posted so it runs after the sidebar becomes visible.
     */
    private void showSidebarAfterLayout() {
        sidebarLayout.setVisibility(View.VISIBLE);
        requestTransparentRegions();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainUiListener.onLayoutReady(lastFullScreen);
            }
        });
    }

    void onConfigChanged() {
        if (searchScreen != null) {
            searchScreen.refresh();
        }
    }

    /**
     * Skipped before toggleButton exists. The capture is posted once under a fixed Integer token.
     */
    private void scheduleSnapshotRefresh() {
        if (toggleButton != null) {
            handler.postOnce(new Runnable() {
                @Override
                public void run() {
                    refreshSnapshot();
                }
            }, Integer.valueOf(100));
        }
    }

    /**
     * Closes the alt menu and ensures the loading view is present, so the capture shows the
     * sidebar in a base state; both are restored afterwards. The capture size is sidebarWidth by
     * sidebarHeight. A null capture zeroes the stored size, so the next size change tries again.
     */
    void refreshSnapshot() {
        if (toggleButton != null) {
            boolean wasAltMenuOpen = altMenuOpen;
            animateAltMenuClosed(false);
            boolean loadingShown = loadingView.getParent() != null;
            if (!loadingShown) {
                appsArea.addView(loadingView, 0);
            }
            toggleButton.reset();
            Bitmap snapshot = ViewUtils.captureBitmap(sidebarLayout, sidebarWidth, sidebarHeight);
            if (snapshot != null) {
                snapshotWidth = snapshot.getWidth();
                snapshotHeight = snapshot.getHeight();
                toggleButton.setSnapshot(snapshot, true);
                log("<196>" + snapshotWidth + "<197>" + snapshotHeight);
            } else {
                snapshotWidth = 0;
                snapshotHeight = 0;
            }
            updateMenuPressed();
            if (wasAltMenuOpen) {
                animateAltMenuOpen(false);
            }
            if (!loadingShown) {
                appsArea.removeView(loadingView);
            }
        }
    }

    private boolean isNightModeChanged() {
        return nightMode != ViewUtils.isNightMode(context);
    }

    /**
     * Flips the stored flag only when it differs from the system's current night mode.
     */
    void checkNightMode() {
        if (isNightModeChanged()) {
            setNightMode(!nightMode);
        }
    }

    private void refreshNightMode() {
        checkNightMode();
    }

    /**
     * Only records the new state and logs it.
     */
    private void setNightMode(boolean nightModeEnabled) {
        log("<198>" + nightModeEnabled);
        logStatic("<123>");
        nightMode = nightModeEnabled;
        log("<199>" + nightModeEnabled + "<23>");
    }

    /**
     * Scans every child, so the last match wins. Returns -1 when the id is absent.
     */
    private int findAppIndex(long appId) {
        int index = -1;
        synchronized (lock) {
            for (int i = 0; i < appListLayout.getChildCount(); i++) {
                View frame = appListLayout.getChildAt(i);
                MiniAppState state = frame != null ? (MiniAppState) frame.getTag() : null;
                if (state != null && state.appId == appId) {
                    index = i;
                }
            }
        }
        return index;
    }

    boolean isAppInMenu(long appId) {
        return findAppIndex(appId) != -1;
    }

    /**
     * Assumes every child is a CountBadge, as createAppItem makes them. Each matching button is
     * rebound. An open menu is refreshed either way, and a snapshot is scheduled only if something
     * matched.
     */
    void updateAppItems(MiniAppState appInfo, boolean showBadge, boolean showIcon) {
        boolean changed = false;
        for (int i = 0; i < appListLayout.getChildCount(); i++) {
            CountBadge appButton = (CountBadge) appListLayout.getChildAt(i);
            MiniAppState state = appButton != null ? (MiniAppState) appButton.getTag() : null;
            if (state != null && state.appId == appInfo.appId) {
                bindAppItem(appButton, appInfo, showBadge, showIcon);
                changed = true;
            }
        }
        if (menuOpen) {
            menuWindowView.refresh();
        }
        if (changed) {
            scheduleSnapshotRefresh();
        }
    }

    /**
     * An invisible window, since draw paints nothing, kept over the hint bubble. Any touch on it
     * calls onHintTouched and returns false. The constructor adds the window and hides the anchor.
     */
    private class TouchCatcherView extends View implements View.OnTouchListener {
        WindowManager windowManager;
        WindowManager.LayoutParams params;
        HintBubble anchor;

        TouchCatcherView(Context context, HintBubble anchor, WindowManager windowManager) {
            super(context);
            this.windowManager = windowManager;
            params = new WindowManager.LayoutParams(1, 1,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            this.windowManager.addView(this, params);
            setOnTouchListener(this);
            this.anchor = anchor;
            this.anchor.setVisibility(View.INVISIBLE);
        }

        /**
         * Copies both the anchor's position and its size; updatePositionOnly copies only the
         * position.
         */
        void updatePosition() {
            params.x = anchor.getX();
            params.y = anchor.getY();
            params.width = anchor.getWidth();
            params.height = anchor.getHeight();
            windowManager.updateViewLayout(this, params);
        }

        void updatePositionOnly() {
            params.x = anchor.getX();
            params.y = anchor.getY();
            windowManager.updateViewLayout(this, params);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            onHintTouched();
            return false;
        }

        @Override
        public void draw(Canvas canvas) {

        }

        public void detach() {
            if (getParent() != null) {
                setOnTouchListener(null);
                windowManager.removeView(this);
            }
        }

        /**
         * Acts on the outer overlayView field, which is this instance once createWindows has run.
         */
        public void setVisible(boolean visible) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The bubble window. It draws the bubble widget centred and turns touches into drag, fling or
     * tap. It also hands drawing back and forth with the widget in the monitor window through
     * bubbleVisible and bubbleRedrawPending.
     */
    private class BubbleView extends View implements View.OnTouchListener {
        static final int NO_STATE = -1;
        static final int STATE_ACTIVE = 1;
        private static final boolean verbose = false;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private GestureDetector gestureDetector;
        private WindowManager windowManager;
        private boolean dragging = false;
        private boolean flung = false;
        private boolean pressed = false;
        private boolean keyboardShown;
        private float lastRatio;
        private int lastSide;
        private int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private int downX = 0, downY = 0;
        private int offsetX = 0, offsetY = 0;
        /**
         * Time of the last finished gesture. Events whose down time is earlier are ignored, so a
         * gesture that ended, even by cancel, cannot continue, and a fling needs a down after it.
         */
        private long lastUpTime = 0L;

        BubbleView(Context context, WindowManager windowManager) {
            super(context);
            this.windowManager = windowManager;
            setOnTouchListener(this);
            gestureDetector = new GestureDetector(SidebarView.this.context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (e1 != null) {
                        if (e2 != null) {
                            logMessage ("<200>" + e1.getRawY() + "<201>" + e2.getRawY() + "<202>" + velocityX + "<203>" + velocityY);
                        } else {
                            logMessage("<200>" + e1.getRawY() + "<201><204><202>" + velocityX + "<203>" + velocityY);
                        }
                        if (e1.getDownTime() > lastUpTime) {
                            bubble.setStopped(false);
                            flung = true;
                            bubble.fling(velocityX, velocityY);

                        }
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    logMessage("<205>");
                    analytics.trackEvent("User", "Sidetab Long Press", true);
                }
            });
        }

        /**
         * When not clickable, the detector is not fed, UP and CANCEL become CANCEL and all else
         * becomes -1, which matches no case. ACTION_DOWN starts a drag only while the sidebar is
         * closed. The offset makes the bubble centre follow the finger: with half width 45, touch
         * x 30 and the monitor at 0, the offset is 15, so a finger at 500 puts the centre at 515.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            int action = event.getAction();
            if (isClickable()) {
                gestureDetector.onTouchEvent(event);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                action = MotionEvent.ACTION_CANCEL;
            } else {
                action = -1;
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    logMessage("<206>" + sidebarOpen);
                    if (event.getDownTime() >= lastUpTime && !sidebarOpen) {
                        hideSideTabHint();
                        bubble.resetXYTweens();
                        bubble.setStopped(true);
                        hide();
                        flung = false;

                        int[] keyboardLocation = new int[2];
                        keyboardMonitor.getLocationOnScreen(keyboardLocation);

                        int halfWidth = getBubbleWidth() / 2;
                        int halfHeight = getBubbleHeight() / 2;
                        offsetX = halfWidth - (int) event.getX() - keyboardLocation[0];
                        offsetY = halfHeight - (int) event.getY() - keyboardLocation[1];
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        pressed = true;
                        result = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getDownTime() >= lastUpTime) {
                        int moveX = (int) event.getRawX();
                        int moveY =(int) event.getRawY();
                        // Dragging starts once the finger moves past the touch slop on either
                        // axis, and then continues for the rest of the gesture.
                        if (dragging || Math.abs(downX - moveX) > touchSlop || Math.abs(downY - moveY) > touchSlop) {
                            dragging = true;
                            bubble.setPosition(moveX + offsetX, moveY + offsetY);
                            result = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getDownTime() >= lastUpTime) {
                        logMessage("<207>");
                        bubble.setStopped(false);
                        if (dragging) {
                            // A fling or a successful snap already placed the bubble; otherwise it
                            // stays where it was released.
                            if (!flung && !bubble.snapToEdge()) {
                                bubble.setPosition((int) event.getRawX() + offsetX, (int) event.getRawY() + offsetY);
                            }
                        } else {
                            logMessage("<208>");
                            v.playSoundEffect(SoundEffectConstants.CLICK);
                            onBubbleTapped();
                        }
                        onDragEnd();
                        pressed = false;
                        dragging = false;
                        result = true;
                    }
                    break;
                // Resets the gesture and puts the bubble back at its saved position.
                case MotionEvent.ACTION_CANCEL:
                    logMessage("<209>");
                    dragging = false;
                    pressed = false;
                    bubble.setStopped(false);
                    positionBubble();
                    onDragEnd();
                    result = true;
                    break;
            }
            return result;
        }

        /**
         * Saves only when the side or ratio changed since the last save, then records the up time
         * and settles the bubble.
         */
        private void onDragEnd() {
            logMessage("<210>");
            if (bubbleParams != null) {
                if (lastRatio != getRatio() || lastSide != getSide()) {
                    saveBubblePosition();
                    lastSide = getSide();
                    lastRatio = getRatio();
                }
            }
            lastUpTime = SystemClock.uptimeMillis();
            flung = false;
            settleBubble();
        }

        /**
         * Left of half the probe width counts as the left edge, -1.
         */
        int getSide() {
            return getBubbleWindowX() < (probeWidth / 2) ? -1 : 1;
        }

        /**
         * Centre y over probeHeight: a centre at 960 of 1920 gives 0.5.
         */
        float getRatio() {
            return (float) (getBubbleWindowY() + (getBubbleHeight() / 2)) / probeHeight;
        }
        
        @Override
        public boolean isPressed() {
            return pressed;
        }

        @Override
        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        /**
         * Also toggles FLAG_NOT_TOUCHABLE on the bubble window, updating the window directly and
         * only when the flags changed.
         */
        @Override
        public void setClickable(boolean clickable) {
            super.setClickable(clickable);
            int oldFlags = bubbleParams.flags;
            if (clickable) {
                bubbleParams.flags &= ~(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                bubbleParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            }
            if (oldFlags != bubbleParams.flags) {
                windowManager.updateViewLayout(this, bubbleParams);
            }
            logMessage("<211>" + clickable + "<23>");
        }

        /**
         * Draws the bubble here only when bubbleVisible is false. While a flip is pending and the
         * widget should show, this window keeps drawing and retries every 100 ms until the monitor
         * reports the redraw, so the bubble does not vanish in between.
         */
        @Override
        public void draw(@NotNull Canvas canvas) {
            boolean shouldDraw = !bubbleVisible;
            if (bubbleRedrawPending) {
                logMessage("<212>");
                if (bubbleVisible) {
                    synchronized (keyboardMonitor.acquireDrawLock(true)) {
                        bubble.setVisibility(View.VISIBLE);
                        if (keyboardMonitor.consumeRedraw()) {
                            bubbleRedrawPending = false;
                        } else {
                            bubbleRedrawPending = true;
                            postInvalidateDelayed(100L);
                            shouldDraw = true;
                        }
                    }
                } else {
                    synchronized (keyboardMonitor.acquireDrawLock(true)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            bubble.setVisibility(View.INVISIBLE);
                            keyboardMonitor.consumeRedraw();
                        } else {
                            keyboardMonitor.consumeRedraw();
                            bubble.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                logMessage("<213>");
            }
            if (shouldDraw && bubble != null) {
                canvas.save();
                canvas.translate(getBubbleWidth() / 2, getBubbleHeight() / 2);
                bubble.draw(canvas);
                canvas.restore();
            }
        }


        /**
         * Marks the widget as shown, ends any drag and redraws this window, which then skips
         * drawing.
         */
        void onShown() {
            logMessage("<214>");
            bubbleVisible = true;
            dragging = false;
            invalidate();
        }

        /**
         * With the side tab open, the window is shown once the bubble stops animating; otherwise
         * the state is reset through onShown.
         */
        void settleBubble() {
            if (sideTabOpen) {
                if (!bubble.isAnimating()) {
                    show();
                }
            } else {
                onShown();
            }
        }

        /**
         * Makes the window clickable exactly when the side tab is open.
         */
        void syncClickable() {
            if (sideTabOpen != isClickable()) {
                setClickable(sideTabOpen);
            }
        }

        void show() {
            animateVisibility(View.VISIBLE);
        }

        void hide() {
            animateVisibility(View.INVISIBLE);
        }

        /**
         * The posted task flips the state only when bubbleVisible still equals the requested
         * value, since the flag is inverted. Show waits 500 ms. Hide first cancels any shrink and,
         * without the keyboard, expands the monitor and waits 50 ms; with the keyboard it waits 0
         * ms. Show and hide post under the same key, task.getClass(), because the runnable is one
         * anonymous class.
         */
        void animateVisibility(int visibility) {
            final boolean visible = visibility == View.VISIBLE;
            logMessage("<215>" + visibility + "<23>");
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if (bubbleVisible == visible) {
                        bubbleRedrawPending = true;
                        bubbleVisible = !visible;
                        bubbleView.invalidate();
                        logMessage("<216>" + (bubbleVisible ? "<217>" : "<218>"));
                    } else {
                        logMessage("<219>" + (bubbleVisible ? "<220>" : "<221>"));
                    }
                }
            };
            if (visible) {
                handler.clearAndPost(task, 500, task.getClass());
            } else {
                cancelPendingShrink();
                if (!keyboardShown) {
                    expandMonitor();
                }
                handler.clearAndPost(task, !keyboardShown ? 50 : 0, task.getClass());
            }
        }

        int getBubbleWidth() {
            return bubbleParams.width;
        }

        int getBubbleHeight() {
            return bubbleParams.height;
        }

        void setKeyboardShown(boolean keyboardShown) {
            this.keyboardShown = keyboardShown;
        }
        boolean isVisibleNow() {
            return bubbleVisible;
        }

        void logMessage(String message) {
            ViewUtils.logDebug("<222>", message);
        }
    }


    /**
     * setWillNotDraw(false) lets onDraw run for this FrameLayout. onDraw paints the border strip
     * from the content width to the content width plus the border width.
     */
    private class SidebarFrameLayout extends FrameLayout {
        SidebarFrameLayout(Context context) {
            super(context);
            this.setWillNotDraw(false);
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(sidebarContentWidth, 0, sidebarContentWidth + sidebarBorderWidth, sidebarHeight);
            canvas.drawColor(sidebarBorderColor);
            canvas.restore();
        }

        /**
         * Each size change also goes to onSidebarSizeChanged so it can decide on a new snapshot.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            onSidebarSizeChanged(w, h, oldw, oldh);
        }

        /**
         * On a back key down, BackHandlerView children of appsArea are asked in order, and the
         * first that handles it stops the loop. If none does, sidebarListener.onBack runs, yet the
         * event still falls through to super.
         */
        @Override
        public boolean dispatchKeyEventPreIme(KeyEvent event) {
            boolean handled = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                handled = false;
                for (int i = 0; i < appsArea.getChildCount(); i++) {
                    if (appsArea.getChildAt(i) instanceof BackHandlerView) {
                        handled = ((BackHandlerView) appsArea.getChildAt(i)).onBackPressed();
                        if (handled) {
                            break;
                        }
                    }
                }
                if (!handled) {
                    sidebarListener.onBack();
                }
            }

            return handled || super.dispatchKeyEventPreIme(event);
        }
    }

    /**
     * Stores the keyboard state, which animateVisibility uses to choose its delay and whether to
     * expand the monitor.
     */
    class KeyboardVisibilityListener implements KeyboardMonitor.Listener {
        @Override
        public void onVisibilityChanged(boolean visible) {
            log("<223>" + visible + "<23>");
            bubbleView.setKeyboardShown(visible);
        }
    }

    void setListener(AppSelectListener listener) {
        appListener = listener;
    }

    void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    void setSidebarListener(SidebarActionListener listener) {
        sidebarListener = listener;
    }

    /**
     * Returns a new list of the items' tags in their current endTime order, read under lock.
     */
    ArrayList<MiniAppState> getAppList() {
        ArrayList<MiniAppState> result = new ArrayList<>();
        if (appListLayout != null) {
            synchronized (lock) {
                int count = getAppCount();
                for (int i = 0; i < count; i++) {
                    View view = appListLayout.getChildAt(i);
                    if (view != null) {
                        result.add((MiniAppState) view.getTag());
                    }
                }
            }
        }
        return result;
    }

    private int getAppCount() {
        return appListLayout != null ? appListLayout.getChildCount() : 0;
    }

    void checkSidebarFocus() {
        releaseSidebarFocus();
    }

    // The sidebar should not keep input focus while it is closed.
    private void releaseSidebarFocus() {
        // When it has to correct the flag, a RuntimeException is passed to CrashReporter as a
        // report, not thrown.
        if (isSidebarFocusable() && !isSidebarOpen()) {
            makeSidebarUnfocusable();
            CrashReporter.reportException(context, new RuntimeException("sbsfomg"));
        }
    }

    /**
     * Measured height, so it is 0 before the first layout.
     */
    int getHeaderHeight() {
        return headerBar.getHeight();
    }

    /**
     * Nonzero only with the footer supported and the menu at the bottom; getAltFooterHeight skips
     * the menuAtBottom check.
     */
    int getFooterHeight() {
        return footerViewSupported && menuAtBottom && footerBar.getLayoutParams() != null
                ? footerBar.getLayoutParams().height : 0;
    }

    int getAltFooterHeight() {
        return footerViewSupported && footerBar.getLayoutParams() != null
                ? footerBar.getLayoutParams().height : 0;
    }

    boolean isSidebarOpen() {
        return sidebarOpen;
    }

    void onPause() {

    }

    void log(String message) {
        ViewUtils.logDebug("<224>", message);
    }
    static void logStatic(String message) {
        ViewUtils.logInfo("<224>", message);
    }

    /**
     * Passed to onCloseRequested to tell what triggered the close request.
     */
    enum ClickSource {
        CLICK_HIDE_BUTTON,
        CLICK_BACK,
        CLICK_BUBBLE,
        CLICK_SEARCH_URL_NAVIGATION,
        CLICK_OUTSIDE
    }

    /**
     * Receives the fixed id -1001 from the settings button.
     */
    interface SelectListener {
        void onSelected(long appId);
    }

    /**
     * onAppSelected and onAppRemoved are called from item clicks, the menu window,
     * requestAppRemoval, hideMenu and the close button.
     */
    interface AppSelectListener {
        void onAppSelected(long appId);

        void onAppRemoved(long appId);
    }

    /**
     * The host decides on these requests and answers by calling openSidebar, closeSidebar,
     * showMenu or hideMenu.
     */
    interface SidebarActionListener {
        void onOpenRequested();

        void onCloseRequested(ClickSource trigger);

        void onBack();

        void onMenuOpen();

        void onMenuClose();
    }

    /**
     * onLayoutReady fires once after the first layout pass. onFullScreenChanged fires only when
     * the detected state changes, and onMenuPositionChanged fires on every setMenuAtBottom call.
     */
    interface MainUiListener {
        void onSidebarClosed();
        void onFullScreenChanged(boolean isFullScreenNeeded);
        void onLayoutReady(boolean isFullScreen);
        void onMenuPositionChanged(boolean atBottom);
    }
}
