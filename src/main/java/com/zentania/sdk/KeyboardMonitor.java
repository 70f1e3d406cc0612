package com.zentania.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.ArrayList;

// the overlay view that hosts and draws the sidebar's widgets and reports whether the soft keyboard is shown
class KeyboardMonitor extends View {
    interface Listener {
        void onVisibilityChanged(boolean visible);
    }

    private final Listener listener;
    private final ArrayList<BaseAnimator> widgets = new ArrayList<>();
    private final Object drawLock = new Object();
    private final Rect visibleFrame = new Rect();
    private boolean drawn;
    private boolean keyboardVisible;
    private int areaWidth, areaHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // the keyboard covers the bottom of the screen: the visible frame then ends well above it
            getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            boolean visible = screenHeight - visibleFrame.bottom > screenHeight / 4;
            if (visible != keyboardVisible) {
                keyboardVisible = visible;
                listener.onVisibilityChanged(visible);
            }
        }
    };

    KeyboardMonitor(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    void addWidget(BaseAnimator widget) {
        widgets.add(widget);
        widget.attach(this);
        widget.setArea(areaWidth, areaHeight);
        postInvalidate();
    }

    void setSize(int width, int height) {
        areaWidth = width;
        areaHeight = height;
        for (BaseAnimator widget : widgets) {
            widget.setArea(width, height);
        }
        postInvalidate();
    }

    // true while the overlay's window takes touches (the sidebar is open)
    boolean isInputBlocked() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params instanceof WindowManager.LayoutParams
                && (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    void applyTransparency() {
        if (getParent() != null) {
            getParent().requestTransparentRegion(this);
        }
    }

    Object acquireDrawLock(boolean redraw) {
        if (redraw) {
            postInvalidate();
        }
        return drawLock;
    }

    // true once the overlay has drawn since the last call
    boolean consumeRedraw() {
        synchronized (drawLock) {
            boolean result = drawn;
            drawn = false;
            return result;
        }
    }

    void release() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        for (BaseAnimator widget : widgets) {
            widget.release();
        }
        widgets.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (drawLock) {
            drawn = true;
            for (BaseAnimator widget : widgets) {
                if (widget.getVisibility() == View.VISIBLE) {
                    widget.drawOn(canvas);
                }
            }
        }
    }
}
