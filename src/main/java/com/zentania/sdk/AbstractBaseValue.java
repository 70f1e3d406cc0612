package com.zentania.sdk;

// list of URLs matched against the browser's current URL
abstract class AbstractBaseValue extends DefaultFilter {

    private static final long serialVersionUID = 1L;
}
