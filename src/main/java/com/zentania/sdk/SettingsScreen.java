package com.zentania.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

// the sidebar's settings screen: what the SDK holds to show, its version
class SettingsScreen extends TextView {

    SettingsScreen(Context context, Analytics analytics) {
        super(context);
        int padding = (int) ViewUtils.convertDpToPx(16, context);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        setTextColor(0xFF2B2A28);
        setText("Zentania SDK " + ZentaniaSDKInfo.ZENTANIA_SDK_VERSION);
    }
}
