package com.zentania.sdk;

// a screen of the sidebar that handles the back key itself; returns true when it did
interface BackHandlerView {
    boolean onBackPressed();
}
