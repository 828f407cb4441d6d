package com.TalleTec;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
