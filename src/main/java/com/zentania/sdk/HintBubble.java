package com.zentania.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

// a text hint shown beside the bubble, on the side towards the middle of the screen
class HintBubble extends BaseAnimator {
    private static final int BACKGROUND_COLOR = 0xEE2B2A28;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Object delayToken = new Object();
    private String text = "";
    private int anchorX, anchorY;

    HintBubble(Context context, ZentaniaHandler handler) {
        super(handler);
        textPaint.setColor(Color.WHITE);
    }

    void setText(String text) {
        this.text = text != null ? text : "";
        setPosition(anchorX, anchorY);
    }

    void setSize(int size) {
        height = size;
        textPaint.setTextSize(size * 0.45f);
        setPosition(anchorX, anchorY);
    }

    // places the hint beside the point (x, y)
    @Override
    void setPosition(int x, int y) {
        anchorX = x;
        anchorY = y;
        width = (int) textPaint.measureText(text) + height;
        super.setPosition(x < areaWidth / 2 ? x : x - width, y - height / 2);
    }

    void fadeTo(int alpha, int duration, PostedAction action) {
        handler.removeAllPostsFromQueue(delayToken);
        tween(ALPHA, alpha, duration, 0, action);
    }

    // after the delay, tweens the alpha if the hint still has the given visibility
    void animateDelayedTo(final int visibility, final int alpha, final int duration, int delay, final PostedAction action) {
        handler.clearAndPost(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == visibility) {
                    fadeTo(alpha, duration, action);
                }
            }
        }, delay, delayToken);
    }

    @Override
    void draw(Canvas canvas) {
        paint.setColor(BACKGROUND_COLOR);
        paint.setAlpha(Color.alpha(BACKGROUND_COLOR) * alpha / 255);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, height / 2f, (height - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
