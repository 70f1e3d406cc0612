package com.zentania.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// a mini app's button in the sidebar, with its notification count on a badge
class CountBadge extends PressableFrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeVisible;
    private int count;

    CountBadge(Context context) {
        super(context);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
        invalidate();
    }

    void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (badgeVisible) {
            float radius = getWidth() / 5f;
            paint.setColor(0xFFC0392B);
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius * 1.2f);
            canvas.drawText(String.valueOf(count), getWidth() - radius, radius - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
