/*
 * Copies a prebuilt SQLite database from the app assets into the app's database directory, then
 * serves location lookups, registration-form records and officer login from it. createDataBase
 * copies the asset only when the target file cannot be opened. Each query method opens its own
 * connection by path through openDataBaseReadOnly or openDataBaseReadWrite, keeps its cursor in
 * the shared cursor field, and ends with close, which closes that cursor, that connection and the
 * helper's own connection. Because myDataBase and cursor are shared fields, calls on one instance
 * must not interleave. Officer passwords are stored as salted PBKDF2 strings, and a plain value
 * found at login is rehashed.
 */
package com.valmevan.emptymate.sqlite;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.valmevan.emptymate.model.Formulir;
import com.valmevan.emptymate.model.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Two connections can exist: the one SQLiteOpenHelper manages, used only to create the file before
 * the copy, and myDataBase, opened directly by path for every query.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// Masukkan path database kamu disini.
	private static String DB_PATH = "/data/data/com.valmevan.emptymate/databases/";
	/**
	 * One name serves three roles: the asset to copy, the file name under DB_PATH, and the name
	 * handed to SQLiteOpenHelper. All three must agree, or the helper would create one file while
	 * the copy writes another.
	 */
	private static String DB_NAME = "perindomaster";
	/**
	 * Holds the cursor of the most recent query so that close can release it. Each query method
	 * overwrites it.
	 */
	Cursor cursor;

	/**
	 * Set by openDataBaseReadOnly or openDataBaseReadWrite and closed by close. Its mode decides
	 * whether writes through it are allowed.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Passed to the helper and compared with the file's user_version in checkDatabaseVersion.
	 */
	private static final int DATABASE_VERSION = 1;
	// DATA LOKASI
	private static final String TABLE_LOCATION = "data_lokasi";
	private static final String KEY_LOKASI_ID = "lokasi_ID";
	private static final String KEY_LOKASI_KODE = "lokasi_kode";
	private static final String KEY_LOKASI_NAMA = "lokasi_nama";
	/**
	 * The four level columns form a hierarchy key. A zero in a level marks a row that stops at the
	 * level above. For example, (propinsi 12, kab 3, kec 0, kel 0) is a regency, (12, 3, 5, 0) is
	 * a district, and (12, 3, 5, 7) is a subdistrict.
	 */
	private static final String KEY_LOKASI_KABUPATENKOTA = "lokasi_kabupatenkota";
	private static final String KEY_LOKASI_KECAMATAN = "lokasi_kecamatan";
	private static final String KEY_LOKASI_KELURAHAN = "lokasi_kelurahan";
	private static final String KEY_LOKASI_PROPINSI = "lokasi_propinsi";
	private static final String KEY_LOKASI_NAMA0 = "lokasi_nama0";
	private static final String KEY_LOKASI_KODEPOS = "kode_pos";
	private static final String KEY_LOKASI_KODEPOS1 = "kode_pos1";
	// DATA PETUGAS
	private static final String TABLE_PETUGAS = "data_petugas";
	private static final String KEY_PETUGAS_PASSWORD = "password";
	private static final String KEY_PETUGAS_USERNAME = "username";
	/**
	 * A stored password that starts with this prefix is treated as a hash. Any other stored value
	 * is compared as plain text in loginPetugas.
	 */
	private static final String HASHED_PREFIX = "pbkdf2:";

	// DATA FORMULIR DAFTAR
	private static final String TABLE_FORMULIR = "data_formulir";
	private static final String KEY_FORMULIR_ID = "id_formulir";
	private static final String KEY_FORMULIR_NIK = "nik";
	private static final String KEY_FORMULIR_NAMA = "nama";
	private static final String KEY_FORMULIR_GENDER = "jenis_kelamin";
	private static final String KEY_FORMULIR_TEMPATLAHIR = "tempat_lahir";
	private static final String KEY_FORMULIR_TANGGALLAHIR = "tanggal_lahir";
	private static final String KEY_FORMULIR_ALAMAT = "alamat";
	private static final String KEY_FORMULIR_RTRW = "rtrw";
	private static final String KEY_FORMULIR_KELURAHAN = "kelurahan";
	private static final String KEY_FORMULIR_KECAMATAN = "kecamatan";
	private static final String KEY_FORMULIR_KABKOTA = "kabkota";
	private static final String KEY_FORMULIR_KODEPOS = "kodepos";
	private static final String KEY_FORMULIR_PROVINSI = "provinsi";
	private static final String KEY_FORMULIR_AGAMA = "agama";
	private static final String KEY_FORMULIR_STATUS = "status";
	private static final String KEY_FORMULIR_PEKERJAAN = "pekerjaan";
	private static final String KEY_FORMULIR_KEWARGANEGARAAN = "kewarganegaraan";
	private static final String KEY_FORMULIR_EMAIL = "email";
	private static final String KEY_FORMULIR_FACEBOOK = "facebook";
	private static final String KEY_FORMULIR_TWITTER = "twitter";
	private static final String KEY_FORMULIR_TELPON = "telpon";
	private static final String KEY_FORMULIR_HANDPHONE = "handphone";
	private static final String KEY_FORMULIR_IMEI = "IMEI";
	private static final String KEY_FORMULIR_DATETIME = "datetime";
	private static final String KEY_FORMULIR_IDPETUGAS = "idpetugas";
	private static final String KEY_FORMULIR_IPADDRESS = "ipaddress";
	private static final String KEY_FORMULIR_LOCLAT = "loclat";
	private static final String KEY_FORMULIR_LOCLONG = "loclong";
	/**
	 * getOnprogressAndPendingFormulir selects on the values 'onprogress' and 'pending' in this
	 * column. Other values come from callers through updateFlagFormulirRecord.
	 */
	private static final String KEY_FORMULIR_SENDSTATUS = "sendstatus";
	/**
	 * These three per-file flags are written by updateFlagDataRecord, chosen by its filetipe
	 * argument.
	 */
	private static final String KEY_FORMULIR_CVSENT = "cvsent";
	private static final String KEY_FORMULIR_KTPSENT = "ktpsent";
	private static final String KEY_FORMULIR_PASFOTOSENT = "pasfotosent";
	private static final String KEY_FORMULIR_KODELOKASI = "kodelokasi";

	/**
	 * These columns hold File.getPath() of the attachments. getFormulir turns a non-null path back
	 * into a File.
	 */
	private static final String KEY_FORMULIR_FILECVPATH = "filecvpath";
	private static final String KEY_FORMULIR_PASFOTOPATH = "pasfotopath";
	private static final String KEY_FORMULIR_FOTOKTPPATH = "fotoktppath";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {

		super(context, DB_NAME, null, DATABASE_VERSION);
		// DB_PATH is static, so each constructor call resets it for all instances. Taking the
		// parent of getDatabasePath puts the copy in the same directory where getReadableDatabase
		// creates its file, so the copy overwrites exactly that file.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {
		// The copy is skipped whenever the file opens, so an existing database, and any forms
		// saved in it, is never overwritten here.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				// FileOutputStream truncates the empty file that getReadableDatabase just created,
				// so only the asset's bytes remain.
				copyDataBase();

			} catch (IOException e) {

				// On failure the user sees a dialog, and then an Error is thrown. Callers that
				// catch only IOException, such as checkDatabaseVersion, do not intercept it.
				AlertDialog.Builder a_builder = new AlertDialog.Builder(myContext);
                a_builder.setMessage("Terjadi kesalahan device, hubungi admin atau gunakan device lain.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                    dialog.dismiss();

                            }
                        });


                AlertDialog alert = a_builder.create();
                alert.show();
				// Error is unchecked, so it propagates through this method's IOException signature
				// without being declared.
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDataBase() {

		// Existence is tested by trying a read-only open rather than by checking for the file. Any
		// SQLiteException counts as "absent", so a file that cannot be opened is also replaced by
		// the copy.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		// The probe connection is closed right away. Only the boolean result leaves this method.
		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read blocks until at least one byte is available or the stream ends, so the loop stops
		// only at end of stream (-1). For example, a 2500-byte asset is written in chunks of 1024,
		// 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBaseReadOnly() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		// Opens by path, bypassing the helper, so onOpen does not run for this connection. Writes
		// through it fail because of OPEN_READONLY.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}
	public void openDataBaseReadWrite() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		// Used by every method that inserts, updates or deletes, and by loginPetugas, which may
		// insert the first officer.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {

		// Releases resources in dependency order: first the last query's cursor, then the direct
		// connection, then, through super.close, the helper's connection. The fields keep their
		// closed objects, so a later query must reopen before use.
		if (cursor != null)
			cursor.close();
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * The schema comes from the copied asset, so the helper never creates tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty, so the call from onOpen changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);

		// Runs only for connections the helper opens, such as the one from getReadableDatabase in
		// createDataBase. The connections opened by path skip it.
		int iversion = db.getVersion();
		if (iversion == 1)
			onUpgrade(db, 1, 2);
		if (!db.isReadOnly()) {
			// Enable foreign key constraints

			String query = "PRAGMA foreign_keys=ON;";
			db.execSQL(query);
		}
	}

	// CEK VALIDITY KTP
	public boolean checkNIKisValid(String nik) {
		// The first six characters are split into pairs and joined with dots. For example,
		// "1234567890" gives "12.34.56". A nik shorter than six characters throws
		// StringIndexOutOfBoundsException, and a null nik throws NullPointerException.
		String[] stringsplit = { nik.substring(0, 2), nik.substring(2, 4),
				nik.substring(4, 6) };
		String kode_lokasi = stringsplit[0] + "." + stringsplit[1] + "."
				+ stringsplit[2];
		openDataBaseReadOnly();
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_LOCATION
				+ " WHERE " + KEY_LOKASI_KODE + " = ?",
				new String[] { kode_lokasi });

		// Only the row count is used: the NIK counts as valid when at least one location row has
		// exactly that code.
		boolean hasil = cursor.getCount() > 0;
		close();
		return hasil;
	}

	// GET PROVINSI
	public LinkedList<Location> getProvinsi() {
		LinkedList<Location> alloptions = new LinkedList<Location>();
		openDataBaseReadOnly();
		// Province rows are those with no regency level, i.e. kabupatenkota equal to zero.
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_LOCATION
				+ " WHERE " + KEY_LOKASI_KABUPATENKOTA + " =  '0'", null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Location opsiobject = new Location();
				// Every column is read by name. The same row-to-Location mapping is repeated in
				// all four location queries, so a column change must be made in each of them.
				opsiobject.setLokasi_ID(cursor.getLong(cursor
						.getColumnIndex(KEY_LOKASI_ID)));
				opsiobject.setLokasi_kode(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODE)));
				opsiobject.setLokasi_nama(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA)));
				opsiobject.setLokasi_kabupatenkota(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KABUPATENKOTA)));
				opsiobject.setLokasi_kecamatan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KECAMATAN)));
				opsiobject.setLokasi_kelurahan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KELURAHAN)));
				opsiobject.setLokasi_propinsi(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_PROPINSI)));
				opsiobject.setLokasi_nama0(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA0)));
				opsiobject.setKode_pos(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS)));
				opsiobject.setKode_pos1(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS1)));

				alloptions.add(opsiobject);
			}
		}

		close();
		return alloptions;
	}

	// GET KAB KOTA
	public LinkedList<Location> getKabKota(Location provinsi) {
		LinkedList<Location> alloptions = new LinkedList<Location>();
		openDataBaseReadOnly();
		// Regencies and cities of one province: same propinsi as the argument, a nonzero
		// kabupatenkota and a zero kecamatan. Only the argument's propinsi value is used. For
		// example, an argument with propinsi 12 returns rows such as (12, 3, 0, 0).
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_LOCATION
				+ " WHERE " + KEY_LOKASI_PROPINSI + " = '"
				+ provinsi.getLokasi_propinsi() + "' AND "
				+ KEY_LOKASI_KECAMATAN + " =  '"+"0"+"' AND "
				+ KEY_LOKASI_KABUPATENKOTA + " != '"+"0"+"'" , null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Location opsiobject = new Location();
				opsiobject.setLokasi_ID(cursor.getLong(cursor
						.getColumnIndex(KEY_LOKASI_ID)));
				opsiobject.setLokasi_kode(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODE)));
				opsiobject.setLokasi_nama(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA)));
				opsiobject.setLokasi_kabupatenkota(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KABUPATENKOTA)));
				opsiobject.setLokasi_kecamatan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KECAMATAN)));
				opsiobject.setLokasi_kelurahan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KELURAHAN)));
				opsiobject.setLokasi_propinsi(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_PROPINSI)));
				opsiobject.setLokasi_nama0(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA0)));
				opsiobject.setKode_pos(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS)));
				opsiobject.setKode_pos1(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS1)));
				
		
				alloptions.add(opsiobject);
			}
		}

		close();
		return alloptions;
	}

	// GET KECAMATAN
	public LinkedList<Location> getKecamatan(Location kabkota) {
		LinkedList<Location> alloptions = new LinkedList<Location>();
		openDataBaseReadOnly();
		// Districts of one regency: propinsi and kabupatenkota match the argument, kecamatan is
		// nonzero and kelurahan is zero. For example, an argument (12, 3, …) returns rows such as
		// (12, 3, 5, 0).
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_LOCATION
				+ " WHERE " + KEY_LOKASI_PROPINSI + " = '"
				+ kabkota.getLokasi_propinsi() + "' AND "
				+ KEY_LOKASI_KABUPATENKOTA + " = '"
				+ kabkota.getLokasi_kabupatenkota() + "' AND "
				+ KEY_LOKASI_KECAMATAN + " !=  '0' AND "
				+ KEY_LOKASI_KELURAHAN + " ='0'", null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Location opsiobject = new Location();
				opsiobject.setLokasi_ID(cursor.getLong(cursor
						.getColumnIndex(KEY_LOKASI_ID)));
				opsiobject.setLokasi_kode(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODE)));
				opsiobject.setLokasi_nama(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA)));
				opsiobject.setLokasi_kabupatenkota(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KABUPATENKOTA)));
				opsiobject.setLokasi_kecamatan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KECAMATAN)));
				opsiobject.setLokasi_kelurahan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KELURAHAN)));
				opsiobject.setLokasi_propinsi(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_PROPINSI)));
				opsiobject.setLokasi_nama0(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA0)));
				opsiobject.setKode_pos(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS)));
				opsiobject.setKode_pos1(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS1)));
				alloptions.add(opsiobject);
			}
		}

		close();
		return alloptions;
	}

	// GET KELURAHAN
	public LinkedList<Location> getKELURAHAN(Location kecamatan) {
		LinkedList<Location> alloptions = new LinkedList<Location>();
		openDataBaseReadOnly();
		// Subdistricts of one district: the three upper levels match the argument and kelurahan is
		// nonzero. For example, an argument (12, 3, 5, …) returns rows such as (12, 3, 5, 7).
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_LOCATION
				+ " WHERE " + KEY_LOKASI_PROPINSI + " = '"
				+ kecamatan.getLokasi_propinsi() + "' AND "
				+ KEY_LOKASI_KABUPATENKOTA + " = '"
				+ kecamatan.getLokasi_kabupatenkota() + "' AND "
				+ KEY_LOKASI_KECAMATAN + " =  '"
				+ kecamatan.getLokasi_kecamatan() + "' AND "
				+ KEY_LOKASI_KELURAHAN + " !='0'", null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Location opsiobject = new Location();
				opsiobject.setLokasi_ID(cursor.getLong(cursor
						.getColumnIndex(KEY_LOKASI_ID)));
				opsiobject.setLokasi_kode(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODE)));
				opsiobject.setLokasi_nama(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA)));
				opsiobject.setLokasi_kabupatenkota(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KABUPATENKOTA)));
				opsiobject.setLokasi_kecamatan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KECAMATAN)));
				opsiobject.setLokasi_kelurahan(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_KELURAHAN)));
				opsiobject.setLokasi_propinsi(cursor.getInt(cursor
						.getColumnIndex(KEY_LOKASI_PROPINSI)));
				opsiobject.setLokasi_nama0(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_NAMA0)));
				opsiobject.setKode_pos(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS)));
				opsiobject.setKode_pos1(cursor.getString(cursor
						.getColumnIndex(KEY_LOKASI_KODEPOS1)));
				alloptions.add(opsiobject);
			}
		}

		close();
		return alloptions;
	}

	// INSERT INTO FORMULIR DAFTAR
	public void insertFormulirRecord(Formulir formulir) {
		// The id comes from the Formulir itself. The database does not generate it.
		openDataBaseReadWrite();
		ContentValues newValues = new ContentValues();

		newValues.put(KEY_FORMULIR_ID, formulir.getIDFormulir());
		newValues.put(KEY_FORMULIR_NIK, formulir.getNik());

		newValues.put(KEY_FORMULIR_NAMA, formulir.getNama());
		newValues.put(KEY_FORMULIR_GENDER, formulir.getJenis_kelamin());
		newValues.put(KEY_FORMULIR_TEMPATLAHIR, formulir.getTempat_lahir());
		newValues.put(KEY_FORMULIR_TANGGALLAHIR, formulir.getTanggal_lahir());
		newValues.put(KEY_FORMULIR_ALAMAT, formulir.getAlamat());

		newValues.put(KEY_FORMULIR_RTRW, formulir.getRtrw());
		newValues.put(KEY_FORMULIR_KELURAHAN, formulir.getKelurahan());
		newValues.put(KEY_FORMULIR_KECAMATAN, formulir.getKecamatan());
		newValues.put(KEY_FORMULIR_KABKOTA, formulir.getKabkota());
		newValues.put(KEY_FORMULIR_KODEPOS, formulir.getKodepos());

		newValues.put(KEY_FORMULIR_PROVINSI, formulir.getProvinsi());

		newValues.put(KEY_FORMULIR_AGAMA, formulir.getAgama());

		newValues.put(KEY_FORMULIR_STATUS, formulir.getStatus());
		newValues.put(KEY_FORMULIR_PEKERJAAN, formulir.getPekerjaan());
		newValues.put(KEY_FORMULIR_KEWARGANEGARAAN,
				formulir.getKewarganegaraan());
		newValues.put(KEY_FORMULIR_EMAIL, formulir.getEmail());
		newValues.put(KEY_FORMULIR_FACEBOOK, formulir.getFacebook());
		newValues.put(KEY_FORMULIR_TWITTER, formulir.getTwitter());
		newValues.put(KEY_FORMULIR_TELPON, formulir.getTelpon());
		newValues.put(KEY_FORMULIR_HANDPHONE, formulir.getHandphone());
		newValues.put(KEY_FORMULIR_IMEI, formulir.getIMEI());
		newValues.put(KEY_FORMULIR_DATETIME, formulir.getDatetime());
		newValues.put(KEY_FORMULIR_IDPETUGAS, formulir.getIDPetugas());
		newValues.put(KEY_FORMULIR_IPADDRESS, formulir.getIPAddress());
		newValues.put(KEY_FORMULIR_LOCLAT, formulir.getLocLat());
		newValues.put(KEY_FORMULIR_LOCLONG, formulir.getLocLong());
		newValues.put(KEY_FORMULIR_SENDSTATUS, formulir.getSendStatus());
		newValues.put(KEY_FORMULIR_CVSENT, formulir.getCvsent());
		newValues.put(KEY_FORMULIR_KTPSENT, formulir.getKtpsent());
		newValues.put(KEY_FORMULIR_PASFOTOSENT, formulir.getPasfotosent());
		newValues.put(KEY_FORMULIR_KODELOKASI, formulir.getKodelokasi());
		// A path column is written only when that attachment is set. Otherwise the column is left
		// out of the insert and receives the table's default.
		if (formulir.getPasFoto() != null)
			newValues.put(KEY_FORMULIR_PASFOTOPATH, formulir.getPasFoto()
					.getPath());
		if (formulir.getFotoKTP() != null)
			newValues.put(KEY_FORMULIR_FOTOKTPPATH, formulir.getFotoKTP()
					.getPath());
		if (formulir.getFileCV() != null)
			newValues.put(KEY_FORMULIR_FILECVPATH, formulir.getFileCV()
					.getPath());
		// close runs right after the insert, so the next call must reopen.
		myDataBase.insert(TABLE_FORMULIR, null, newValues);
		close();
	}

	// DELETE FORMULIR RECORD
	public boolean deleteFormulirRecord(String IDNIK) {
		openDataBaseReadWrite();
		// Matches on id_formulir, not on the nik column. The result is true when at least one row
		// was removed. String.valueOf turns a null id into the text "null", which is then used as
		// the match value.
		boolean hasil = myDataBase.delete(TABLE_FORMULIR, KEY_FORMULIR_ID
				+ " = ?", new String[] { String.valueOf(IDNIK) }) > 0;
		close();
		return hasil;
	}

	/**
	 * Sets only sendstatus on the row with this id. The result is true when a row matched.
	 */
	public boolean updateFlagFormulirRecord(String IDNIK, String status) {
		openDataBaseReadWrite();
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_FORMULIR_SENDSTATUS, status);

		boolean hasil = myDataBase.update(TABLE_FORMULIR, newValues,
				KEY_FORMULIR_ID + " = ?", new String[] { String.valueOf(IDNIK) }) > 0;

		close();
		return hasil;

	}

	public boolean updateFlagDataRecord(String IDNIK, String filetipe,
			String status) {
		openDataBaseReadWrite();
		ContentValues newValues = new ContentValues();
		// The file type picks the flag column. For example, "PasFoto" writes pasfotosent. A null
		// filetipe throws NullPointerException at the switch. For any unknown type newValues stays
		// empty, and SQLiteDatabase.update rejects empty values with IllegalArgumentException.
		switch (filetipe) {
		case "KTP":
			newValues.put(KEY_FORMULIR_KTPSENT, status);
			break;
		case "PasFoto":
			newValues.put(KEY_FORMULIR_PASFOTOSENT, status);
			break;
		case "CV":
			newValues.put(KEY_FORMULIR_CVSENT, status);
			break;
		default:
			break;
		}

		boolean hasil = myDataBase.update(TABLE_FORMULIR, newValues,
				KEY_FORMULIR_ID + " = ?", new String[] { String.valueOf(IDNIK) }) > 0;

		close();
		return hasil;
	}

	// GET FORMULIR BY NIK ID
	public Formulir getFormulir(String nikID) {
		Formulir mform = null;
		openDataBaseReadOnly();
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_FORMULIR
				+ " WHERE " + KEY_FORMULIR_ID + " = ?",
				new String[] { String.valueOf(nikID) });
		if (cursor.moveToFirst()) {
			mform = new Formulir();
			mform.setIDFormulir(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_ID)));
			mform.setNik(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_NIK)));
			mform.setNama(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_NAMA)));
			mform.setJenis_kelamin(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_GENDER)));
			mform.setTanggal_lahir(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_TANGGALLAHIR)));
			mform.setAlamat(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_ALAMAT)));
			mform.setRtrw(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_RTRW)));
			mform.setKelurahan(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KELURAHAN)));
			mform.setKecamatan(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KECAMATAN)));
			mform.setKabkota(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KABKOTA)));
			mform.setKodepos(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KODEPOS)));
			mform.setProvinsi(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_PROVINSI)));
			mform.setAgama(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_AGAMA)));
			mform.setStatus(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_STATUS)));
			mform.setPekerjaan(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_PEKERJAAN)));
			mform.setKewarganegaraan(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KEWARGANEGARAAN)));
			mform.setEmail(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_EMAIL)));
			mform.setFacebook(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_FACEBOOK)));
			mform.setTwitter(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_TWITTER)));
			mform.setTelpon(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_TELPON)));
			mform.setHandphone(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_HANDPHONE)));
			mform.setIMEI(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_IMEI)));
			mform.setDatetime(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_DATETIME)));
			mform.setIDPetugas(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_IDPETUGAS)));
			mform.setIPAddress(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_IPADDRESS)));

			mform.setKtpsent(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KTPSENT)));
			mform.setCvsent(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_CVSENT)));
			mform.setPasfotosent(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_PASFOTOSENT)));
			mform.setKodelokasi(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_KODELOKASI)));

			// Coordinates are read as text and parsed. A NULL column leaves the form's default
			// value, and non-numeric text would throw NumberFormatException from Double.valueOf.
			String current_longitude = cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_LOCLONG));
			if (current_longitude != null) {
				mform.setLocLong(Double.valueOf(current_longitude));
			}

			String current_latitude = cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_LOCLAT));
			if (current_latitude != null) {
				mform.setLocLat(Double.valueOf(current_latitude));
			}

			mform.setSendStatus(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_SENDSTATUS)));
			mform.setTempat_lahir(cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_TEMPATLAHIR)));
			// Each stored path becomes a File. A NULL path sets the attachment to null explicitly.
			String pdffileCV = cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_FILECVPATH));
			if (pdffileCV != null)
				mform.setFileCV(new File(pdffileCV));
			else
				mform.setFileCV(null);

			String pathpasfoto = cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_PASFOTOPATH));
			if (pathpasfoto != null)
				mform.setPasFoto(new File(pathpasfoto));
			else
				mform.setPasFoto(null);

			String pathktp = cursor.getString(cursor
					.getColumnIndex(KEY_FORMULIR_FOTOKTPPATH));
			if (pathktp != null)
				mform.setFotoKTP(new File(pathktp));
			else
				mform.setFotoKTP(null);

		}
		close();
		return mform;
	}

	// GET ALL FORMULIR
	public ArrayList<Formulir> getDataFormulir() {
		ArrayList<Formulir> alloptions = new ArrayList<Formulir>();
		openDataBaseReadOnly();
		// Builds list entries from five columns only: id, nik, nama, sendstatus and datetime. All
		// other Formulir fields keep their defaults.
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_FORMULIR, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Formulir form = new Formulir();
				form.setIDFormulir(cursor.getString(cursor
						.getColumnIndex(KEY_FORMULIR_ID)));
				form.setNik(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_NIK)));
				form.setNama(cursor.getString(cursor.getColumnIndex(KEY_FORMULIR_NAMA)));
				form.setSendStatus(cursor.getString(cursor
						.getColumnIndex(KEY_FORMULIR_SENDSTATUS)));
				form.setDatetime(cursor.getString(cursor
						.getColumnIndex(KEY_FORMULIR_DATETIME)));
				alloptions.add(form);
			}
		}
		close();
		return alloptions;
	}

	// GET ALL ONPROGRESS OR PENDING FORMULIR
	public ArrayList<Formulir> getOnprogressAndPendingFormulir() {
		ArrayList<Formulir> alloptions = new ArrayList<Formulir>();
		openDataBaseReadOnly();
		// Only the id is filled for each match. checkDatabaseVersion uses just the size of this
		// list.
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_FORMULIR
				+ " WHERE " + KEY_FORMULIR_SENDSTATUS + "= 'onprogress' OR "
				+ KEY_FORMULIR_SENDSTATUS + "= 'pending'", null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Formulir form = new Formulir();
				form.setIDFormulir(cursor.getString(cursor
						.getColumnIndex(KEY_FORMULIR_ID)));
				alloptions.add(form);
			}
		}
		close();
		return alloptions;
	}

	// LOGIN PETUGAS
	public boolean loginPetugas(String username, String password) {
		// Logs the username on every login attempt.
		Log.d("PERINDO", "user : " + username);

		boolean validitas = false;
		boolean plainText = false;
		openDataBaseReadWrite();
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PETUGAS
				+ "", null);
		// Only the first row of data_petugas is compared. When the table is empty, the given
		// username and a freshly salted hash are inserted and the login succeeds, so the first
		// login on an empty table registers the officer.
		if (cursor.moveToFirst()) {
			String user = cursor.getString(cursor
					.getColumnIndex(KEY_PETUGAS_USERNAME));
			String pass = cursor.getString(cursor
					.getColumnIndex(KEY_PETUGAS_PASSWORD));
			plainText = !pass.startsWith(HASHED_PREFIX);
			// A hashed stored value is checked by hashing the typed password with the stored salt,
			// which reproduces the same string only for the same password. A plain stored value is
			// compared directly.
			if (user.equals(username) && pass.equals(plainText ? password : hashPassword(password, pass))) {
				validitas = true;
			} else
				validitas = false;
			Log.d("PERINDO", "login: " + String.valueOf(validitas));
		} else {
			ContentValues newValues = new ContentValues();

			newValues.put(KEY_PETUGAS_USERNAME, username);
			newValues.put(KEY_PETUGAS_PASSWORD, hashPassword(password, null));
			myDataBase.insert(TABLE_PETUGAS, null, newValues);
			validitas = true;
			Log.d("PERINDO", "daftar");
		}
		// close must run before changePasswordPetugas, because that method opens its own
		// connection into the same myDataBase and cursor fields.
		close();
		// An officer saved before passwords were hashed gets the hash at the next login
		if (validitas && plainText)
			changePasswordPetugas(username, password);
		return validitas;
	}

	// Passwords are kept as "pbkdf2:<salt>:<hash>": the salt of the stored value, or a new one
	private static String hashPassword(String password, String stored) {
		// The salt is 16 bytes. With a stored value it is read back from the second ":"-separated
		// part, which is safe because the Base64 alphabet contains no colon. Without a stored
		// value a fresh random salt is drawn.
		byte[] salt = new byte[16];
		if (stored != null)
			salt = Base64.decode(stored.split(":")[1], Base64.NO_WRAP);
		else
			new SecureRandom().nextBytes(salt);
		try {
			// PBKDF2-HMAC-SHA1 with 10000 iterations and a 256-bit key gives 32 bytes. The stored
			// string is therefore 7 + 24 + 1 + 44 = 76 characters: prefix, Base64 salt, colon,
			// Base64 hash. NO_WRAP keeps line breaks out, so equal inputs give byte-equal strings.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			return HASHED_PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Wrapping the exception lets callers avoid declaring GeneralSecurityException.
			throw new IllegalStateException(e);
		}
	}

	// Check petugas existed
	public boolean isPetugasExist(String username) {
		// The username is bound as a parameter. The result is true when any row has this exact
		// username.
		openDataBaseReadOnly();
		cursor = myDataBase.rawQuery("SELECT * FROM " + TABLE_PETUGAS
				+ " WHERE " + KEY_PETUGAS_USERNAME + " = ?",
				new String[] { String.valueOf(username) });

		boolean hasil = cursor.getCount() > 0;
		close();
		return hasil;

	}

	// Delete All Petugas
	public void deleteAllPetugas(){
		// A null where clause deletes every officer row, so the next loginPetugas finds an empty
		// table and registers whoever logs in.
		openDataBaseReadWrite();
		 myDataBase.delete(TABLE_PETUGAS, null, null);
		close();
	}
	// Update Password Petugas
	public boolean changePasswordPetugas(String username, String password) {
		// Each change draws a new salt, so the stored string differs even when the same password
		// is set again. The result is true when a row with this username was updated.
		openDataBaseReadWrite();
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_PETUGAS_PASSWORD, hashPassword(password, null));
		boolean hasil = myDataBase.update(TABLE_PETUGAS, newValues,
				KEY_PETUGAS_USERNAME + " = ?",
				new String[] { String.valueOf(username) }) > 0;

		close();
		return hasil;
	}

	// CHECK DATABASE VERSION AND UPDATE
	public void checkDatabaseVersion() {
		// Reads the version through myDataBase, so a connection must be open when this is called.
		// Only a file whose user_version is below DATABASE_VERSION (1), i.e. version 0, triggers
		// replacement.
		int old = myDataBase.getVersion();
		if (old < DATABASE_VERSION) {
			// Only upgrade when no form is still waiting to be sent
			if (getOnprogressAndPendingFormulir().size() == 0) {
				// The pending check above has already called close, so no connection holds the
				// file when it is deleted.
				try {
					// createDataBase copies the asset only where no database is
					myContext.deleteDatabase(DB_NAME);
					// Context.deleteDatabase removes the file and its journal. createDataBase then
					// finds nothing to open and copies the asset afresh. An Error thrown by
					// createDataBase is not caught by the IOException handler below.
					createDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// With unsent forms present the old file is kept, and the user is told to send the
				// pending forms first.
				Toast.makeText(
						myContext,
						"Pembaharuan database gagal, silahkan kirim formulir pending terlebih dahulu",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
