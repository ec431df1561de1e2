/*
 * Registers a member through the register form with a device id, GPS on, a reported position and a
 * camera. It checks every stored field, including the postal and location codes derived from the
 * chosen regions. It also checks that each attached file is copied into its Constants directory
 * with its bytes intact and that SendingService is started with the form's ID. With GPS off, login
 * asks the officer to turn it on, and forms with a bad NIK or an empty name are refused, so
 * nothing is stored.
 */
package com.valmevan.emptymate;

import static com.valmevan.emptymate.AppTestSupport.fillAndSave;
import static com.valmevan.emptymate.AppTestSupport.giveTheDeviceACamera;
import static com.valmevan.emptymate.AppTestSupport.login;
import static com.valmevan.emptymate.AppTestSupport.openRegisterForm;
import static com.valmevan.emptymate.AppTestSupport.reportPosition;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.other.Constants;
import com.valmevan.emptymate.services.SendingService;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aValidFormIsStoredWithItsFilesAndHandedToTheSendingService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device id is the value expected later as the form's IMEI.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        giveTheDeviceACamera();

        MainActivity main = login();
        // The position is reported after login and before saving, so the saved form carries it.
        reportPosition();
        openRegisterForm(main);
        byte[] photo = {1, 2, 3};
        byte[] ktp = {4, 5, 6};
        byte[] cv = {7, 8, 9};
        fillAndSave(main, "3171010501900001", "Andi Wijaya", photo, ktp, cv);

        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals(1, db.getDataFormulir().size());
        Formulir saved = db.getFormulir(db.getDataFormulir().get(0).getIDFormulir());
        // The form ID starts with the NIK and has more text after it.
        assertTrue(saved.getIDFormulir().startsWith("3171010501900001"));
        assertEquals("Andi Wijaya", saved.getNama());
        assertEquals("1990-01-05", saved.getTanggal_lahir());
        assertEquals("DKI JAKARTA", saved.getProvinsi());
        assertEquals("KOTA JAKARTA PUSAT", saved.getKabkota());
        assertEquals("GAMBIR", saved.getKecamatan());
        assertEquals("GAMBIR", saved.getKelurahan());
        // fillAndSave types neither code: both follow from the province, city, district and
        // village chosen.
        assertEquals("10110", saved.getKodepos());
        assertEquals("31.71.01.1001", saved.getKodelokasi());
        // fillAndSave sets no gender, so this is the value the form holds when left alone.
        assertEquals("Laki-laki", saved.getJenis_kelamin());
        assertEquals("andi@example.com", saved.getEmail());
        assertEquals("356938035643809", saved.getIMEI());
        assertEquals("budi@fieldagency", saved.getIDPetugas());
        assertEquals(-6.1754, saved.getLocLat(), 1e-3);
        assertEquals(106.8272, saved.getLocLong(), 1e-3);
        assertEquals("pending", saved.getSendStatus());
        assertEquals("notsent", saved.getCvsent());
        assertEquals("notsent", saved.getKtpsent());
        assertEquals("notsent", saved.getPasfotosent());
        // getParent returns no trailing slash, so "/" is appended to compare with the Constants
        // paths.
        assertEquals(Constants.pathPasFoto, saved.getPasFoto().getParent() + "/");
        assertEquals(Constants.pathFotoKTP, saved.getFotoKTP().getParent() + "/");
        assertEquals(Constants.pathFileCV, saved.getFileCV().getParent() + "/");
        assertArrayEquals(photo, Files.readAllBytes(saved.getPasFoto().toPath()));
        assertArrayEquals(ktp, Files.readAllBytes(saved.getFotoKTP().toPath()));
        assertArrayEquals(cv, Files.readAllBytes(saved.getFileCV().toPath()));

        // The service gets the saved form's ID in the NIKID extra.
        Intent sending = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SendingService.class.getName(), sending.getComponent().getClassName());
        assertEquals(saved.getIDFormulir(), sending.getStringExtra("NIKID"));
        // After saving, the NIK field is empty again.
        assertEquals("", ((EditText) main.findViewById(R.id.edNik)).getText().toString());

        // the regions cascade from the province, each level sorted by name
        Spinner kelurahan = main.findViewById(R.id.spKelurahan);
        assertEquals("CIDENG", kelurahan.getItemAtPosition(0));
        ((Spinner) main.findViewById(R.id.spProvinsi)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner kabkota = main.findViewById(R.id.spKabKota);
        assertEquals(1, kabkota.getCount());
        assertEquals("KOTA BANDUNG", kabkota.getItemAtPosition(0));
        assertEquals("GEGERKALONG", kelurahan.getItemAtPosition(0));
        assertEquals("40153", ((TextView) main.findViewById(R.id.textKodepos)).getText().toString());
    }

    @Test
    public void withGpsOffTheOfficerIsAskedToTurnItOnAndAnInvalidFormIsRefused() throws Exception {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = login();
        assertEquals("GPS is not enabled. Do you want to go to settings menu?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        openRegisterForm(main);
        EditText nik = main.findViewById(R.id.edNik);
        EditText nama = main.findViewById(R.id.edNama);

        // This NIK has 15 digits and is refused.
        fillAndSave(main, "317101050190000", "Andi", null, null, null);
        assertEquals(main.getString(R.string.error_text_nik_invalid), nik.getError().toString());
        // This NIK has 16 digits and is still refused, so length alone does not make a NIK valid.
        fillAndSave(main, "9999990501900001", "Andi", null, null, null);
        assertEquals(main.getString(R.string.error_text_nik_invalid), nik.getError().toString());
        // A valid NIK clears the field's error, and the empty name now gets its own error.
        fillAndSave(main, "3171010501900001", "", null, null, null);
        assertEquals(null, nik.getError());
        assertNotNull(nama.getError());

        // None of the three attempts stored a form.
        assertEquals(0, new DatabaseHelper(main).getDataFormulir().size());
    }
}
