package com.zentania.sdk;

import android.content.Context;
import android.graphics.Bitmap;

// One of the sidebar's own items (search -1, settings -1001) as a mini app
class AppInfo extends ZentaniaMiniApp {

    Bitmap secondaryIcon;
    // Request that last opened this item's screen
    long lastRequestId;

    AppInfo(Context context, long id, String title) {
        this.appId = id;
        this.contentTitle = title;
    }

    void setSecondaryIcon(Bitmap icon) {
        this.secondaryIcon = icon;
    }
}
