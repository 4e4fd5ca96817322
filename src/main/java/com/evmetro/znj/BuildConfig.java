package com.evmetro.znj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorverio.zzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zhengzhou";
  public static final int VERSION_CODE = 79;
  public static final String VERSION_NAME = "6.1.16";
  public static final boolean isDebug = false;
}
