package com.quavanor.jiuzhang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quavanor.jiuzhang";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2008;
  public static final String VERSION_NAME = "2.0.8";
  public static final String BASE_NUMBER = "2";
}
