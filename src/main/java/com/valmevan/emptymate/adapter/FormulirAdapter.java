/*
 * Shows Formulir items in list rows. getView inflates itemlist_formulir on every call, fills in
 * the name and ID, and hides the status image unless the send status is exactly "complete".
 */
package com.valmevan.emptymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevan.emptymate.R;
import com.valmevan.emptymate.model.Formulir;

import java.util.List;

public class FormulirAdapter extends ArrayAdapter<Formulir> {

    Context context;
    /**
     * Holds the views of the row just built and is overwritten on every getView call.
     */
    ViewHolder vh;
    
	public FormulirAdapter (Context context, List<Formulir> objects) {
		super(context, R.layout.itemlist_formulir, objects);
		this.context = context;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so each returned row starts with the status image visible and
		// only the hidden case has to be set.
		View view = LayoutInflater.from(context).inflate(R.layout.itemlist_formulir, null);
	    vh = new ViewHolder(view);
	    
        Formulir formulir = getItem(position);

        vh.textNama.setText(formulir.getNama());
        vh.textID.setText(formulir.getIDFormulir());

        // Calling equals on the literal means a null status does not throw; null or any other
        // value hides the image.
        if (!"complete".equals(formulir.getSendStatus()))
            vh.imageStatus.setVisibility(View.GONE);
        
        return view;
	}

    class ViewHolder {    	
    	TextView textNama, textID;
    	ImageView imageStatus;

        public ViewHolder(View view) {
        	textNama = (TextView)view.findViewById(R.id.textNama);
        	textID = (TextView)view.findViewById(R.id.textID);
        	imageStatus = (ImageView) view.findViewById(R.id.imageStatus);
        }
    }

}
