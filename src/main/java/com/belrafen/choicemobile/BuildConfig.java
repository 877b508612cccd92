package com.belrafen.choicemobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.belrafen.choicemobile";
  public static final String BUILD_TYPE = "release";
  public static final String BELRAFEN_BASE_URL = "https://belrafen.mgr.consensu.org/";
  public static final String BELRAFEN_API_BASE_URL = "https://apis.belrafen.mgr.consensu.org/";
  public static final String BELRAFEN_AUDIT_BASE_URL = "https://audit-tcfv2.belrafen.mgr.consensu.org/";
}
