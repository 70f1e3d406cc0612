package com.zentania.sdk;

import java.io.Serializable;
import java.util.ArrayList;

// list of filters deciding where a mini app shows
abstract class DefaultFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    // browsers whose current URL is matched against the URL lists
    static final String[] DEFAULT_PACKAGES = {"com.android.browser", "com.google.android.browser", "com.android.chrome"};

    // 1 app white list, 2 app black list, 3 URL white list, 4 URL black list
    int filterType;

    ArrayList<String> entries = new ArrayList<String>();

    void addFilter(String filter) {
        entries.add(filter);
    }
}
