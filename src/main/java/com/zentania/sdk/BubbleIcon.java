package com.zentania.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

// the floating bubble: icon on a coloured circle with a count badge; it is flung and snapped to a
// side edge of the screen, fades in and out and expands. Its position (x, y) is the centre.
class BubbleIcon extends BaseAnimator {
    private static final int SCALE = 3;
    private static final int BADGE = 4;
    private static final int EXPANDED = 125;
    private static final int MOVE_DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private int diameter;
    private int backgroundColor;
    private Bitmap icon;
    private int count;
    private int scale = 100;
    private int badge;
    private int side;

    BubbleIcon(Context context, ZentaniaHandler handler) {
        super(handler);
    }

    void setDiameter(int diameter) {
        this.diameter = diameter;
        invalidate();
    }

    // size of the window that shows the bubble: room for the expanded bubble and its badge
    int getBubbleWidth() {
        return diameter * 3 / 2;
    }

    int getBubbleHeight() {
        return diameter * 3 / 2;
    }

    void setIcon(Bitmap icon) {
        this.icon = icon;
        invalidate();
    }

    void setIcon(byte[] data, boolean recycleOld) {
        Bitmap old = icon;
        setIcon(data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null);
        if (recycleOld && old != null && old != icon) {
            old.recycle();
        }
    }

    void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    // the count shown on the badge
    void setCount(int count) {
        this.count = count;
        invalidate();
    }

    // shows or hides the count badge
    void setBadgeVisible(boolean visible, boolean animated) {
        if (animated) {
            tween(BADGE, visible ? 100 : 0, MOVE_DURATION, 0, null);
        } else {
            cancel(BADGE);
            badge = visible ? 100 : 0;
            invalidate();
        }
    }

    void setBadgeVisible(boolean badgeVisible) {
        setBadgeVisible(badgeVisible, false);
    }

    // the vertical centre (SidebarView takes it as the window's y)
    int getCenterY() {
        return y;
    }

    // the horizontal centre, kept insetRadii radii inside the screen
    int getCenterX(int insetRadii) {
        int inset = insetRadii * diameter / 2;
        return areaWidth > 2 * inset ? Math.max(inset, Math.min(areaWidth - inset, x)) : x;
    }

    // where a hint beside the bubble points to: its inner edge
    int getHintX() {
        int anchor = getCenterX(1);
        return anchor < areaWidth / 2 ? anchor + diameter / 2 : anchor - diameter / 2;
    }

    int getHintY() {
        return y;
    }

    void setStopped(boolean stopped) {
        this.stopped = stopped;
        scheduleFrame();
    }

    void resetXYTweens() {
        cancel(X);
        cancel(Y);
    }

    private int edgeX() {
        return side < 0 ? 0 : areaWidth;
    }

    // moves to the nearer side edge, which the bubble keeps when the screen size changes
    boolean snapToEdge() {
        if (areaWidth == 0) {
            return false;
        }
        side = x < areaWidth / 2 ? -1 : 1;
        tween(X, edgeX(), MOVE_DURATION, 0, null);
        return true;
    }

    // goes to the side flung towards (the nearer one for an upright fling), carrying on vertically
    void fling(float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            side = velocityX < 0 ? -1 : 1;
        } else {
            side = x < areaWidth / 2 ? -1 : 1;
        }
        tween(X, edgeX(), MOVE_DURATION, 0, null);
        tween(Y, Math.max(0, Math.min(areaHeight, y + (int) (velocityY * MOVE_DURATION / 2000f))), MOVE_DURATION, 0, null);
    }

    @Override
    void setArea(int width, int height) {
        boolean atEdge = side != 0 && x == edgeX();
        super.setArea(width, height);
        if (atEdge) {
            x = edgeX();
        }
    }

    void fadeIn(int duration, PostedAction action) {
        setAlpha(0);
        tween(ALPHA, 255, duration, 0, action);
    }

    void fadeOut(int duration, PostedAction action) {
        tween(ALPHA, 0, duration, 0, action);
    }

    // grows to its expanded size; a newly found bubble pops up from nothing
    void expandTo(int duration, boolean newlyFound, PostedAction action) {
        if (newlyFound) {
            scale = 0;
            fadeIn(duration, null);
        }
        tween(SCALE, EXPANDED, duration, 0, action);
    }

    // after the delay, shrinks back from its expanded size
    void shrinkBackAfter(int delay, PostedAction action) {
        tween(SCALE, 100, MOVE_DURATION, delay, action);
    }

    @Override
    int value(int property) {
        return property == SCALE ? scale : property == BADGE ? badge : super.value(property);
    }

    @Override
    void apply(int property, int value) {
        if (property == SCALE) {
            scale = value;
        } else if (property == BADGE) {
            badge = value;
        } else {
            super.apply(property, value);
        }
    }

    @Override
    void drawOn(Canvas canvas) {
        canvas.save();
        canvas.translate(getCenterX(1), getCenterY());
        draw(canvas);
        canvas.restore();
    }

    @Override
    void draw(Canvas canvas) {
        float radius = diameter / 2f * scale / 100f;
        paint.setColor(backgroundColor);
        paint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
        canvas.drawCircle(0, 0, radius, paint);
        if (icon != null) {
            paint.setAlpha(alpha);
            rect.set(-radius * 0.7f, -radius * 0.7f, radius * 0.7f, radius * 0.7f);
            canvas.drawBitmap(icon, null, rect, paint);
        }
        if (count > 0 && badge > 0) {
            float badgeRadius = radius * 0.45f * badge / 100f;
            paint.setColor(0xFFC0392B);
            paint.setAlpha(alpha);
            canvas.drawCircle(radius * 0.7f, -radius * 0.7f, badgeRadius, paint);
            paint.setColor(Color.WHITE);
            paint.setAlpha(alpha);
            paint.setTextSize(badgeRadius * 1.2f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.valueOf(count), radius * 0.7f, -radius * 0.7f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
