/*
 * Shows one Formulir's nama and NIK on a detail screen. newInstance stores the Formulir as a JSON
 * string in the fragment arguments, onCreate turns it back into a Formulir with Gson, and
 * onCreateView inflates the layout and writes the two values into text views found by ViewHolder.
 */
package com.valmevan.emptymate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmevan.emptymate.R;
import com.valmevan.emptymate.model.Formulir;
import com.google.gson.Gson;

public class FormulirDetailFragment extends Fragment {
    // argument key holding the Formulir as JSON
    private static final String ARG_FORMULIR = "jsonObject";

    private String jsonObject;
    Formulir formulir;
    ViewHolder vh;


    /**
     * Creating the fragment through this factory puts the JSON under ARG_FORMULIR, which is the
     * key onCreate reads; fragment arguments are kept when the fragment is recreated.
     */
    public static FormulirDetailFragment newInstance(String jsonFormulir) {
        FormulirDetailFragment fragment = new FormulirDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FORMULIR, jsonFormulir);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            jsonObject = getArguments().getString(ARG_FORMULIR);
            Gson gson = new Gson();
            // formulir is set only here, so onCreateView relies on the arguments having been
            // present.
            formulir = gson.fromJson(jsonObject, Formulir.class);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_formulir_detail, container, false);
        vh = new ViewHolder(view);
        vh.textNama.setText(formulir.getNama());
        vh.textNik.setText(formulir.getNik());
        return view;
    }


    /**
     * Looks up both text views once for each inflated view.
     */
    class ViewHolder {
        TextView textNama;
        TextView textNik;

        public ViewHolder(View view){
            textNama = (TextView) view.findViewById(R.id.textNama);
            textNik = (TextView) view.findViewById(R.id.textNik);

        }
    }
}
