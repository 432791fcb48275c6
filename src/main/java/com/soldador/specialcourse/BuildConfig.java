package com.soldador.specialcourse;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.soldador.specialcourse";
    public static final String BUILD_TYPE = "applicationVariants";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 92;
    public static final String VERSION_NAME = "2.3.4-SNAPSHOT";
    public static final String LIBRARY_PACKAGE_NAME = "com.soldador.specialcourse";
}
