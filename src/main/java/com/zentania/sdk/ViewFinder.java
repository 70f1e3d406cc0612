package com.zentania.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// inflates the sidebar layout and finds its views by id name (the SDK's resources are merged into the app's)
class ViewFinder {
    private final Context context;
    private final View root;

    ViewFinder(Context context, ViewGroup parent) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("zentania_sidebar", "layout", context.getPackageName()), parent);
    }

    View findView(String idName) {
        return root.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
    }

    void removeView(View view) {
        ViewUtils.removeFromParent(view);
    }
}
