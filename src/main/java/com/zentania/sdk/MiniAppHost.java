/*
 * Runs an Activity as a floating mini app when its launching Intent carries a boolean extra. The
 * activity's lifecycle callbacks drive the work: onCreate calls init, onResume calls
 * resumeSession, onPause calls pauseSession and onNewIntent calls applyIntent. On the first resume
 * the activity's decor view is lifted out of its own window and placed in a FrameLayout that is
 * added through the overlay WindowManager. The overlay is sized from portrait or landscape bundles
 * in the intent extras, and two one-pixel edge windows report screen size changes that re-run the
 * layout. On pause the decor view goes back to the activity window, hidden and untouchable. Fields
 * such as overlayAttached, resumed, closing and pendingDialog carry state between these calls, and
 * deferred steps go through postQueue.
 */
package com.zentania.sdk;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * One instance is built per activity together with its ActivityDelegate; most lifecycle methods do
 * nothing unless miniApp is true, while onBackPressed and requestClose hand off to controller in
 * that case.
 */
final class MiniAppHost {

    // Scale of the miniApp
    private float scale = 0.8F;
    /**
     * Meta-data key on this activity's manifest entry; readThemeMetadata applies its int value as
     * a theme to the application context.
     */
    private static final String THEME_META_KEY = "com.zentania.sdk.theme";

    /**
     * Created in init; overlay setup, keyboard hiding, focus refresh and dialog animation are
     * deferred through it, and pendingToken tags the send-to-back post so cancelPendingBack can
     * remove it.
     */
    private ZentaniaHandler postQueue;
    private Activity activity; //Parent Activity
    private Context context;
    private Analytics eventLogger;

    /**
     * Read from the intent extras; resumeSession and applyIntent keep the activity forward only
     * when sessionTracker reports this as the current session.
     */
    private long sessionId;
    /**
     * Stays 0 when the extras lack the key; timeout handlers and focus calls on sessionTracker are
     * keyed by it.
     */
    private long appId = 0;

    // SessionTracker is useful to get information about miniApp and their session
    private AppAgent sessionTracker;

    /**
     * Reciprocal of the density, set in setUpOverlay and applied only to offsetX; a density of 2
     * gives 0.5, so offsetX 100 becomes window x 50.
     */
    private float inverseDensity = 1f;

    private WindowManager activityWindowManager; // WindowManager of the parent activity
    private WindowManager overlayWindowManager; // WindowManager for the overlay

    // Container of the miniApp
    private FrameLayout overlayContainer;
    /**
     * Full-width strip one pixel high whose width follows the screen width.
     */
    private FrameLayout bottomEdgeView;
    /**
     * Full-height strip one pixel wide whose height follows the screen height.
     */
    private FrameLayout rightEdgeView;
    /**
     * Keeps addEdgeViews and removeEdgeViews to one add and one remove per resume and pause cycle.
     */
    private boolean edgeViewsAdded;

    /**
     * Gives the overlay container a hidden view that carries the platform title id.
     */
    private TextView titleProbe;

    /**
     * Holds the portrait and landscape bundles read by updateLayout; applyIntent replaces it only
     * when the new intent has extras.
     */
    private Bundle appExtras;

    // Look of the miniApp
    private int offsetX, offsetY, miniWidth, miniHeight, lastWidth, lastHeight;
    /**
     * The decor view's own window params, changed in place and reused for the overlay window and
     * for returning the decor to the activity window; updateLayout writes size and position into
     * it.
     */
    private WindowManager.LayoutParams decorParams;

    // DecorView of the main miniApp Activity
    private ViewGroup decorView;

    // Root view of the content View
    private ViewGroup contentView;

    private ActivityDelegate controller;

    // Look of the miniApp (optional)
    private boolean hasThemeOverride = false; // True if the miniApp overrides the theme of the main
    /**
     * Saved because the overlay window is added with a null token, and detachFromOverlay needs the
     * original one back.
     */
    private IBinder savedToken;               // Original window token of the decor view
    /**
     * Makes attachToOverlay and detachFromOverlay idempotent, and decides whether a dialog is
     * wrapped now or kept in pendingDialog.
     */
    private boolean overlayAttached;          // True if the overlay is on the top of the parent Activity

    /**
     * Replaced on each startTimeoutWatch and registered with sessionTracker under appId.
     */
    private Handler timeoutHandler;         // Handler which responsible for actions after a timeout

    /**
     * Set when the host is built; passed with appId to sessionTracker and used for elapsed times
     * in the logs.
     */
    private long startTime = System.currentTimeMillis(); // Creation time of this host

    /**
     * A dialog handed in while the overlay was detached; resumeSession wraps it after reattaching,
     * and hideDialog dismisses it on pause.
     */
    private Dialog pendingDialog;   // Has reference for deferred dialog
    /**
     * Hidden on pause; cleared when the wrapped dialog's content detaches.
     */
    private View dialogOverlay;     // Reference to the overlay of the shown dialog
    /**
     * Set by closeNow and cleared by onStart and resumeSession, so a close that already succeeded
     * is not repeated.
     */
    private boolean closing = false;

    /**
     * Window features can only be requested before the decor view exists; peekDecorView returns
     * null until then, so later calls are skipped instead of reaching the framework.
     */
    private void requestFeature(int featureType) {
        // The decor view must not be generated yet
        if (activity.getWindow().peekDecorView() == null)
            activity.requestWindowFeature(featureType);
    }

    /**
     * Get a reference to the decorView of the main app.
     * Add an FrameLayout in which the contents of the mini App will be swapped.
     * Add to the swapped frameLayout a hidden TextView for Title.
     */
    private void setUpOverlay() {
        // Runs once, from the first posted resume step while overlayContainer is null; later
        // resumes only call attachToOverlay.
        log("<47>");

        //DecorView of the miniApp
        decorView = (ViewGroup) activity.getWindow().getDecorView();

        // The decor view will be swapped into this
        overlayContainer = new FrameLayout(context);

        // Lets the decor hold focus and get key events while it is hosted in the overlay window.
        decorView.setFocusableInTouchMode(true);
        decorView.setFocusable(true);

        // WindowManager of the overlay
        overlayWindowManager = sessionTracker.getWindowManager();

        // This view creates a reference to the title of the miniApp
        titleProbe = new TextView(context); // Hidden TextView for the title
        titleProbe.setVisibility(View.INVISIBLE);

        // getIdentifier returns 0 when the name is unknown, so the SDK constant is used then.
        int id = Resources.getSystem().getIdentifier("title", "id", "android");
        if(id > 0)
            titleProbe.setId(id);
        else
            titleProbe.setId(android.R.id.title);

        // Added before the decor view, so it sits beneath the decor in the container's drawing
        // order.
        overlayContainer.addView(titleProbe);

        // Depends only on context, so it can be computed here before the first updateLayout uses
        // it.
        inverseDensity = 1f / ViewUtils.getDensity(context);

        //Take the content of the miniApp
        contentView = (ViewGroup) decorView.getChildAt(0);

        // Black unless a theme override below supplies a color or drawable; if the resolved value
        // is neither, black stays.
        overlayContainer.setBackgroundColor(Color.BLACK);

        // If the miniApp has a theme override apply the theme to the frameLayout
        if (hasThemeOverride) {
            // Resolves windowBackground from the theme that readThemeMetadata set on the
            // application context.
            TypedValue outValue = new TypedValue();

            context.getTheme().
                    resolveAttribute(android.R.attr.windowBackground, outValue, true);

            // Values typed within the color-int range hold the ARGB value in data; otherwise a
            // non-zero resourceId names a drawable.
            if (outValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    outValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {

                overlayContainer.setBackgroundColor(outValue.data);

            } else if (outValue.resourceId != 0) {

                // The resource comes from the context's theme but is loaded through the activity's
                // resources.
                Drawable background = activity.getResources().getDrawable(outValue.resourceId);

                ViewUtils.setBackgroundDrawable(overlayContainer, background);
            }
        }

        // decorParams has to be prepared before attachToOverlay adds the window with it, and
        // updateLayout then writes sizes into the attached window; addEdgeViews does nothing when
        // resumeSession has already added the strips.
        configureDecorParams();
        attachToOverlay();
        updateLayout();
        addEdgeViews();
    }

    @TargetApi(11)  // TargetApi to suppress the Android lint warning
    private void addMenuVisibilityListener() {

        // Skips non-mini-app hosts, API levels below 11 and activities without an action bar.
        int androidVer = Build.VERSION.SDK_INT;
        if (!isMiniApp() || androidVer < 11 || activity.getActionBar() == null) {
            return;
        }

        activity.getActionBar().addOnMenuVisibilityListener(
                new ActionBar.OnMenuVisibilityListener() {
                    @Override
                    public void onMenuVisibilityChanged(boolean isVisible) {
                        // Only the menu opening is handled; the work is posted so onMenuVisible
                        // runs after this callback returns.
                        if (isVisible) {
                            postQueue.post(new Runnable() {

                                @Override
                                public void run() {
                                    onMenuVisible();
                                }
                            });

                        }
                    }
                }
        );
    }

    /**
     * Moves the overflow popup's ListView into its own overlay window and forwards touch and key
     * events back to the popup; a FrameLayout left in the popup removes that window when the popup
     * detaches.
     */
    private void onMenuVisible() {
        ViewFetcher viewFetcher = new ViewFetcher(activity);
        View popup = viewFetcher.getRecentPopupWindow(viewFetcher.getWindowDecorViews());

        // Nothing is done when no popup is found or its first child is not a ListView.
        if (popup != null && ((ViewGroup) popup).getChildAt(0) instanceof ListView) {
            final ListView listView = (ListView) ((ViewGroup) popup).getChildAt(0);

            FrameLayout frameLayout = new FrameLayout(context) {
                @Override
                protected void onDetachedFromWindow() {
                    super.onDetachedFromWindow();

                    // A non-null parent means the list is still attached to its window, so it is
                    // removed only once.
                    if (listView.getParent() != null) {
                        log("<48>");
                        overlayWindowManager.removeViewImmediate(listView);
                    }
                }
            };

            // Starts from a copy of the popup's params, then clears the inset, no-limits and
            // in-screen flags and pins the window to the top-left corner.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom((WindowManager.LayoutParams) popup.getLayoutParams());
            lp.flags &= ~(LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.LEFT | Gravity.TOP;

            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches on the moved list are handed to the popup view so it still sees
                    // them.
                    return popup.onTouchEvent(motionEvent);
                }
            });

            listView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    popup.dispatchKeyEvent(keyEvent);
                    // Returns false so the list still handles the key after the popup has seen it.
                    return false;
                }
            });

            listView.setBackgroundColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= 16) {
                listView.setBackground(popup.getBackground());
            } else {
                //noinspection deprecation
                listView.setBackgroundDrawable(popup.getBackground());
            }

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

            ((ViewGroup) listView.getParent()).removeView(listView);
            // The list must leave the popup first, because a view can have only one parent.
            overlayWindowManager.addView(listView, lp);

            ((ViewGroup) popup).addView(frameLayout);
            // The popup is made transparent because its list is now drawn in a separate window.
            popup.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The layout params of the main app.
     */
    private void configureDecorParams() {
        // Null when the decor has not been added to a window yet, in which case fresh params are
        // used.
        decorParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

        if (decorParams == null) {
            decorParams = new WindowManager.LayoutParams();
        }

        // Saved before it is cleared below; detachFromOverlay puts it back.
        savedToken = decorParams.token;

        decorParams.gravity = Gravity.LEFT | Gravity.TOP;
        decorParams.x = 0;
        decorParams.y = 0;
        decorParams.token = null;
        // Size stays 0 by 0 until updateLayout fills in real values.
        decorParams.width = 0;
        decorParams.height = 0;
        decorParams.type = ViewUtils.getOverlayWindowType();
        decorParams.format = PixelFormat.TRANSLUCENT;
        decorParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        // FLAG_NOT_TOUCH_MODAL sends touches outside the window to the windows beneath, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them as ACTION_OUTSIDE.
        decorParams.flags |= (LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_NOT_TOUCH_MODAL);
        decorParams.flags &= ~(LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

    /**
     * Detach reference of the miniApp from the overlay.
     * The swapping is done through software calls.
     */
    private void detachFromOverlay() {
        // Returns early when already detached, so repeated pauses are harmless.
        if (!overlayAttached) {
            return;
        }
        log("<49>");
        log("<50>" + decorParams.token);
        // Order matters: the container window goes first, then the decor leaves the container,
        // then the decor alone is re-added to the activity's window manager.
        if (overlayContainer.getParent() != null)
            overlayWindowManager.removeViewImmediate(overlayContainer);
        if (decorView.getParent() == overlayContainer)
            overlayContainer.removeView(decorView);

        // Re-added as an ordinary application window under the saved token, unfocusable and
        // untouchable, and then made invisible.
        decorParams.type = LayoutParams.TYPE_APPLICATION;
        decorParams.flags |= (LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE);
        decorParams.token = savedToken;

        activityWindowManager.addView(decorView, decorParams);

        decorView.setVisibility(View.INVISIBLE);
        overlayAttached = false;
    }

    /**
     * Attaches the miniApp in the swapped FrameLayout to create the look of the miniApp.
     */
    private void attachToOverlay() {
        // Returns early when already attached.
        if (overlayAttached) {
            return;
        }
        log("<51>");

        postQueue.post(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        });

        // Remove reference to miniApp from the main app
        if (decorView.getParent() != null) {
            // Covers both a decor still in the activity window from the first launch and one put
            // there by detachFromOverlay.
            activityWindowManager.removeViewImmediate(decorView);
        }

        // MATCH_PARENT makes the decor fill the container; the window's own size comes from
        // decorParams.
        decorView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // Mounts the miniApp overlay
        overlayContainer.addView(decorView);

        // Reverses detachFromOverlay's changes: overlay type, focusable and touchable again, null
        // token and keyboard always hidden.
        decorParams.type = ViewUtils.getOverlayWindowType();
        decorParams.flags &= ~(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE);
        decorParams.token = null;
        decorParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

        // decorParams become the overlay window's params, so updateLayout later edits this same
        // object.
        overlayWindowManager.addView(overlayContainer, decorParams);

        decorView.setVisibility(View.VISIBLE);
        overlayAttached = true;
    }

    private void readThemeMetadata() {
        try {
            // Looks up the meta-data of this exact activity class in the app's package; a missing
            // component or a null path is only logged, and no override is set.
            String activityName = activity.getClass().getName();
            String packageName = context.getPackageName();

            ComponentName comp = new ComponentName(packageName, activityName);

            PackageManager pm = context.getPackageManager();
            // metaData is null when the activity declares none, which the null check below
            // handles.
            Bundle bundle = pm.getActivityInfo(comp, PackageManager.GET_META_DATA).metaData;

            if (bundle != null && bundle.containsKey(THEME_META_KEY)) {
                int theme = bundle.getInt(THEME_META_KEY);
                context.setTheme(theme);
                hasThemeOverride = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ViewUtils.logError("<52>" + e.getMessage());
        } catch (NullPointerException e) {
            ViewUtils.logError("<53>" + e.getMessage());
        }
    }

    /**
     * Prepares the host for running the activity as a miniApp.
     */
    void init() {
        // Only runs from onCreate for mini apps.
        context = activity.getApplicationContext();
        postQueue = new ZentaniaHandler();

        eventLogger = Analytics.getInstance(context);

        readThemeMetadata();

        activityWindowManager = activity.getWindowManager();
        sessionTracker = AppAgent.getInstance(context);

        Bundle extras = activity.getIntent().getExtras();

        // Without extras, appExtras stays null and both ids stay 0.
        if (extras != null) {
            appExtras = extras;
            appId = extras.getLong("com.zentania.sdk.p1", 0);
            sessionId  = extras.getLong("com.zentania.sdk.p26", 0);
        }

        // Comes after appId is read because the timeout handler is registered under it.
        startTimeoutWatch();

        sessionTracker.setInstanceId(appId, startTime);

        // The activity stays hidden; only the overlay shows its content.
        activity.setVisible(false); // Hide the base activity

        activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Turns off the launch animation.
        activity.overridePendingTransition(TRANSITION_NONE, TRANSITION_NONE);
    }

    void onStart() {
        if (isMiniApp()) {
            log("<54>" + appId);
            // Reset transisition
            resetTransition();
        }
    }

    private void resetTransition() {
        // A fresh start allows closeNow to try again.
        closing = false;
        activity.overridePendingTransition(TRANSITION_NONE, TRANSITION_NONE);
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the decor exists, and that value is passed on as is.
        ViewUtils.hideSoftKeyboard(context, activity.getWindow().peekDecorView());
    }

    /**
     * Add FrameLayouts to the main app, called from setUpOverlay() and resumeSession()
     * Listener is added to these LayoutViews in order to intercept upper layout changes like
     * screen rotation, switch to landscape mode and so on
     */
    private void addEdgeViews() {
        if (!edgeViewsAdded) {
            WindowManager.LayoutParams params;
            // Arguments are width, height, x, y, type, flags and format, giving a full-width,
            // one-pixel-high, non-focusable, non-touchable strip.
            params = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, 1,
                    50,
                    0,
                    LayoutParams.TYPE_PHONE,
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);

            // Anchored bottom-right; the same params object is then reshaped into the
            // one-pixel-wide, full-height right strip.
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            bottomEdgeView = new FrameLayout(context) {
                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);

                    // Compared with lastWidth to skip changes already applied, and paired with the
                    // other strip's current size, or 0 if it does not exist yet; on rotation from
                    // 1080x1920 to 1920x1080 this strip reports width 1920 and the right strip
                    // later reports height 1080.
                    if (w != lastWidth) {
                        onSizeUpdated(w, rightEdgeView != null ? rightEdgeView.getHeight() : 0);
                    }
                }
            };

            activityWindowManager.addView(bottomEdgeView, params);

            params.width = 1;
            params.height = LayoutParams.MATCH_PARENT;

            rightEdgeView = new FrameLayout(context) {
                @Override
                protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                    super.onSizeChanged(w, h, oldw, oldh);

                    if (h != lastHeight) {
                        onSizeUpdated(bottomEdgeView != null ? bottomEdgeView.getWidth() : 0, h);
                    }
                }
            };

            activityWindowManager.addView(rightEdgeView, params);

            // Set only after both windows are added.
            edgeViewsAdded = true;
        }
    }

    /**
     * Nulls both strips, so the next addEdgeViews builds new ones.
     */
    private void removeEdgeViews() {
        if (edgeViewsAdded) {
            activityWindowManager.removeView(bottomEdgeView);
            bottomEdgeView = null;

            activityWindowManager.removeView(rightEdgeView);
            rightEdgeView = null;

            edgeViewsAdded = false;
        }
    }

    /**
     * A height greater than the width picks the portrait bundle; equal sizes, including 0 by 0,
     * pick landscape; keys missing from the bundle keep the current offsets and scale.
     */
    private void updateLayout() {
        final Bundle profile;

        // Get portrait or landscape params
        if (lastHeight > lastWidth) {
            log("<55>");
            profile = appExtras.getBundle("com.zentania.sdk.p2");
        } else {
            log("<56>");
            profile = appExtras.getBundle("com.zentania.sdk.p3");
        }

        offsetX = profile.getInt("com.zentania.sdk.p19", offsetX);
        offsetY = profile.getInt("com.zentania.sdk.p20", offsetY);

        scale = profile.getFloat("com.zentania.sdk.p23", scale);

        // The bottom adjustment is not stored, so it defaults to 0 on every call.
        final int adjustBottom = profile.getInt("com.zentania.sdk.p22", 0);

        int gravity = profile.getInt("com.zentania.sdk.p24", Gravity.LEFT | Gravity.TOP);

        // Only the width is scaled; with width 1080, height 1920, scale 0.8, offsetY 60 and
        // adjustBottom 100 the window is 864 by 1760.
        miniWidth = (int) (lastWidth * scale);
        miniHeight = lastHeight - offsetY - adjustBottom;

        final WindowManager.LayoutParams params = decorParams;
        params.width = miniWidth;
        params.height = miniHeight;
        // x is divided by density while y is used as given.
        params.x = (int) (offsetX * inverseDensity);
        params.y = offsetY;
        params.gravity = gravity;

        log("<57>" + params.y + "<58>" + params.flags + "<59>" + params.width + "<60>" + params.height);

        // While detached, the new size waits in decorParams for the next attachToOverlay.
        if (overlayAttached) {
            activityWindowManager.updateViewLayout(overlayContainer, params);
        }

        final FrameLayout.LayoutParams contentLp =
                (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // The content root gets the same size as the window.
        contentLp.width = params.width;
        contentLp.height = params.height;
    }

    private void onSizeUpdated(int width, int height) {
        log("<61>" + width + "<62>" + height);
        // Sizes are stored even before the overlay exists, so the first updateLayout after
        // setUpOverlay already has them.
        lastWidth = width;
        lastHeight = height;
        if (overlayContainer != null) {
            updateLayout();
        }
        // Reported as height, then width.
        eventLogger.trackScreenSize(lastHeight, lastWidth);
    }

    void onBackPressed() {
        if (isMiniApp()) {
            eventLogger.trackEvent("User", "Sidebar Close", "User pressed back in mini app");

            // Sends the task to the back instead of finishing the activity.
            activity.moveTaskToBack(true);

        } else {
            controller.onBackPressed();
        }
    }

    boolean isMiniApp() {
        return miniApp;
    }

    /**
     * Overwritten from the intent in the constructor and again in onCreate, with a default of
     * false there.
     */
    private boolean miniApp = true;

    boolean requestClose(final boolean nonRoot) {
        return isMiniApp() ? closeNow(nonRoot) : controller.moveTaskToBack(nonRoot);
    }

    boolean closeNow(final boolean nonRoot) {
        if (!closing) {
            // closing takes moveTaskToBack's result, so a failed move can be retried; after a
            // success, calls only log and return true until it is reset.
            closing = controller.moveTaskToBack(nonRoot);
            log("<65>" + nonRoot + "<66>" + closing + "<23>");
        } else {
            log("<67>");
        }
        return closing;
    }

    /**
     * True from resumeSession until pauseSession; deferred steps check it so they do nothing once
     * the activity has paused.
     */
    private boolean resumed = false;

    private void scheduleSendToBack() {
        log("<68>");
        // Posted with pendingToken; when it runs and the activity has not resumed again, the task
        // goes to the back; onDestroy cancels it.
        postQueue.postOnce(new Runnable() {

            @Override
            public void run() {
                log("<69>" + resumed);
                if (!resumed) {
                    activity.moveTaskToBack(true);
                }
            }
        }, pendingToken);
    }

    /**
     * Used only as an identity tag for the queue.
     */
    private final Object pendingToken = new Object(); // pending event

    void onDestroy() {
        if (isMiniApp()) {
            log("<70>" + appId);
            cancelPendingBack();
        }
    }

    private void cancelPendingBack() {
        postQueue.removeAllPostsFromQueue(pendingToken);
    }

    void onPause() {
        if (isMiniApp()) {
            pauseSession();
        }
    }

    private void pauseSession() {
        log("<71>" + appId + "<72>" + (System.currentTimeMillis() - startTime));

        resumed = false;
        paused = true;

        // Null when the overlay was never set up, so there is nothing to detach.
        if (overlayContainer != null)
            detachFromOverlay();

        // Steps after the detach: tell the tracker, drop the edge strips, refresh focus, schedule
        // send-to-back, then hide any dialog.
        sessionTracker.unfocusApp(appId, startTime);
        removeEdgeViews();

        notifyWindowFocus();

        scheduleSendToBack();

        hideDialog();

        activity.overridePendingTransition(TRANSITION_NONE,TRANSITION_NONE);
    }

    private void hideDialog() {
        if (dialogOverlay != null) {
            // The overlay is only hidden here; it is removed when the dialog's content detaches.
            dialogOverlay.setVisibility(View.GONE);
        }

        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    void onStop() {
        if (isMiniApp()) {
            log("<73>" + appId);
        }
    }

    /**
     * Starts true; pauseSession sets it and resumeSession clears it.
     */
    private boolean paused = true;

    /**
     * Passing 0 for both animations to overridePendingTransition means no transition animation.
     */
    private static final int TRANSITION_NONE = 0;

    private void notifyWindowFocus() {
        log("<74>");
        // Posted so the activity gets its current focus state after the window changes made by
        // pause or resume.
        postQueue.post(new Runnable() {
            @Override
            public void run() {
                activity.onWindowFocusChanged(activity.hasWindowFocus());
            }
        });
    }

    void onResume() {
        if (!isMiniApp()) {
            return;
        }

        log("<75>" + appId + "<72>" + (System.currentTimeMillis() - startTime));

        resumeSession();
    }

    private void resumeSession() {
        log("<76>" + appId);

        // Flags are reset before the checks, so a refused resume still counts as resumed until the
        // next pause.
        resumed = true;
        paused = false;
        closing = false;

        activity.overridePendingTransition(TRANSITION_NONE,TRANSITION_NONE);

        startTimeoutWatch();

        notifyWindowFocus();

        // Only an app the tracker reports as foreground, in the current session, gets the overlay;
        // any other case sends the task back.
        if (sessionTracker.isForeground(appId) && sessionTracker.isCurrentSession(sessionId)) {
            addEdgeViews();
            sessionTracker.focusApp(appId, startTime);
            hideKeyboard();
            postQueue.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because a pause may happen before this post runs.
                    if (resumed) {
                        if (overlayContainer == null) {
                            setUpOverlay();
                            addMenuVisibilityListener();
                        } else {
                            attachToOverlay();
                        }
                        // overlayAttached is true here, so the deferred dialog is wrapped at once.
                        if (pendingDialog != null) {
                            makeDialogZentaniaCompatible(pendingDialog);
                        }

                        // Applies the current sizes after attaching.
                        updateLayout();
                    }
                }
            });
        } else {
            log("<77>");
            activity.moveTaskToBack(true);
        }
    }

    void onRestart() {
        if (isMiniApp()) {
            log("<78>" + appId);
        }
    }

    void onNewIntent(Intent intent) {
        if (isMiniApp()) {
            applyIntent(intent);
        }
    }

    private void applyIntent(Intent intent) {
        // Ids are replaced before the check, and a missing key gives 0.
        appId = intent.getLongExtra("com.zentania.sdk.p1", 0);
        sessionId  = intent.getLongExtra("com.zentania.sdk.p26", 0);

        if (sessionTracker.isForeground(appId) && sessionTracker.isCurrentSession(sessionId)) {
            sessionTracker.setInstanceId(appId, startTime);
            startTimeoutWatch();
            // Copies the current intent with the two ids swapped, so later getIntent calls see the
            // new values while the other old extras stay.
            Intent adjusted = new Intent(activity.getIntent());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appExtras = extras;
            }
            adjusted.removeExtra("com.zentania.sdk.p1");

            adjusted.putExtra("com.zentania.sdk.p1",
                    intent.getLongExtra("com.zentania.sdk.p1", 0));

            adjusted.removeExtra("com.zentania.sdk.p26");

            adjusted.putExtra("com.zentania.sdk.p26",
                    intent.getLongExtra("com.zentania.sdk.p26", 0));


            activity.setIntent(adjusted);
            log("<79>" + appId);
        } else {
            log("<80>");
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Comes from ViewUtils via context, unlike getZentaniaAppId, which returns the id read from
     * the intent.
     */
    public String getAppId() {
        return ViewUtils.getAppId(context);
    }

    /**
     *
     * This code is strongly dependent on current implementation of Dialog class.
     *
     * The main ideas is to add separate views around the default dialog layout in order not to
     * be 'cut' with application bounds
     *
     * @param dialog dialog instance which needs to be compatible
     */
    private void makeDialogCompatible(final Dialog dialog) {
        // Needs a showing dialog so its content view exists; otherwise ZentaniaException is
        // thrown.
        if (!dialog.isShowing()) {
            throw new ZentaniaException("Dialog must be shown before calling makeDialogZentaniaCompatible");
        }
        final ViewGroup decorGroup = (ViewGroup) dialog.findViewById(android.R.id.content);

        // Overlay window over the mini app area; a back key-up or a touch-up that no child
        // consumes calls dialog.onBackPressed, and returning true for ACTION_DOWN keeps the rest
        // of the gesture coming here.
        final FrameLayout overlayLayout = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                boolean consumed = super.dispatchKeyEvent(event);

                if (!consumed && event.getAction() == KeyEvent.ACTION_UP &&
                        event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // trigger click on background when miniApp is active
                    dialog.onBackPressed();
                    consumed = true;
                }
                return consumed;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {

                boolean consumed = super.onTouchEvent(event);
                if (!consumed && event.getAction() == MotionEvent.ACTION_UP) {
                    // trigger click on background when miniApp is active
                    dialog.onBackPressed();
                    consumed = true;
                }
                return consumed || event.getAction() == MotionEvent.ACTION_DOWN;
            }
        };

        final View dimView = new android.view.View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The dim color has alpha 0x55 and is clipped to the mini app's width and height.
                canvas.save();
                // clip around the miniapp bounds
                canvas.clipRect(0, 0,
                        decorParams.width,
                        decorParams.height);

                canvas.drawColor(0x55000000);

                canvas.restore();
                super.onDraw(canvas);
            }
        };
        // Makes sure onDraw runs for this view.
        dimView.setWillNotDraw(false);

        final FrameLayout touchBlocker = new FrameLayout(context);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        touchBlocker.setLayoutParams(fp);
        // Swallows every touch on the centered content box, so only touches outside it reach
        // overlayLayout's dismiss logic.
        touchBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The dialog's content moves into touchBlocker and is shown in the overlay window instead
        // of the dialog window.
        ViewUtils.moveAllChildrenToNewParent(decorGroup, touchBlocker);

        // After 50 ms the dim and content are added with a 200 ms fade: a LayoutTransition on API
        // 11 and above, an AlphaAnimation below that.
        postQueue.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 11) {
                    LayoutTransition transition = new LayoutTransition();
                    transition.setDuration(200L);
                    overlayLayout.setLayoutTransition(transition);
                } else {
                    AlphaAnimation anim = new AlphaAnimation(0, 1);
                    anim.setDuration(200L);
                    touchBlocker.startAnimation(anim);
                }
                overlayLayout.addView(dimView);
                overlayLayout.addView(touchBlocker);
            }
        }, 50L);

        // Full width, the mini app's height and its x and y; FLAG_NOT_TOUCH_MODAL passes touches
        // outside to the windows beneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                decorParams.height,
                decorParams.x,
                decorParams.y,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        // the dialog overlay is added to the overlay window manager at the miniApp bounds
        overlayWindowManager.addView(overlayLayout, lp);
        dialogOverlay = overlayLayout; // reference for later

        // A sentinel left in the emptied dialog content: its detach removes the overlay window,
        // and its window turning GONE cancels the dialog.
        decorGroup.addView(new FrameLayout(context) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                // removes the overlay once the dialog content is detached
                overlayWindowManager.removeViewImmediate(overlayLayout);
                dialogOverlay = null;
                log("<81>");
            }

            @Override
            protected void onWindowVisibilityChanged(int visibility) {
                super.onWindowVisibilityChanged(visibility);
                if (visibility == View.GONE) {
                    dialog.cancel(); // trigger dialog dismiss when miniApp state changes
                }
                log("<82>" + visibility);
            }
        });

        // Cleared so resumeSession does not wrap this dialog again.
        pendingDialog = null;
    }

    void makeDialogZentaniaCompatible(Dialog dialog) {
        log("<83>");
        if (isMiniApp()) {
            if (overlayAttached) {
                makeDialogCompatible(dialog);
                pendingDialog = null;
            } else {
                // While detached, the dialog is kept and wrapped in resumeSession; non-mini-app
                // hosts ignore it.
                log("<84>");
                pendingDialog = dialog;
            }
        }
    }

    private void startTimeoutWatch() {
        startTimeout();
    }

    private void unregisterHandlers(long appId) {
        sessionTracker.unregisterHandlers(appId);
    }

    private void startTimeout() {
        // Handler(Callback) binds to the calling thread's Looper; any message sent to it moves the
        // task to the back.
        timeoutHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                log("<85>" + appId);
                activity.moveTaskToBack(true);
                return true;
            }
        });
        sessionTracker.registerHandler(appId, 4, timeoutHandler);
    }

    private void log(String message) {
        ViewUtils.logDebug("<86>", message);
    }

    MiniAppHost(Activity activity, ActivityDelegate controller) {
        this.activity = activity;
        this.controller = controller;
        // Read with a default of false, so a plain launch runs as a normal activity.
        miniApp = this.activity.getIntent().getBooleanExtra("com.zentania.sdk.p36", false);
    }

    void onCreate(Bundle savedInstanceState) {
        // Read again from the activity's current intent; init runs only for mini apps.
        miniApp = activity.getIntent().getBooleanExtra("com.zentania.sdk.p36", false);
        if (isMiniApp()) {
            log("<46>" + savedInstanceState + "<23>");
            init();
        }
    }

    long getZentaniaAppId() {
        // The long read from the intent, or 0 when it was missing.
        return appId;
    }
}
