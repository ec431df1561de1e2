/*
 * Shows one news item passed in as JSON. Gson turns the intent extra into a Berita, whose title,
 * date and HTML body fill three text views, and Picasso loads its image into the header view.
 */
package com.valmevan.emptymate;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valmevan.emptymate.model.Berita;

public class BeritaDetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_berita_detail);

        // The starting intent must carry the Berita as JSON under the key EXTRAS_BERITA; with no
        // such extra Gson yields null and the lines below cannot run.
        Berita berita = new Gson().fromJson(getIntent().getStringExtra("EXTRAS_BERITA"), Berita.class);

        ((TextView) findViewById(R.id.textJudul)).setText(berita.getJudul());
        ((TextView) findViewById(R.id.textTanggal)).setText(berita.getTanggal());
        ((TextView) findViewById(R.id.textIsi)).setText(Html.fromHtml(berita.getIsi()));

        // Tanpa gambar, atau bila gagal dimuat, tampilkan logo bawaan
        Picasso.with(this)
                .load(berita.getGambarf())
                .placeholder(R.drawable.ic_splash_perindologo)
                .error(R.drawable.ic_splash_perindologo)
                .into((ImageView) findViewById(R.id.imageBerita));
    }
}
