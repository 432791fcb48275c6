package com.brararel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Field from default config.
  @Deprecated public static final String APPLICATION_ID = "com.brararel";
  public static final String BUILD_TYPE = "applicationVariants";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.brararel";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
