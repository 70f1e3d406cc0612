package com.zentania.sdk;

// URL black list
class ExtendedFilterList extends AbstractBaseValue {

    private static final long serialVersionUID = 1L;

    public ExtendedFilterList() {
        filterType = 4;
    }
}
