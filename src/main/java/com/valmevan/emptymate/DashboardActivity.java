/*
 * Lists the stored forms and opens one in detail. FormulirAdapter shows the rows from
 * DatabaseHelper.getDataFormulir, a tap turns the tapped row into JSON for FormulirDetailFragment,
 * and back first pops that detail before leaving the activity.
 */
package com.valmevan.emptymate;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valmevan.emptymate.adapter.FormulirAdapter;
import com.valmevan.emptymate.fragment.FormulirDetailFragment;
import com.valmevan.emptymate.sqlite.DatabaseHelper;

public class DashboardActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // The adapter is final so the click listener can reach it; the rows are read from the
        // database once, when the activity is created.
        final FormulirAdapter adapter = new FormulirAdapter(this, new DatabaseHelper(this).getDataFormulir());
        ListView listFormulir = (ListView) findViewById(R.id.listFormulir);
        listFormulir.setAdapter(adapter);
        listFormulir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String json = new Gson().toJson(adapter.getItem(position));
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, FormulirDetailFragment.newInstance(json))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Kembali ke daftar formulir bila detail sedang ditampilkan
        if (!getFragmentManager().popBackStackImmediate())
            super.onBackPressed();
    }
}
