package io.github.peltatro.privatespaceshortcuts;

public final class BuildConfig {
    public static final String APPLICATION_ID = "io.github.sampledev.privatespaceshortcuts";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "0.1.3";
}
