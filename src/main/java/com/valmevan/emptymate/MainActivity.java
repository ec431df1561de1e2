/*
 * Starts the app. It publishes itself as a static context, records the device IMEI, subscribes a
 * GPSLocation listener to GPS updates and prompts for settings when GPS is off. When the network
 * is up it resends each form still pending or in progress. The container shows news on a fresh
 * start, and the options menu swaps it between news and the registration form.
 */
package com.valmevan.emptymate;

import android.app.Fragment;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.valmevan.emptymate.fragment.NewsFragment;
import com.valmevan.emptymate.fragment.RegisterFragment;
import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.other.Constants;
import com.valmevan.emptymate.other.GPSLocation;
import com.valmevan.emptymate.other.GlobalVars;
import com.valmevan.emptymate.other.Util;
import com.valmevan.emptymate.services.SendingService;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

public class MainActivity extends ActionBarActivity {

    // Constants builds its folders from this context
    public static Context context;

    private static final int MENU_BERITA = 1;
    private static final int MENU_DAFTAR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned before Constants is first touched in requestLocationUpdates, since the field's
        // note says Constants reads it.
        context = this;

        GlobalVars.PHONE_IMEI = Util.getIMEI(context);

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Updates come no more often than every minTime milliseconds, and only after minDistance
        // metres of movement, as requestLocationUpdates defines them.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Constants.minTime,
                Constants.minDistance, new GPSLocation(context));
        GlobalVars.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!GlobalVars.gpsEnabled)
            Util.showSettingsAlert(context);

        // Kirim ulang formulir yang belum selesai terkirim
        if (Util.networkIS_OK(context)) {
            for (Formulir formulir : new DatabaseHelper(context).getOnprogressAndPendingFormulir())
                SendingService.sendingDataChunk(context, formulir.getIDFormulir());
        }

        // Null only on a fresh start; after a rotation the fragment manager restores the shown
        // fragment, so news is not forced back.
        if (savedInstanceState == null)
            showFragment(new NewsFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_BERITA, Menu.NONE, "Berita");
        menu.add(Menu.NONE, MENU_DAFTAR, Menu.NONE, "Daftar anggota");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_BERITA) {
            showFragment(new NewsFragment());
            return true;
        }
        if (item.getItemId() == MENU_DAFTAR) {
            showFragment(new RegisterFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // No back stack entry is added, so back leaves the activity rather than returning to the
        // previous screen.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
