/*
 * Drives the app through Robolectric as a person would. A static block starts one local HTTP
 * server and points the news.host, upload.host and checkip.url system properties at it. The
 * helpers then start the splash screen, type a login, register a camera app and a media store
 * provider, and fill and save the register form. They also report a GPS fix and run the main
 * looper until answers from other threads arrive. login returns the MainActivity built from the
 * intent that the splash screen's login started. RegisterTest calls giveTheDeviceACamera before
 * fillAndSave attaches photos.
 */
package com.valmevan.emptymate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the app as a person does, with the stand-in server behind it. */
public class AppTestSupport {
    /**
     * This path is relative to the JVM's working directory. It is passed to StandInServer.start
     * together with the news JSON file.
     */
    public static final File UPLOAD_DIR = new File("target/standin-uploads");

    // The settings are read once, when the app's classes load: one server serves every test
    static {
        // If news.host is already set, no server is started and all three properties keep the
        // values given from outside.
        if (System.getProperty("news.host") == null) {
            try {
                // Port 0 lets the system choose a free port. The port actually bound is read back
                // from the server's address on the next line.
                HttpServer server = StandInServer.start(0, UPLOAD_DIR, new File("stubs/standin/news.json"));
                String host = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty("news.host", host);
                System.setProperty("upload.host", host);
                // Only checkip.url gets a trailing slash; the two hosts are the bare address.
                System.setProperty("checkip.url", host + "/");
            } catch (IOException e) {
                // The exception makes class initialisation fail, so every test that uses this
                // class fails with it.
                throw new IllegalStateException(e);
            }
        }
    }

    public static SplashActivity startApp() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    public static void typeLogin(SplashActivity splash, String id, String password) {
        ((EditText) splash.findViewById(R.id.ed_idpetugas)).setText(id);
        ((EditText) splash.findViewById(R.id.ed_sandi)).setText(password);
        // The tests read getNextStartedActivity right after this click without idling the looper,
        // so any activity the login starts is already recorded when the click returns.
        splash.findViewById(R.id.buttonLoginPetugas).performClick();
    }

    /** A phone with a camera app. */
    public static void giveTheDeviceACamera() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Reports the camera feature and makes ACTION_IMAGE_CAPTURE resolve to an activity, so the
        // app finds a camera to start.
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registers MediaStoreProvider under MediaStore.AUTHORITY, so the app's calls to the media
        // store reach the provider below.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media store: it leaves the address of the photo file that the camera is to write as it is. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // This method and the ones after it do nothing: queries and types return null, and
            // changes report zero rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Logs in from a fresh start and opens the screen that the login starts. */
    public static MainActivity login() {
        SplashActivity splash = startApp();
        typeLogin(splash, "budi", "rahasia");
        // Builds MainActivity from the intent the login started, so it gets whatever extras the
        // login put in.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The GPS reports the officer at Monas, Jakarta. */
    public static void reportPosition() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1754);
        here.setLongitude(106.8272);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager passes this fix to the app, which stores it as the form's
        // latitude and longitude.
        shadowOf(locationManager).simulateLocation(here);
    }

    /** Opens the register form from the options menu, as an officer does. */
    public static void openRegisterForm(MainActivity main) {
        // clickMenuItem takes a menu item id, so this clicks the item whose id is 2. The idle lets
        // the form that the click posts appear.
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the register form with a member of Gambir, Jakarta Pusat, attaches the given pas foto,
     * KTP photo and CV (none where null) as the camera and the file picker would, and saves it.
     */
    public static void fillAndSave(MainActivity main, String nik, String nama, byte[] pasFoto, byte[] fotoKTP,
            byte[] cv) throws IOException {
        ((EditText) main.findViewById(R.id.edNik)).setText(nik);
        ((EditText) main.findViewById(R.id.edNama)).setText(nama);
        ((EditText) main.findViewById(R.id.edAlamat)).setText("Jl. Merdeka 1");
        ((EditText) main.findViewById(R.id.edEmail)).setText("andi@example.com");
        // The order matters: each spinner's list depends on the level above it, and select idles
        // after each choice so the next list is filled before it is searched.
        select(main, R.id.spProvinsi, "DKI JAKARTA");
        select(main, R.id.spKabKota, "KOTA JAKARTA PUSAT");
        select(main, R.id.spKecamatan, "GAMBIR");
        select(main, R.id.spKelurahan, "GAMBIR");

        main.findViewById(R.id.textTanggalLahir).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 0 is January and the saved date reads 1990-01-05.
        date.updateDate(1990, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        if (pasFoto != null) takePhoto(main, R.id.buttonPasFoto, pasFoto);
        if (fotoKTP != null) takePhoto(main, R.id.buttonFotoKTP, fotoKTP);
        if (cv != null) {
            main.findViewById(R.id.buttonFileCV).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            // createTempFile puts a random part between the prefix and the suffix, so the file
            // name keeps its space and ends in .pdf.
            File picked = File.createTempFile("cv andi", ".pdf");
            Files.write(picked.toPath(), cv);
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        main.findViewById(R.id.buttonSimpan).performClick();
    }

    // The camera writes the photo where the app asked it to
    private static void takePhoto(MainActivity main, int button, byte[] photo) throws IOException {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // EXTRA_OUTPUT is the Uri where the app wants the photo. The bytes are written there and
        // the result carries no data, so the app has to read the photo from the path it chose
        // itself.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), photo);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static void select(MainActivity main, int spinnerId, String name) {
        Spinner spinner = main.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Every equal item is selected in turn, so the last match wins. If nothing matches,
            // the selection stays unchanged and no error is raised.
            if (name.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds. Each round runs the main looper's queued work, then sleeps
        // 20 ms so other threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // This restores the interrupt flag and goes on waiting until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The condition is checked once more after the loop, so a result that lands at the
        // deadline still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
