package com.zentania.sdk;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Finds the windows of the process (such as an action bar's menu popup) from WindowManagerGlobal's views.
 */
final class ViewFetcher {

    private final Activity activity;

    ViewFetcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return the root views of all windows the process has added, the newest last
     */
    @SuppressWarnings("unchecked")
    View[] getWindowDecorViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return ((List<View>) views.get(instance)).toArray(new View[0]);
        } catch (Exception e) {
            ViewUtils.logException("<86>", e);
            return new View[0];
        }
    }

    /**
     * @return the most recently drawn shown panel window (popup) other than the activity's own window, or null
     */
    View getRecentPopupWindow(View[] views) {
        View recent = null;

        for (View view : views) {
            if (view != null && view != activity.getWindow().peekDecorView() && view.isShown()
                    && view.getLayoutParams() instanceof WindowManager.LayoutParams) {
                int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;

                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                        && (recent == null || view.getDrawingTime() >= recent.getDrawingTime())) {
                    recent = view;
                }
            }
        }

        return recent;
    }
}
