/*
 * A FrameLayout that shows default, pressed and disabled looks by swapping its background and
 * foreground drawables and its alpha. Touch events go through handleTouch, which keeps a pressed
 * flag, tells a PressListener when that flag changes and may pass the same event on to a delegate
 * layout. refreshState then applies the look for the current enabled and pressed state, and
 * setters that change a drawable or the enabled or pressed state call it as well. A wrapping
 * constructor lets the layout take an existing view's place. Below Honeycomb, a non-opaque alpha
 * makes draw() render through a masked offscreen bitmap.
 */
package com.zentania.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class PressableFrameLayout extends FrameLayout {
    /** The default alpha value of the view while it is disabled */
    static final int DEFAULT_ALPHA = 80;
    /**
     * Fully transparent ARGB color. It is the initial default background and is used to clear the
     * offscreen bitmap before each draw.
     */
    private static final int TRANSPARENT_COLOR = 0;
    /**
     * Opaque ARGB color of the initial pressed background, until setPressedBackgroundColor or
     * setPressedBackgroundDrawable replaces it.
     */
    private static final int DEFAULT_PRESSED_COLOR = 0xffdddddd;
    /**
     * Top of the 0–255 alpha scale; setViewAlpha divides by it to get the 0–1 value that setAlpha
     * takes.
     */
    private static final int OPAQUE_ALPHA = 255;
    private PressListener pressListener;
    /**
     * Pressed flag kept by touch handling. refreshState treats the view as pressed when either
     * this flag or the platform's isPressed() is true.
     */
    private boolean pressed;
    /**
     * Filled on ACTION_DOWN with the view's hit rectangle in parent coordinates. ACTION_MOVE then
     * uses it to test whether the finger is still over the view.
     */
    Rect hitRect = new Rect();
    Drawable defaultBackground = new ColorDrawable(TRANSPARENT_COLOR);
    Drawable pressedBackground = new ColorDrawable(DEFAULT_PRESSED_COLOR);
    Drawable defaultForeground;
    Drawable pressedForeground;
    Drawable disabledForeground;
    /**
     * Layout that receives a copy of each touch event this one handles, with proxy set to true.
     */
    private PressableFrameLayout delegateTarget;
    /**
     * Copy of the value passed to setEnabled; refreshState and needsOffscreenBitmap branch on this
     * field rather than on isEnabled().
     */
    private boolean enabled = true;
    /**
     * When true, moving outside the hit rectangle does not release the press.
     */
    private boolean shouldBePressedUntilReleased = false;
    private int disabledAlpha = DEFAULT_ALPHA;
    /**
     * Alpha last applied through setViewAlpha, on the 0–255 scale; it starts opaque.
     */
    private int viewAlpha = OPAQUE_ALPHA;

    public PressableFrameLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Takes over the given view's background as the default background. It then has ViewUtils put
     * this layout in the view's place and, if the view is a ViewGroup, move its children here.
     */
    public PressableFrameLayout(View child, Context context) {
        super(context);
        defaultBackground = child.getBackground();
        ViewUtils.replaceViewWithView(child, this);
        if (child instanceof ViewGroup) {
            ViewUtils.moveAllChildrenToNewParent((ViewGroup) child, this);
        }
        init();
    }

    private void init() {
        // Centres foreground drawables instead of using FrameLayout's default fill gravity.
        setForegroundGravity(Gravity.CENTER);
    }

    static PressableFrameLayout create(Context context) {
        return new PressableFrameLayout(context);
    }

    static PressableFrameLayout createWrapping(View child, Context context) {
        return new PressableFrameLayout(child, context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event, false);
    }

    /**
     * Processes one touch event and returns whether it is consumed. proxy is true when another
     * layout forwards the event, which stops it from being forwarded again, so two layouts that
     * delegate to each other do not loop. It returns false only when the view is not enabled and
     * clickable, or on ACTION_DOWN while the enabled field is false. refreshState runs in every
     * case.
     */
    boolean handleTouch(MotionEvent event, boolean proxy) {
        boolean consume = false;
        if (isEnabled() && isClickable()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (enabled) {
                    getHitRect(hitRect);
                    ViewUtils.playPressFeedback(this);
                    pressed = true;
                    consume = true;
                    if (pressListener != null) {
                        pressListener.onPress(this);
                        consume = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.pressed) {
                    // ACTION_UP falls through into ACTION_CANCEL, so the release handling below
                    // runs for both. Only an up that ends an active press performs a click.
                    performClick();
                }
            case MotionEvent.ACTION_CANCEL:
                // onRelease fires only when a press was active, so a cancel after the finger has
                // already moved outside is not reported twice.
                boolean wasPressed = pressed;
                pressed = false;
                if (pressListener != null && wasPressed) {
                    pressListener.onRelease(this);
                    consume = true;
                } else {
                    consume = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldBePressedUntilReleased) {
                    consume = true;
                    break;
                }
                // Here consume first tells whether the touch is still inside
                // the hit rect
                if (hitRect == null
                        || hitRect.contains(getLeft() + (int) event.getX(),
                                getTop() + (int) event.getY())) {
                    // Example: for a view at left 10, top 20, a touch at (5, 5) in view
                    // coordinates is checked as (15, 25), which matches the parent coordinates
                    // that getHitRect filled in.
                    consume = true;
                }
                // Only crossing the hit rectangle's edge changes the pressed flag and notifies the
                // listener: onPress when the finger comes back in, onRelease when it leaves.
                if (consume != pressed) {
                    pressed = consume;
                    if (pressListener != null) {
                        if (consume) {
                            pressListener.onPress(this);
                            consume = true;
                        } else {
                            pressListener.onRelease(this);
                            consume = true;
                        }
                    }
                }
                // Whatever the hit test said, a move in this branch is consumed, so the rest of
                // the gesture keeps coming to this view.
                consume = true;
                break;
            default:
                consume = true;
                break;
            }
            // The delegate's return value is ignored, and the delegate applies its own enabled and
            // clickable check.
            if (!proxy && delegateTarget != null) {
                delegateTarget.handleTouch(event, true);
            }

        }
        refreshState();
        return consume;
    }

    /**
     * Picks the look by priority: disabled first, then pressed, then default. Each setter call is
     * skipped when that drawable is already in place.
     */
    private void refreshState() {
        boolean overideState = false;

        if (!enabled) {
            if (getBackground() != defaultBackground) {
                setBackgroundDrawable(defaultBackground);
            }
            // With a disabled foreground set, the disabled alpha is not applied. Without one, the
            // default foreground is shown faded to disabledAlpha.
            if (disabledForeground != null) {
                setForeground(disabledForeground);
            } else {
                if (getForeground() != defaultForeground) {
                    setForeground(defaultForeground);
                }
                setViewAlpha(disabledAlpha);
            }
            overideState = true;
        }
        // Check if we're to override the state of this view. If we are, there
        // is no need to continue
        if (!overideState) {
            if (viewAlpha != OPAQUE_ALPHA) {
                // Since we are overriding the alpha value (when the view is in
                // a non-enabled state), we
                // need to restore full opacity
                setViewAlpha(OPAQUE_ALPHA);
            }
            // When the view is pressed and no pressed foreground is set, the current foreground
            // stays as it is.
            if (pressed || this.isPressed()) {

                if (getBackground() != pressedBackground) {
                    setBackgroundDrawable(pressedBackground);
                }
                if (pressedForeground != null
                        && getForeground() != pressedForeground) {
                    setForeground(pressedForeground);
                }
                overideState = true;
            }

        }

        if (!overideState) {
            if (getBackground() != defaultBackground) {
                setBackgroundDrawable(defaultBackground);
            }
            if (getForeground() != defaultForeground) {
                setForeground(defaultForeground);
            }
        }

    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground = new ColorDrawable(color);
        refreshState();
    }

    void setDefaultBackgroundColor(int color) {
        defaultBackground = new ColorDrawable(color);
        refreshState();
    }

    public void setPressedBackgroundDrawable(Drawable drawable) {
        // A PictureDrawable first turns off hardware acceleration for this layout through
        // ViewUtils. Other drawables, and null, are stored as given.
        if (drawable != null && drawable instanceof PictureDrawable) {
            disableHardwareAcceleration();
        }
        pressedBackground = drawable;
        refreshState();
    }

    public void setDefaultBackgroundDrawable(Drawable drawable) {
        if (drawable != null && drawable instanceof PictureDrawable) {
            disableHardwareAcceleration();
        }
        defaultBackground = drawable;
        refreshState();
    }

    public void setDefaultForeground(Picture picture) {
        disableHardwareAcceleration();
        defaultForeground = new PictureDrawable(picture);
        refreshState();
    }

    public void setDefaultForeground(Bitmap bitmap) {
        // Does nothing, not even a refresh, until the layout has layout params. The bitmap is
        // scaled to the params' size less padding: a width of 100 with left and right padding of 8
        // and 12 gives 80.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            defaultForeground = new BitmapDrawable(ViewUtils.scaleBitmap(
                    bitmap, lp.width - getPaddingLeft() - getPaddingRight(),
                    lp.height - getPaddingTop() - getPaddingBottom()));
            refreshState();
        }
    }

    void setPressedForeground(Bitmap bitmap) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            pressedForeground = new BitmapDrawable(ViewUtils.scaleBitmap(
                    bitmap, lp.width - getPaddingLeft() - getPaddingRight(),
                    lp.height - getPaddingTop() - getPaddingBottom()));
            refreshState();
        }
    }

    public void setDefaultForeground(Drawable drawable) {
        if (drawable != null && drawable instanceof PictureDrawable) {
            disableHardwareAcceleration();
        }
        defaultForeground = drawable;
        refreshState();
    }

    void setPressedForeground(Drawable drawable) {
        if (drawable != null && drawable instanceof PictureDrawable) {
            disableHardwareAcceleration();
        }
        pressedForeground = drawable;
        refreshState();
    }

    void setDisabledForeground(Drawable drawable) {
        if (drawable != null && drawable instanceof PictureDrawable) {
            disableHardwareAcceleration();
        }
        disabledForeground = drawable;
        refreshState();
    }

    /**
     * Decodes at the size that ViewUtils reports without padding. The pressed variant instead
     * reads the layout params and returns early when they are missing.
     */
    void setDefaultForeground(String base64Image) {
        Bitmap bitmap = ViewUtils.decodeBase64Bitmap(base64Image,
                ViewUtils.getWidthWithoutPadding(this),
                ViewUtils.getHeightWithoutPadding(this));
        setDefaultForeground(new BitmapDrawable(bitmap));
        refreshState();
    }

    void setPressedForeground(String base64Image) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        Bitmap bitmap = ViewUtils.decodeBase64Bitmap(base64Image,
                layoutParams.width - getPaddingLeft() - getPaddingRight(),
                layoutParams.height - getPaddingTop() - getPaddingBottom());
        setPressedForeground(new BitmapDrawable(bitmap));
        refreshState();
    }

    @Override
    public void setPressed(boolean pressed) {
        // refreshState also reads isPressed(), so the platform state has to be updated first.
        super.setPressed(pressed);
        refreshState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        refreshState();
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    void setOnPressListener(PressListener pressListener) {
        this.pressListener = pressListener;
    }

    Drawable getDefaultForeground() {
        return defaultForeground;
    }

    @SuppressLint("NewApi")
    void setDisabledAlpha(int alpha) {
        // The value is only stored. It takes effect at the next refreshState, such as the next
        // setEnabled(false) or touch event.
        disabledAlpha = alpha;
    }

    @SuppressLint("NewApi")
    void setViewAlpha(int alpha) {
        this.viewAlpha = alpha;
        // setAlpha exists from Honeycomb on. Below that, only the stored value changes and draw()
        // takes the offscreen path instead. Example: an alpha of 80 becomes 80/255, about 0.31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            float lollipopSucksAlpha = (float) alpha / (float) OPAQUE_ALPHA;
            setAlpha(lollipopSucksAlpha);
        }
    }

    int getViewAlpha() {
        return viewAlpha;
    }

    private void disableHardwareAcceleration() {

        ViewUtils.disableHardwareAcceleration(this);
    }

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap offscreenBitmap;
    Canvas offscreenCanvas;

    @Override
    public void draw(Canvas canvas) {
        // The offscreen bitmap is set up or released before each draw, so the branch below follows
        // the current alpha state.
        updateOffscreenBitmap();
        if (offscreenBitmap != null) {
            // Draw all the contents to a bitmap, so that the alpha isn't run on
            // children individually
            offscreenBitmap.eraseColor(TRANSPARENT_COLOR);
            super.draw(offscreenCanvas);
            // Fade the offscreen contents with a fixed alpha mask
            offscreenCanvas.drawColor(0x77000000, PorterDuff.Mode.DST_IN);
            canvas.drawBitmap(offscreenBitmap, 0, 0, paint);
        } else {
            super.draw(canvas);
        }
    }

    private void updateOffscreenBitmap() {
        // Allocates a bitmap and canvas matching the view size only when they are needed, and
        // reallocates them when the size changes. With zero width or height nothing is allocated,
        // and if no bitmap exists yet, draw() falls back to drawing directly. When the bitmap is
        // no longer needed, it is recycled and both references are cleared.
        if (needsOffscreenBitmap()) {
            int width = getWidth();
            int height = getHeight();

            if (width != 0 && height != 0) {
                if (offscreenBitmap == null
                        || offscreenBitmap.getWidth() != width
                        || offscreenBitmap.getHeight() != height) {
                    offscreenBitmap = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                    offscreenCanvas = new Canvas(offscreenBitmap);
                }
            }
        } else if (offscreenBitmap != null) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
            offscreenCanvas = null;
        }
    }

    @SuppressLint("NewApi")
    private boolean needsOffscreenBitmap() {
        // True only below Honeycomb, and only when the alpha for the current state is not opaque:
        // viewAlpha while enabled, disabledAlpha while disabled.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                && (enabled && viewAlpha != OPAQUE_ALPHA || !enabled
                        && disabledAlpha != OPAQUE_ALPHA);
    }

    void setShouldBePressedUntilReleased(boolean _shouldBePressedUntilReleased) {
        this.shouldBePressedUntilReleased = _shouldBePressedUntilReleased;
    }

    /**
     * Told of press-state changes: onPress on ACTION_DOWN and when the finger re-enters the hit
     * rectangle; onRelease on up or cancel after a press and when the finger leaves the rectangle.
     */
    static interface PressListener {
        public void onPress(View view);

        public void onRelease(View view);
    }

    public void delegateEventsTo(PressableFrameLayout pressableFrameLayout) {
        delegateTarget = pressableFrameLayout;

    }

    void logMessage(String message) {
        ViewUtils.logDebug("<362>", message);
    }
}
