package mobile.easypark.bermuda.prod;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "mobile.easypark.bermuda.prod";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "5.1.70";
    public static final int VERSION_CODE = 51620;
}
