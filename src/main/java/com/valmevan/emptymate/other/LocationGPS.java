/*
 * Writes the same GlobalVars location fields as GPSLocation but needs no context, so it neither
 * logs nor shows a toast. Provider events only flip GlobalVars.gpsEnabled.
 */
package com.valmevan.emptymate.other;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

public class LocationGPS implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {

        // Each fix overwrites the previous values in place; no history of earlier positions is
        // kept.
        GlobalVars.gpsLat = location.getLatitude();
        GlobalVars.gpsLong = location.getLongitude();
        GlobalVars.gpsAccuracy = location.getAccuracy();
        GlobalVars.gpsLastKnownDateTime = Constants.DATELONGFORMAT.format(new Date(location.getTime()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        GlobalVars.gpsEnabled = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
        GlobalVars.gpsEnabled = false;
    }
}
