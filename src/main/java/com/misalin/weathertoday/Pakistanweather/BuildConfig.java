package com.misalin.weathertoday.Pakistanweather;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.misalin.weathertoday.Pakistanweather";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.100022";
  public static final int VERSION_CODE = 3100022;
}
