/*
 * Stores news items in a local SQLite table and reads back the most recent ones. Writes go through
 * insertOrUpdateBerita, which turns a Berita into ContentValues with beritaToCV and upserts it
 * keyed on idberita. Reads go through getLastNews, which maps each row back into a Berita with
 * cursorToberita. Both mapping methods must use the same columns that onCreate defines, because
 * rows are read and written by column name.
 */
package com.valmevan.emptymate.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valmevan.emptymate.model.Berita;

import java.util.ArrayList;

public class NewsHandler extends SQLiteOpenHelper {
	private static final String TAG = "NewsHandler";
	/**
	 * Raising this makes onUpgrade drop the table, discarding every stored row.
	 */
	private static int DATABASE_VERSION = 1;
	/**
	 * Used both as the database file name and as the single table's name.
	 */
	private static String DB_NAME = "news";
	private static final String KEY_IDBERITA = "idberita";
	private static final String KEY_TANGGAL = "tanggal";
	private static final String KEY_JUDUL = "judul";
	private static final String KEY_GAMBARF = "gambarf";
	private static final String KEY_GAMBARM = "gambarm";
	private static final String KEY_GAMBARS = "gambars";
	private static final String KEY_RINGKASAN = "ringkasan";
	private static final String KEY_ISI = "isi";
	private static final String KEY_LINK = "link";
	private Context context;

	public NewsHandler(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// idberita is the integer primary key, so inserting an existing id conflicts, and
		// insertOrUpdateBerita relies on that conflict.
		String createTable = "create table " + DB_NAME + " (" + KEY_IDBERITA
				+ " integer primary key, " + KEY_TANGGAL + " text, " + KEY_JUDUL
				+ " text, " + KEY_GAMBARF + " text, " + KEY_GAMBARM
				+ " text, " + KEY_GAMBARS + " text, " + KEY_RINGKASAN
				+ " text, " + KEY_ISI + " text, " + KEY_LINK + " text)";
		db.execSQL(createTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DB_NAME);
		onCreate(db);
	}

	public boolean insertOrUpdateBerita(Berita berita) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = beritaToCV(berita);
		// With CONFLICT_IGNORE an existing id returns -1 instead of throwing, and the existing row
		// is then overwritten by the update.
		long id = db.insertWithOnConflict(DB_NAME, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		if (id == -1) {
			db.update(DB_NAME, values, KEY_IDBERITA + "=?",
					new String[] { String.valueOf(berita.getIdberita()) });
		}
		String action = id == -1 ? "updated" : "inserted";
		Log.d(TAG, "insertOrUpdateBerita: " + berita.getIdberita() + " "
				+ action);
		// Returns true whether the row was inserted or updated, because the update's affected-row
		// count is never checked.
		return true;
	}

	public ArrayList<Berita> getLastNews(int row) {
		// A zero or negative count falls back to 10, so getLastNews(0) returns at most ten rows.
		if(row<1)
			row=10;
		ArrayList<Berita> beritas = new ArrayList<Berita>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Highest ids come first, capped at row results; with ids 3, 7 and 5 and row 2, this
		// yields 7 then 5.
		Cursor cursor = db.query(DB_NAME, null, null, null, null, null,
				KEY_IDBERITA + " DESC" , String.valueOf(row));
		if (cursor.moveToFirst()) {
			do {
				Berita berita = cursorToberita(cursor);
				beritas.add(berita);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return beritas;
	}

	private Berita cursorToberita(Cursor cursor) {
		Berita berita = new Berita();
		// getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the named
		// column.
		berita.setIdberita(cursor.getInt(cursor
				.getColumnIndexOrThrow(KEY_IDBERITA)));
		berita.setTanggal(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_TANGGAL)));
		berita.setJudul(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_JUDUL)));
		berita.setGambarf(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_GAMBARF)));
		berita.setGambarm(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_GAMBARM)));
		berita.setGambars(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_GAMBARS)));
		berita.setRingkasan(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_RINGKASAN)));
		berita.setIsi(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ISI)));
		berita.setLink(cursor.getString(cursor
				.getColumnIndexOrThrow(KEY_LINK)));
		return berita;
	}

	private ContentValues beritaToCV(Berita berita) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_IDBERITA, berita.getIdberita());
		cv.put(KEY_TANGGAL, berita.getTanggal());
		cv.put(KEY_JUDUL, berita.getJudul());
		cv.put(KEY_GAMBARF, berita.getGambarf());
		cv.put(KEY_GAMBARM, berita.getGambarm());
		cv.put(KEY_GAMBARS, berita.getGambars());
		cv.put(KEY_RINGKASAN, berita.getRingkasan());
		cv.put(KEY_ISI, berita.getIsi());
		cv.put(KEY_LINK, berita.getLink());
		return cv;
	}
}
