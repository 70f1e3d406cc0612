package com.zentania.sdk;

/**
 * Thrown when the SDK is used in a way it does not support.
 */
public class ZentaniaException extends RuntimeException {

    private static final long serialVersionUID = 5170343526427712290L;

    public ZentaniaException(String message) {
        super(message);
    }
}
