/*
 * Shows the login screen. onCreate sets up the forgot-password link, shows the app version and
 * wires the login button, then calls createDataBase when checkDataBase returns false. A login tap
 * first runs verifyData to set field errors. Only when both fields are error-free does it check
 * the suffixed id and the password through DatabaseHelper.loginPetugas; on success it stores the
 * id in GlobalVars and starts MainActivity. The forgot-password path chains two dialogs:
 * showForgotPassDialog checks the email and key, then showResetDialog asks before deleting officer
 * records through the shared myDbHelper.
 */
package com.valmevan.emptymate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmevan.emptymate.other.Constants;
import com.valmevan.emptymate.other.GlobalVars;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import java.io.IOException;

public class SplashActivity extends ActionBarActivity {

    /**
     * Set to this activity in onCreate so the anonymous listeners can build intents, toasts and
     * dialogs, since inside them "this" means the listener.
     */
    private Context context;

    private EditText ed_idpetugas;
    private EditText ed_sandi;
    /**
     * One helper is created in onCreate and shared by the database check and both forgot-password
     * dialogs; the login click builds its own separate DatabaseHelper.
     */
    private DatabaseHelper myDbHelper;

    /**
     * Counts taps on the blank-space image and is reset to 0 each time it reaches 10, so every
     * tenth tap opens DashboardActivity.
     */
    private int adminclick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;

        myDbHelper = new DatabaseHelper(context);

        // Inisialisasi lupa kata sandi
        TextView textLupaPassword = (TextView) findViewById(R.id.textLupaPassword);
        textLupaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPassDialog();
            }
        });

        TextView textVersion = (TextView) findViewById(R.id.textVersion);

        // If getPackageInfo throws NameNotFoundException, only a stack trace is printed and the
        // version text stays as the layout set it.
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            // For example, versionName "1.2" gives two lines: "FIELD APPS" and then "Version 1.2".
            textVersion.setText("FIELD APPS" + "\n" + "Version " + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Verifikasi login
        ed_idpetugas = (EditText) findViewById(R.id.ed_idpetugas);
        ed_sandi = (EditText) findViewById(R.id.ed_sandi);

        // Opsi tersembunyi: 10 ketukan membuka dashboard admin
        ImageView bs = (ImageView) findViewById(R.id.blankspace);
        bs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminclick++;
                if (adminclick == 10) {
                    Intent adminIntent = new Intent(context, DashboardActivity.class);
                    startActivity(adminIntent);
                    adminclick = 0;
                }
            }
        });
        bs.setVisibility(View.GONE);

        Button buttonLoginPetugas = (Button) findViewById(R.id.buttonLoginPetugas);
        buttonLoginPetugas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // verifyData resets the error state of both fields on every tap, so the getError
                // checks below see only this tap's result.
                verifyData();

                String username, password;
                if (ed_idpetugas.getError() == null && ed_sandi.getError() == null) {
                    // The suffix is added before lookup, so a typed id of "budi" is checked as
                    // "budi@fieldagency".
                    username = ed_idpetugas.getText().toString() + "@fieldagency";
                    password = ed_sandi.getText().toString();

                    // Hindari injeksi SQL
                    username = username.replace("'", " ");
                    password = password.replace("'", " ");

                    // Metode bernilai @boolean
                    DatabaseHelper db = new DatabaseHelper(context);

                    if(db.loginPetugas(username, password)){
                        // Stored from the field text itself plus the suffix, not from the
                        // quote-replaced username used for the check.
                        GlobalVars.IDPetugas = ed_idpetugas.getText().toString() + "@fieldagency";

                        // Only the password is cleared, so the id stays filled in when the user
                        // comes back to this screen.
                        ed_sandi.setText("");

                        Intent pendaftaranIntent = new Intent(context, MainActivity.class);
                        startActivity(pendaftaranIntent);
                    } else {
                        Toast.makeText(context, "Username atau Password salah", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Buat database
        if(!myDbHelper.checkDataBase()) {
            // createDataBase runs only when checkDataBase returns false. If it throws IOException,
            // the error is only logged and onCreate carries on.
            try {
                myDbHelper.createDataBase();
                Toast.makeText(context, "Membuat database berhasil", Toast.LENGTH_LONG).show();

            } catch (IOException e) {
                e.printStackTrace();
                Log.d(Constants.TAG, "Gagal memindahkan database");
            }
        }

    }

    private void showForgotPassDialog() {
        // A plain Dialog that holds the inflated layout; it is final so the reset button's
        // listener can dismiss it.
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Lupa password");

        View view = getLayoutInflater().inflate(R.layout.dialog_forgotpassword, null);

        final EditText editEmail = (EditText) view.findViewById(R.id.editEmail);
        final EditText editKunci = (EditText) view.findViewById(R.id.editKunci);
        Button buttonReset = (Button) view.findViewById(R.id.buttonReset);
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs get the same quote-to-space replacement as the login fields, so the
                // email and key are compared in that replaced form.
                String email = editEmail.getText().toString().replace("'", " ");
                String kunci = editKunci.getText().toString().replace("'", " ");
                // The email must first match a stored officer, and then the key text must equal
                // the email exactly. Either failure shows a toast and clears only the key field.
                if (myDbHelper.isPetugasExist(email)) {
                    if (email.equals(kunci)) {
                        // The confirmation opens before this dialog is dismissed, so the user
                        // moves straight from one dialog to the next.
                        showResetDialog();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "Kunci pembuka salah", Toast.LENGTH_SHORT).show();
                        editKunci.setText("");
                    }
                } else {
                    Toast.makeText(context, "Alamat email salah", Toast.LENGTH_SHORT).show();
                    editKunci.setText("");
                }
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void showResetDialog() {
        AlertDialog.Builder resetDialog = new AlertDialog.Builder(context);
        resetDialog.setTitle("Reset");
        resetDialog.setMessage("Apa anda yakin akan mereset data pengguna aplikasi ini");

        resetDialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes all officer records through the shared helper, closes the confirmation,
                // then reports the reset with a toast.
                myDbHelper.deleteAllPetugas();
                dialog.dismiss();

                Toast.makeText(context, "Data pengguna telah di-reset", Toast.LENGTH_SHORT).show();
            }
        });
        // Cancel only closes the dialog and changes no data.
        resetDialog.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        resetDialog.show();
    }

    /**
     * Sets a required-field error on each empty field and clears it otherwise; the login listener
     * reads these errors to decide whether to go on. Only length 0 fails, so a field holding just
     * " " passes.
     */
    private void verifyData() {

        hideKeyboard();

        ed_idpetugas.setError(null);
        ed_sandi.setError(null);

        // ID petugas
        if (ed_idpetugas.getText().toString().length() == 0)
            ed_idpetugas.setError(getString(R.string.error_text_idofficer_required));
        else
            ed_idpetugas.setError(null);

        // Sandi
        if (ed_sandi.getText().toString().length() == 0)
            ed_sandi.setError(getString(R.string.error_text_password_required));
        else
            ed_sandi.setError(null);
    }

    private void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus; there is then no window token to
        // hide the keyboard from, so nothing is done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
