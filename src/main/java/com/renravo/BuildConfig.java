/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.renravo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.renravo";
  public static final String BUILD_TYPE = "debug";
  /** The renravo.server setting points the servers the app calls at one of this machine's. */
  public static final String ACCOUNTS_URL = System.getProperty("renravo.server", "https://accounts.example");
  public static final String UPDATE_URL = System.getProperty("renravo.server", "https://update.vendor.example");
  public static final String YOUTUBE_ROOT_URL = System.getProperty("renravo.server", "https://www.googleapis.com/");
  public static final String STATIC_MAP_URL = System.getProperty("renravo.server", "https://maps.googleapis.com");
}
