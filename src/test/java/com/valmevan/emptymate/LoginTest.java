/*
 * Checks the splash screen's login against the officer table in the perindomaster database. The
 * first login on a device registers the officer and opens MainActivity. Empty fields show errors
 * and a wrong password stays on the screen. The password is stored hashed, and a plain-text one is
 * hashed at its next login. An older database with no waiting form is replaced, and the
 * forgot-password dialog checks the email and key before it resets the officer. Helpers open the
 * database file directly to read and change the stored rows.
 */
package com.valmevan.emptymate;

import static com.valmevan.emptymate.AppTestSupport.startApp;
import static com.valmevan.emptymate.AppTestSupport.typeLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.valmevan.emptymate.other.GlobalVars;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void firstLoginRegistersTheOfficerAndOpensMainActivity() {
        SplashActivity splash = startApp();
        assertEquals("Membuat database berhasil", ShadowToast.getTextOfLatestToast());

        typeLogin(splash, "budi", "rahasia");

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The typed id "budi" is kept with "@fieldagency" appended.
        assertEquals("budi@fieldagency", GlobalVars.IDPetugas);
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndWrongPasswordStays() {
        SplashActivity splash = startApp();
        typeLogin(splash, "", "");
        assertEquals(splash.getString(R.string.error_text_idofficer_required),
                ((EditText) splash.findViewById(R.id.ed_idpetugas)).getError().toString());
        assertEquals(splash.getString(R.string.error_text_password_required),
                ((EditText) splash.findViewById(R.id.ed_sandi)).getError().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Registers budi, then takes the started MainActivity off the queue, so the later
        // assertNull sees only what the wrong password started.
        typeLogin(splash, "budi", "rahasia");
        shadowOf(splash).getNextStartedActivity();
        typeLogin(splash, "budi", "salah");
        assertEquals("Username atau Password salah", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void thePasswordIsKeptHashedAndOneSavedInPlainTextIsHashedAtItsNextLogin() {
        SplashActivity splash = startApp();
        typeLogin(splash, "budi", "rahasia");
        String stored = storedPassword();
        assertFalse(stored, stored.contains("rahasia"));
        typeLogin(splash, "budi", "rahasia");
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Typing the stored hash as the password fails, so the hash itself does not log anyone in.
        typeLogin(splash, "budi", stored);
        assertEquals("Username atau Password salah", ShadowToast.getTextOfLatestToast());

        // an officer saved by an earlier version of the app
        try (SQLiteDatabase database = database()) {
            // Overwrites every officer row with the plain password "rahasia".
            database.execSQL("UPDATE data_petugas SET password = ?", new Object[] { "rahasia" });
        }
        // Logging in with the plain password succeeds and rewrites the stored value. The next
        // login proves the rewritten value still accepts "rahasia".
        typeLogin(splash, "budi", "rahasia");
        assertFalse(storedPassword().contains("rahasia"));
        typeLogin(splash, "budi", "rahasia");
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOlderDatabaseWithNoFormWaitingIsReplacedByTheAppsOwn() {
        SplashActivity splash = startApp();
        typeLogin(splash, "budi", "rahasia");
        try (SQLiteDatabase database = database()) {
            // Setting version 0 makes the file look like an older database.
            database.setVersion(0);
        }

        DatabaseHelper db = new DatabaseHelper(splash);
        db.openDataBaseReadOnly();
        // No form is waiting, so checkDatabaseVersion replaces the file. The registered officer
        // disappears and the version becomes 1.
        db.checkDatabaseVersion();
        assertFalse(db.isPetugasExist("budi@fieldagency"));
        try (SQLiteDatabase database = database()) {
            assertEquals(1, database.getVersion());
        }
    }

    /**
     * Opens the app's database file read-write. Each caller closes it with try-with-resources.
     */
    private static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("perindomaster").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static String storedPassword() {
        try (SQLiteDatabase database = database();
                Cursor cursor = database.rawQuery("SELECT password FROM data_petugas", null)) {
            // Reads the first row only; each test here has registered a single officer.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void forgotPasswordChecksEmailAndKeyThenResetsTheOfficer() {
        SplashActivity splash = startApp();
        typeLogin(splash, "budi", "rahasia");
        shadowOf(splash).getNextStartedActivity();

        Dialog dialog = openForgotPassword(splash, "siti@fieldagency", "siti@fieldagency");
        assertEquals("Alamat email salah", ShadowToast.getTextOfLatestToast());
        typeAndReset(dialog, "budi@fieldagency", "kunci");
        assertEquals("Kunci pembuka salah", ShadowToast.getTextOfLatestToast());
        // In this dialog the key budi's reset accepts is the same text as his email, and a
        // confirmation dialog follows.
        typeAndReset(dialog, "budi@fieldagency", "budi@fieldagency");

        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data pengguna telah di-reset", ShadowToast.getTextOfLatestToast());

        // the officer is gone: the next login registers whoever logs in
        typeLogin(splash, "budi", "baru");
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static Dialog openForgotPassword(SplashActivity splash, String email, String key) {
        splash.findViewById(R.id.textLupaPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        typeAndReset(dialog, email, key);
        return dialog;
    }

    private static void typeAndReset(Dialog dialog, String email, String key) {
        ((EditText) dialog.findViewById(R.id.editEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.editKunci)).setText(key);
        dialog.findViewById(R.id.buttonReset).performClick();
    }
}
