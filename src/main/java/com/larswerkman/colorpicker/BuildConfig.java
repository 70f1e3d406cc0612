package com.larswerkman.colorpicker;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
