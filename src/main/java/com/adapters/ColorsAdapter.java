/*
 * Binds a list of colour models to swatch rows in a RecyclerView: onCreateViewHolder inflates
 * item_colors and its holder caches the image view once, then onBindViewHolder loads each model's
 * small image through Picasso and sets a click that starts ViewColorDetails. The series id given
 * at construction is sent unchanged with every tap, and the scanner flag is always false on this
 * path.
 */
package com.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyravan.ColorsModal;
import com.squareup.picasso.Picasso;
import com.valvolin.R;
import com.valvolin.ViewColorDetails;

import java.util.List;

/**
 * Colour swatches of one ink series; a tap opens the colour's details with the series id.
 */
public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    private Context context;
    private List<ColorsModal> list;
    /**
     * Ink series id forwarded as ARG_INK_SERIES_ID on every tap; nothing else in the adapter reads
     * it.
     */
    private int cid;

    public ColorsAdapter(Context context, List<ColorsModal> list, int cid) {
        this.context = context;
        this.list = list;
        this.cid = cid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colors, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorsModal modal = list.get(position);
        Picasso.with(context).load(modal.getSmImg())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_swatch);
        // The listener captures this row's model, and a recycled holder gets a new listener on
        // each bind, so a tap always opens the colour the row currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ViewColorDetails.class);
            intent.putExtra(ViewColorDetails.ARG_COLOR_ID, modal.getId());
            intent.putExtra(ViewColorDetails.ARG_INK_SERIES_ID, cid);
            intent.putExtra(ViewColorDetails.ARG_IS_FROM_SCANNER, false);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // Read live from the list, so later changes to it appear only after the owner notifies the
        // adapter.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_swatch;

        ViewHolder(View view) {
            super(view);
            iv_swatch = view.findViewById(R.id.iv_swatch);
        }
    }
}
