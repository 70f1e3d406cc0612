package com.zentania.sdk;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

// a widget drawn by the KeyboardMonitor, with tweened position and alpha
abstract class BaseAnimator {
    static final int X = 0;
    static final int Y = 1;
    static final int ALPHA = 2;
    private static final int FRAME_MS = 16;

    interface Listener {
        void onPositionChanged(BaseAnimator animator);

        void onVisibilityChanged(BaseAnimator animator, boolean isVisible);

        void onAlphaChanged(BaseAnimator animator, int alpha);

        void onAlphaFinished(BaseAnimator animator, int alpha);

        void onMoveStarted(BaseAnimator animator, int x, int y);

        void onMoveFinished(BaseAnimator animator, int x, int y);

        void onAnimationEnd(BaseAnimator animator);
    }

    private static class Tween {
        int property, from, to, duration;
        long start;
        boolean started;
        PostedAction action;
    }

    final ZentaniaHandler handler;
    private Listener listener;
    private KeyboardMonitor monitor;
    private final ArrayList<Tween> tweens = new ArrayList<>();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };
    int x, y, width, height;
    int alpha = 255;
    int areaWidth, areaHeight;
    boolean stopped;
    private int visibility = View.VISIBLE;

    BaseAnimator(ZentaniaHandler handler) {
        this.handler = handler;
    }

    // draws the widget with its origin at the canvas origin
    abstract void draw(Canvas canvas);

    void drawOn(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restore();
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void attach(KeyboardMonitor monitor) {
        this.monitor = monitor;
    }

    void setArea(int width, int height) {
        areaWidth = width;
        areaHeight = height;
    }

    void invalidate() {
        if (monitor != null) {
            monitor.postInvalidate();
        }
    }

    void release() {
        tweens.clear();
        handler.finish();
    }

    boolean isAnimating() {
        return !tweens.isEmpty();
    }

    int getX() {
        return x;
    }

    int getY() {
        return y;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    int getAlpha() {
        return alpha;
    }

    int getVisibility() {
        return visibility;
    }

    void setX(int x) {
        set(X, x);
        positionChanged();
    }

    void setY(int y) {
        set(Y, y);
        positionChanged();
    }

    void setPosition(int x, int y) {
        set(X, x);
        set(Y, y);
        positionChanged();
    }

    void setAlpha(int alpha) {
        set(ALPHA, alpha);
        invalidate();
    }

    void setVisibility(int visibility) {
        if (this.visibility != visibility) {
            this.visibility = visibility;
            invalidate();
            if (listener != null) {
                listener.onVisibilityChanged(this, visibility == View.VISIBLE);
            }
        }
    }

    private void positionChanged() {
        invalidate();
        if (listener != null) {
            listener.onPositionChanged(this);
        }
    }

    // sets a property at once, stopping its tween
    private void set(int property, int value) {
        cancel(property);
        apply(property, value);
    }

    void cancel(int property) {
        for (int i = tweens.size() - 1; i >= 0; i--) {
            if (tweens.get(i).property == property) {
                tweens.remove(i);
            }
        }
    }

    int value(int property) {
        return property == X ? x : property == Y ? y : alpha;
    }

    void apply(int property, int value) {
        if (property == X) {
            x = value;
        } else if (property == Y) {
            y = value;
        } else {
            alpha = value;
        }
    }

    // tweens a property to a value after a delay; the action is posted once when the tween ends
    void tween(int property, int to, int duration, int delay, PostedAction action) {
        cancel(property);
        Tween tween = new Tween();
        tween.property = property;
        tween.to = to;
        tween.duration = duration;
        tween.start = SystemClock.uptimeMillis() + delay;
        tween.action = action;
        tweens.add(tween);
        scheduleFrame();
    }

    void scheduleFrame() {
        if (!tweens.isEmpty() && !stopped) {
            long now = SystemClock.uptimeMillis();
            long next = Long.MAX_VALUE;
            for (Tween tween : tweens) {
                next = Math.min(next, Math.max(tween.start, now + FRAME_MS));
            }
            handler.clearAndPost(frame, (int) (next - now), frame);
        }
    }

    private void step() {
        if (stopped) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (Tween tween : new ArrayList<>(tweens)) {
            if (now < tween.start || !tweens.contains(tween)) {
                continue;
            }
            if (!tween.started) {
                tween.started = true;
                tween.from = value(tween.property);
                if (listener != null) {
                    listener.onMoveStarted(this, x, y);
                }
            }
            float t = tween.duration > 0 ? Math.min(1f, (now - tween.start) / (float) tween.duration) : 1f;
            float eased = 1f - (1f - t) * (1f - t);
            apply(tween.property, Math.round(tween.from + (tween.to - tween.from) * eased));
            invalidate();
            if (listener != null) {
                if (tween.property == ALPHA) {
                    listener.onAlphaChanged(this, alpha);
                } else if (tween.property == X || tween.property == Y) {
                    listener.onPositionChanged(this);
                }
            }
            if (t >= 1f) {
                tweens.remove(tween);
                if (listener != null) {
                    if (tween.property == ALPHA) {
                        listener.onAlphaFinished(this, alpha);
                    }
                    listener.onMoveFinished(this, x, y);
                    listener.onAnimationEnd(this);
                }
                if (tween.action != null) {
                    tween.action.post();
                }
            }
        }
        scheduleFrame();
    }
}
