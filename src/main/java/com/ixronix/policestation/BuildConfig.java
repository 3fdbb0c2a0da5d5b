package com.ixronix.policestation;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
