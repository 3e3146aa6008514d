package com.ttlock.nativeapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ttlock.nativeapp";
  public static final String BUILD_TYPE = "debug";
  public static final String ATLKM_BASE_URL = "https://api.example/atlkm-api";
  public static final String BACKEND_BASE_URL = "https://api.example";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
