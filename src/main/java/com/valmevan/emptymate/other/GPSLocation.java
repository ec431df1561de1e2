/*
 * Receives location updates and copies each fix into the shared GlobalVars fields that the rest of
 * the app reads, logging the new position. Provider enable and disable events toggle
 * GlobalVars.gpsEnabled. Enabling also shows a short toast through the context given at
 * construction.
 */
package com.valmevan.emptymate.other;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class GPSLocation implements LocationListener {

    Context context;

    public GPSLocation(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(Location location) {

        GlobalVars.gpsLat = location.getLatitude();
        GlobalVars.gpsLong = location.getLongitude();
        // location.getTime() is in milliseconds since the epoch; the stored string is its 14-digit
        // local-time form.
        GlobalVars.gpsLastKnownDateTime = Constants.DATELONGFORMAT.format(new Date(location.getTime()));
        GlobalVars.gpsAccuracy = location.getAccuracy();
        String posisi =  "posisi lat  = " + GlobalVars.gpsLat +", long = "+ GlobalVars.gpsLong;
        Log.d(Constants.TAG, posisi);
    }

    @Override
    public void onProviderDisabled(String provider) {
        GlobalVars.gpsEnabled = false;
    }

    @Override
    public void onProviderEnabled(String provider) {
        GlobalVars.gpsEnabled = true;
        String msg = "GPS is enabled";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
