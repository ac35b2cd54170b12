package com.evvirio.downloader.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evvirio.downloader.app";
    public static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static final String APP_OPEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String BASE_URL = "http://api.example/";
    public static final String BASE_URL_NEWS = "https://newsapi.org/";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "offline";
    public static final String INTERTESIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String NATIVE_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final int VERSION_CODE = 22;
    public static final String VERSION_NAME = "3.1";
}
