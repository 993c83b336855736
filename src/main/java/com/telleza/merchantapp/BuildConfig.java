package com.telleza.merchantapp;

/**
 * Build settings that an Android build would generate; this build is a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
