package com.zentania.sdk;

/**
 * Makes free text fit for one line of the report store.
 */
final class Sanitizer {

    private Sanitizer() {
    }

    static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("[\\r\\n\\t]+", " ").trim();
    }
}
