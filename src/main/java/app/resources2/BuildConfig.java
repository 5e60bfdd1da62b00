package app.resources2;

public final class BuildConfig {

    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The application ID.
     */
    public static final String APPLICATION_ID = "com.ixvino.timetosleep";

    /**
     * The build type. e.g. `debug`, `release`.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The version name.
     */
    public static final String VERSION_NAME = "3.4.3";

    /**
     * The version code.
     */
    public static final int VERSION_CODE = 1;
}
