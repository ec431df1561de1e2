/*
 * Collects one member registration and saves it. Text fields, spinners and a date picker are read
 * directly at save time. Location comes from four cascading spinners whose lists are looked up in
 * DatabaseHelper and kept as fields, so a selected position maps back to its Location. Photos are
 * written by the camera into a named file and a CV is picked and copied locally, and both report
 * back through onActivityResult, which tells them apart by request code. Saving checks NIK and
 * name, builds a Formulir with pending send flags, inserts it, starts SendingService for its id
 * and clears the text fields.
 */
package com.valmevan.emptymate.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmevan.emptymate.R;
import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.model.Location;
import com.valmevan.emptymate.other.Constants;
import com.valmevan.emptymate.other.GlobalVars;
import com.valmevan.emptymate.other.Util;
import com.valmevan.emptymate.services.SendingService;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

/**
 * The member registration form: a valid form is stored in data_formulir and handed to
 * SendingService.
 */
public class RegisterFragment extends Fragment {
    /**
     * Request codes let onActivityResult tell the three results apart, so they must stay distinct.
     */
    private static final int REQUEST_PASFOTO = 1;
    private static final int REQUEST_FOTOKTP = 2;
    private static final int REQUEST_FILECV = 3;

    @BindView(R.id.edNik)
    EditText edNik;
    @BindView(R.id.edNama)
    EditText edNama;
    @BindView(R.id.spJenisKelamin)
    Spinner spJenisKelamin;
    @BindView(R.id.edTempatLahir)
    EditText edTempatLahir;
    @BindView(R.id.textTanggalLahir)
    TextView textTanggalLahir;
    @BindView(R.id.edAlamat)
    EditText edAlamat;
    @BindView(R.id.edRtrw)
    EditText edRtrw;
    @BindView(R.id.spProvinsi)
    Spinner spProvinsi;
    @BindView(R.id.spKabKota)
    Spinner spKabKota;
    @BindView(R.id.spKecamatan)
    Spinner spKecamatan;
    @BindView(R.id.spKelurahan)
    Spinner spKelurahan;
    @BindView(R.id.textKodepos)
    TextView textKodepos;
    @BindView(R.id.spAgama)
    Spinner spAgama;
    @BindView(R.id.spStatus)
    Spinner spStatus;
    @BindView(R.id.spPekerjaan)
    Spinner spPekerjaan;
    @BindView(R.id.spKewarganegaraan)
    Spinner spKewarganegaraan;
    @BindView(R.id.edEmail)
    EditText edEmail;
    @BindView(R.id.edFacebook)
    EditText edFacebook;
    @BindView(R.id.edTwitter)
    EditText edTwitter;
    @BindView(R.id.edTelpon)
    EditText edTelpon;
    @BindView(R.id.edHandphone)
    EditText edHandphone;
    @BindView(R.id.imagePasFoto)
    ImageView imagePasFoto;
    @BindView(R.id.buttonPasFoto)
    Button buttonPasFoto;
    @BindView(R.id.imageFotoKTP)
    ImageView imageFotoKTP;
    @BindView(R.id.buttonFotoKTP)
    Button buttonFotoKTP;
    @BindView(R.id.textFileCV)
    TextView textFileCV;
    @BindView(R.id.buttonFileCV)
    Button buttonFileCV;
    @BindView(R.id.buttonSimpan)
    Button buttonSimpan;

    /**
     * The host activity, set in onCreate before onCreateView and the listeners use it.
     */
    Context context;
    DatabaseHelper db;
    /**
     * Each list holds the sorted Locations shown in its spinner, in the same order, so a spinner
     * position indexes straight into it; a level's list is replaced whenever its parent selection
     * changes.
     */
    private LinkedList<Location> provinsis, kabkotas, kecamatans, kelurahans;
    /**
     * Location code of the selected kelurahan; it stays null until a kelurahan has been selected
     * and is saved as it stands.
     */
    private String kodelokasi;
    /**
     * fotoTarget is the file the last camera request was told to write. A successful result copies
     * it into pasFoto or fotoKTP by request code, so each capture must finish before the other
     * button starts a new one.
     */
    private File pasFoto, fotoKTP, fileCV, fotoTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        db = new DatabaseHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Fills every @BindView field from this view; the listeners below use those fields, so
        // binding must come first.
        ButterKnife.bind(this, view);

        textTanggalLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        buttonPasFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambilFoto(Constants.pathPasFoto, Constants.FILETYPE_PASFOTO, REQUEST_PASFOTO);
            }
        });
        buttonFotoKTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ambilFoto(Constants.pathFotoKTP, Constants.FILETYPE_KTP, REQUEST_FOTOKTP);
            }
        });
        buttonFileCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type is accepted; CATEGORY_OPENABLE limits the picker to items that can
                // be opened as a stream, as simpanFileCV does.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_FILECV);
            }
        });
        buttonSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanFormulir();
            }
        });

        // Provinsi, kab/kota, kecamatan dan kelurahan berjenjang
        spProvinsi.setOnItemSelectedListener(lokasiListener);
        // One listener serves all four spinners and tells them apart by the parent it is given.
        spKabKota.setOnItemSelectedListener(lokasiListener);
        spKecamatan.setOnItemSelectedListener(lokasiListener);
        spKelurahan.setOnItemSelectedListener(lokasiListener);
        // Setting the province adapter makes the spinner report its first item as selected. The
        // listener then fills kab/kota, kecamatan and kelurahan in turn, down to the postcode.
        provinsis = tampilkanLokasi(spProvinsi, db.getProvinsi());
        return view;
    }

    private final AdapterView.OnItemSelectedListener lokasiListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == spProvinsi) {
                // Example: choosing the third province name reads provinsis.get(2), the same
                // Location, because the names were built from that list, and then loads its
                // kab/kota.
                kabkotas = tampilkanLokasi(spKabKota, db.getKabKota(provinsis.get(position)));
            } else if (parent == spKabKota) {
                kecamatans = tampilkanLokasi(spKecamatan, db.getKecamatan(kabkotas.get(position)));
            } else if (parent == spKecamatan) {
                kelurahans = tampilkanLokasi(spKelurahan, db.getKELURAHAN(kecamatans.get(position)));
            } else {
                // Only spKelurahan is left among the spinners using this listener; its choice sets
                // the postcode shown and the location code saved.
                Location kelurahan = kelurahans.get(position);
                textKodepos.setText(kelurahan.getKode_pos());
                kodelokasi = kelurahan.getLokasi_kode();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // Sorts the locations by name and shows their names in the spinner
    private LinkedList<Location> tampilkanLokasi(Spinner spinner, LinkedList<Location> lokasi) {
        // Sorting changes the given list in place and that same list is returned, keeping the
        // returned list and the spinner's names index-aligned.
        Collections.sort(lokasi, Location.LocationNameComparator);
        ArrayList<String> nama = new ArrayList<>();
        for (Location location : lokasi)
            nama.add(location.getLokasi_nama());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, nama);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return lokasi;
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months run 0 to 11, hence the +1. Picking March gives month 2, which
                // is written as Util.getDateString(3), in year-month-day order.
                textTanggalLahir.setText(year + "-" + Util.getDateString(month + 1) + "-" + Util.getDateString(day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void ambilFoto(String folder, String fileTipe, int requestCode) {
        // Without a camera no folder or file is prepared and fotoTarget keeps its old value.
        if (!Util.adaCamera(context)) {
            Toast.makeText(context, "Kamera tidak tersedia", Toast.LENGTH_SHORT).show();
            return;
        }
        new File(folder).mkdirs();
        // The name is the file type, a dash, the DATELONGFORMAT timestamp and .jpg, inside the
        // given folder, which mkdirs creates if needed.
        fotoTarget = new File(folder, fileTipe + "-" + Constants.DATELONGFORMAT.format(new Date()) + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, which is why
        // onActivityResult reads the file and not the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fotoTarget));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed request leaves any earlier photo or CV in place.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_PASFOTO) {
            pasFoto = fotoTarget;
            // Decodes the whole image file into a bitmap for the preview.
            imagePasFoto.setImageBitmap(BitmapFactory.decodeFile(pasFoto.getPath()));
        } else if (requestCode == REQUEST_FOTOKTP) {
            fotoKTP = fotoTarget;
            imageFotoKTP.setImageBitmap(BitmapFactory.decodeFile(fotoKTP.getPath()));
        } else if (requestCode == REQUEST_FILECV) {
            try {
                fileCV = simpanFileCV(data.getData());
                textFileCV.setText(fileCV.getName());
            } catch (IOException e) {
                // On a read failure fileCV keeps its previous value.
                e.printStackTrace();
                Toast.makeText(context, "File CV gagal dibaca", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Copies the picked file under Constants.pathFileCV
    private File simpanFileCV(Uri uri) throws IOException {
        new File(Constants.pathFileCV).mkdirs();
        // The local name comes from the URI's last path segment passed through
        // Util.strNameReplace; a file of the same name is overwritten.
        File file = new File(Constants.pathFileCV, Util.strNameReplace(uri.getLastPathSegment()));
        InputStream input = context.getContentResolver().openInputStream(uri);
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports no more bytes.
        while ((length = input.read(buffer)) > 0)
            output.write(buffer, 0, length);
        output.close();
        input.close();
        return file;
    }

    private void simpanFormulir() {
        String nik = edNik.getText().toString();
        // Old errors are cleared first so a corrected field no longer blocks saving. Both fields
        // are checked before returning, so both errors show at once.
        edNik.setError(null);
        edNama.setError(null);
        // The NIK must be exactly 16 digits, so 12345 fails, and it must also pass
        // db.checkNIKisValid; the database is queried only for a well-formed NIK.
        if (nik.length() == 0)
            edNik.setError(getString(R.string.error_text_field_required));
        else if (!nik.matches("[0-9]{16}") || !db.checkNIKisValid(nik))
            edNik.setError(getString(R.string.error_text_nik_invalid));
        if (edNama.getText().toString().length() == 0)
            edNama.setError(getString(R.string.error_text_field_required));
        if (edNik.getError() != null || edNama.getError() != null)
            return;

        // One timestamp serves both the id suffix and datetime, so the id is nik + "-" + datetime.
        String datetime = Constants.DATELONGFORMAT.format(new Date());
        Formulir formulir = new Formulir();
        formulir.setIDFormulir(nik + "-" + datetime);
        formulir.setNik(nik);
        formulir.setNama(edNama.getText().toString());
        // String.valueOf turns an empty spinner's null selection into the text "null", and that
        // text is what gets stored for the field.
        formulir.setJenis_kelamin(String.valueOf(spJenisKelamin.getSelectedItem()));
        formulir.setTempat_lahir(edTempatLahir.getText().toString());
        formulir.setTanggal_lahir(textTanggalLahir.getText().toString());
        formulir.setAlamat(edAlamat.getText().toString());
        formulir.setRtrw(edRtrw.getText().toString());
        formulir.setProvinsi(String.valueOf(spProvinsi.getSelectedItem()));
        formulir.setKabkota(String.valueOf(spKabKota.getSelectedItem()));
        formulir.setKecamatan(String.valueOf(spKecamatan.getSelectedItem()));
        formulir.setKelurahan(String.valueOf(spKelurahan.getSelectedItem()));
        formulir.setKodepos(textKodepos.getText().toString());
        formulir.setKodelokasi(kodelokasi);
        formulir.setAgama(String.valueOf(spAgama.getSelectedItem()));
        formulir.setStatus(String.valueOf(spStatus.getSelectedItem()));
        formulir.setPekerjaan(String.valueOf(spPekerjaan.getSelectedItem()));
        formulir.setKewarganegaraan(String.valueOf(spKewarganegaraan.getSelectedItem()));
        formulir.setEmail(edEmail.getText().toString());
        formulir.setFacebook(edFacebook.getText().toString());
        formulir.setTwitter(edTwitter.getText().toString());
        formulir.setTelpon(edTelpon.getText().toString());
        formulir.setHandphone(edHandphone.getText().toString());
        // IMEI, officer id and coordinates are copied from GlobalVars at save time, so the form
        // carries the last GPS fix known then.
        formulir.setIMEI(GlobalVars.PHONE_IMEI);
        formulir.setDatetime(datetime);
        formulir.setIDPetugas(GlobalVars.IDPetugas);
        formulir.setLocLat(GlobalVars.gpsLat);
        formulir.setLocLong(GlobalVars.gpsLong);
        // A new form starts pending with all three attachments notsent; MainActivity resends forms
        // that are still pending at startup.
        formulir.setSendStatus("pending");
        formulir.setCvsent("notsent");
        formulir.setKtpsent("notsent");
        formulir.setPasfotosent("notsent");
        // Each File is null when that attachment was not taken or picked.
        formulir.setPasFoto(pasFoto);
        formulir.setFotoKTP(fotoKTP);
        formulir.setFileCV(fileCV);

        // SendingService is given only the form's id, so the record is inserted before it is
        // started.
        db.insertFormulirRecord(formulir);
        SendingService.sendingDataChunk(context, formulir.getIDFormulir());
        Toast.makeText(context, "Formulir tersimpan", Toast.LENGTH_SHORT).show();
        kosongkanFormulir();
    }

    private void kosongkanFormulir() {
        // Only text views are cleared; spinners, textKodepos and kodelokasi keep the last
        // location, so the next form starts from it.
        for (TextView field : new TextView[]{edNik, edNama, edTempatLahir, textTanggalLahir, edAlamat, edRtrw,
                edEmail, edFacebook, edTwitter, edTelpon, edHandphone, textFileCV})
            field.setText("");
        // Forgetting the files stops the next form from reusing them; the files themselves stay on
        // disk.
        pasFoto = null;
        fotoKTP = null;
        fileCV = null;
        imagePasFoto.setImageResource(R.drawable.ic_splash_perindologo);
        imageFotoKTP.setImageResource(R.drawable.ic_splash_perindologo);
    }
}
