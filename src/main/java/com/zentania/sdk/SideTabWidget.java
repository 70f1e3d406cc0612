package com.zentania.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

// the shade drawn over the screen behind the open sidebar; its alpha is tweened
class SideTabWidget extends BaseAnimator {
    private final Paint paint = new Paint();

    SideTabWidget(Context context, ZentaniaHandler handler) {
        super(handler);
    }

    void fadeTo(int alpha, int duration) {
        tween(ALPHA, alpha, duration, 0, null);
    }

    @Override
    void draw(Canvas canvas) {
        paint.setColor(alpha << 24);
        canvas.drawRect(0, 0, areaWidth, areaHeight, paint);
    }
}
