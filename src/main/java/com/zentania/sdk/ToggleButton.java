package com.zentania.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

// slides a snapshot of the sidebar in and out
class ToggleButton extends BaseAnimator {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap snapshot;

    ToggleButton(Context context, ZentaniaHandler handler) {
        super(handler);
    }

    void setSnapshot(Bitmap snapshot, boolean redraw) {
        this.snapshot = snapshot;
        width = snapshot.getWidth();
        height = snapshot.getHeight();
        if (redraw) {
            invalidate();
        }
    }

    void reset() {
        snapshot = null;
        invalidate();
    }

    // slides in from just left of the screen to x
    void slideIn(int x, int duration) {
        setX(-width);
        tween(X, x, duration, 0, null);
    }

    void animateTo(int x, int duration, PostedAction action) {
        tween(X, x, duration, 0, action);
    }

    @Override
    void draw(Canvas canvas) {
        if (snapshot != null) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(snapshot, 0, 0, paint);
        }
    }
}
