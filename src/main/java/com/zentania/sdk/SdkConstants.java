package com.zentania.sdk;

import android.net.Uri;

final class SdkConstants {

    // Bookmarks and history provider of the Chrome browser, watched beside Browser.BOOKMARKS_URI
    static final Uri BOOKMARKS_URI = Uri.parse("content://com.android.chrome.browser/bookmarks");

    private SdkConstants() {
    }
}
