/*
 * Exposes the app's map-receive permission name as a string constant.
 */
package com.renravo;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE = "com.renravo.permission.MAPS_RECEIVE";
  }
}
