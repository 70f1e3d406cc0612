package com.zentania.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// the menu of mini apps over the sidebar: a row per app (icon, title, count, close mark), the
// default app first; a tap selects an app, a tap on the close mark removes it, back goes back
class MenuOverlay extends View {
    interface Listener {
        void onBack();

        void onAppSelected(long appId);

        void onAppRemoved(long appId);
    }

    private static final int DURATION = 200;
    private final Listener listener;
    private final ArrayList<MiniAppState> rows = new ArrayList<>();
    private final ArrayList<MiniAppState> apps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final int rowHeight;
    private final Picture closeIcon;
    private MiniAppState defaultApp;
    private long highlightedApp;
    private int topOffset;
    private float fraction = 1f;
    private boolean fromBottom;

    MenuOverlay(Listener listener, Context context) {
        super(context);
        this.listener = listener;
        rowHeight = (int) ViewUtils.convertDpToPx(50, context);
        closeIcon = PictureFactory.createCloseIcon(rowHeight / 3, rowHeight / 3, 0xFF515151, ViewUtils.convertDpToPx(2, context));
        paint.setTextSize(rowHeight * 0.35f);
    }

    void setApps(ArrayList<MiniAppState> apps) {
        this.apps.clear();
        this.apps.addAll(apps);
        refresh();
    }

    void setDefaultApp(MiniAppState defaultApp) {
        this.defaultApp = defaultApp;
        refresh();
    }

    // marks the app about to be removed (0: none)
    void setHighlightedApp(long appId) {
        highlightedApp = appId;
        invalidate();
    }

    // the rows stay below this offset (the sidebar's header)
    void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        invalidate();
    }

    // shows the menu over the given fraction of the view, grown from the gravity's edge
    void showWithFraction(float fraction, int gravity) {
        this.fraction = fraction;
        fromBottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        setAlpha(0f);
        animate().alpha(1f).setDuration(DURATION);
        invalidate();
    }

    void hideAnimated(Runnable endAction) {
        animate().alpha(0f).setDuration(DURATION).withEndAction(endAction);
    }

    void refresh() {
        rows.clear();
        if (defaultApp != null) {
            rows.add(defaultApp);
        }
        for (MiniAppState app : apps) {
            if (defaultApp == null || app.appId != defaultApp.appId) {
                rows.add(app);
            }
        }
        invalidate();
    }

    private int panelTop() {
        return fromBottom ? Math.max(topOffset, getHeight() - (int) (getHeight() * fraction)) : 0;
    }

    private int panelBottom() {
        return fromBottom ? getHeight() : (int) (getHeight() * fraction);
    }

    private int rowTop(int index) {
        return fromBottom ? panelBottom() - (index + 1) * rowHeight : panelTop() + index * rowHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xF0F0F0F0);
        canvas.drawRect(0, panelTop(), getWidth(), panelBottom(), paint);
        canvas.clipRect(0, panelTop(), getWidth(), panelBottom());
        for (int i = 0; i < rows.size(); i++) {
            MiniAppState app = rows.get(i);
            int top = rowTop(i);
            if (app.appId == highlightedApp) {
                paint.setColor(0x33C0392B);
                canvas.drawRect(0, top, getWidth(), top + rowHeight, paint);
            }
            if (app.icon != null) {
                rect.set(rowHeight * 0.15f, top + rowHeight * 0.15f, rowHeight * 0.85f, top + rowHeight * 0.85f);
                canvas.drawBitmap(app.icon, null, rect, paint);
            }
            paint.setColor(0xFF2B2A28);
            String title = app.miniApp.contentTitle != null ? app.miniApp.contentTitle.toString() : "";
            if (app.miniApp.notificationBadgeNumber > 0) {
                title += " (" + app.miniApp.notificationBadgeNumber + ")";
            }
            canvas.drawText(title, rowHeight, top + (rowHeight - paint.ascent() - paint.descent()) / 2f, paint);
            if (!ViewUtils.isInternalId(app.appId)) {
                canvas.save();
                canvas.translate(getWidth() - rowHeight * 2 / 3, top + rowHeight / 3);
                canvas.drawPicture(closeIcon);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int y = (int) event.getY();
            for (int i = 0; i < rows.size(); i++) {
                int top = rowTop(i);
                if (y >= top && y < top + rowHeight && y >= panelTop() && y < panelBottom()) {
                    MiniAppState app = rows.get(i);
                    if (!ViewUtils.isInternalId(app.appId) && event.getX() > getWidth() - rowHeight) {
                        listener.onAppRemoved(app.appId);
                    } else {
                        listener.onAppSelected(app.appId);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
