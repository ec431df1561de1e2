package com.valmevan.emptymate.other;

/**
 * Shared static state, written by the location listeners and read elsewhere without locking.
 */
public class GlobalVars {
    public static boolean asyncInUsed = false; // used for detect if there is sync in action, if there is
    // one, then user cannot do sync again

    public static double gpsLat = 0;
    public static double gpsLong = 0;
    /**
     * Lat/long stay 0, accuracy 1000000 and the time null until a listener reports a fix.
     */
    public static float gpsAccuracy = 1000000;
    public static boolean gpsEnabled = false;
    public static String gpsLastKnownDateTime = null;
    public static String PHONE_IMEI = "000000000000000";
    public static String IDPetugas = null;
}
