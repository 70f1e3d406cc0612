package com.zentania.sdk;

// action bar activity zentania extension: the platform Activity and its action bar
// (appcompat's ActionBarActivity is not served here), so it is the activity extension itself
abstract class ActionBarActivityBase extends ActivityBase {
}
