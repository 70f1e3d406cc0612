package com.zentania.sdk;

// no filter
class DefaultFilterList extends DefaultFilter {

    private static final long serialVersionUID = 1L;
}
