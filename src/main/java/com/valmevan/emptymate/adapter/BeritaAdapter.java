/*
 * Binds a list of Berita items to RecyclerView rows. onCreateViewHolder inflates item_berita, and
 * each holder caches that row's four views. onBindViewHolder then fills them for the item at a
 * position. Thumbnails load through Picasso from getGambars, with the bundled logo drawable used
 * when there is no image path or the load fails.
 */
package com.valmevan.emptymate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmevan.emptymate.R;
import com.valmevan.emptymate.model.Berita;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BeritaAdapter extends RecyclerView.Adapter<BeritaAdapter.BeritaHolder>{

    /**
     * The list is held by reference and never copied; item count and order come straight from it.
     */
    private ArrayList<Berita> beritas;
    /**
     * Used for the Picasso calls in onBindViewHolder.
     */
    private Context context;

    public BeritaAdapter(Context context, ArrayList<Berita> beritas) {
        this.beritas = beritas;
        this.context = context;
    }

    /**
     * Keeps the views found once per inflated row, so binding does not have to search the layout
     * again.
     */
    public class BeritaHolder extends RecyclerView.ViewHolder {

        ImageView imageThumb;
        TextView textJudul, textDesc, textDate;

        public BeritaHolder(View itemView) {
            super(itemView);

            imageThumb = (ImageView) itemView.findViewById(R.id.imageThumb);
            textJudul = (TextView) itemView.findViewById(R.id.textJudul);
            textDesc = (TextView) itemView.findViewById(R.id.textDesc);
            textDate = (TextView) itemView.findViewById(R.id.textDate);
        }
    }

    @Override
    public BeritaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout params of the XML root apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_berita, parent, false);
        return new BeritaHolder(view);
    }

    @Override
    public void onBindViewHolder(final BeritaHolder holder, int position) {
        Berita berita = beritas.get(position);

        // Only a null path takes the direct fallback; a non-null path that cannot be loaded goes
        // through Picasso and reaches onError.
        if (berita.getGambars() != null) {
            Picasso.with(context)
                    .load(berita.getGambars())
                    .into(holder.imageThumb, new Callback() {
                        // Nothing to do here, because Picasso has already put the image into the
                        // view.
                        @Override
                        public void onSuccess() {
                        }

                        // Loads the logo into the same holder view, so a failed row never stays
                        // without an image.
                        @Override
                        public void onError() {
                            // Gambar gagal dimuat, tampilkan logo bawaan
                            Picasso.with(context)
                                    .load(R.drawable.ic_splash_perindologo)
                                    .into(holder.imageThumb);
                        }
                    });
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_splash_perindologo)
                    .into(holder.imageThumb);
        }
        // The summary is parsed as HTML, so tags in it become formatting; for example "<b>x</b>"
        // shows x in bold.
        holder.textDesc.setText(Html.fromHtml(berita.getRingkasan()));
        holder.textDate.setText(berita.getTanggal());
        holder.textJudul.setText(berita.getJudul());
    }

    @Override
    public int getItemCount() {
        return beritas.size();
    }

    /**
     * Returns the item with no bounds check, so an out-of-range position throws just as
     * ArrayList.get does.
     */
    public Berita getItemBerita(int position) {
        return beritas.get(position);
    }
}
