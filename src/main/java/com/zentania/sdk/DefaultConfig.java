/*
 * Value subclass whose constructor sets the inherited filterType to 3.
 */
package com.zentania.sdk;

class DefaultConfig extends AbstractBaseValue {

    private static final long serialVersionUID = 2962287865050433665L;

    public DefaultConfig() {
        filterType = 3;
    }
}
