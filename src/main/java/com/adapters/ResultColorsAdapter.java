/*
 * Binds scan-result colour models to item_result_colors rows with a swatch, a name and PMS text. A
 * tap starts ViewColorDetails with the colour id and the scanner flag set to true. Unlike
 * ColorsAdapter, it puts no ink series extra, so the details screen gets only those two values.
 */
package com.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravan.ColorsModal;
import com.squareup.picasso.Picasso;
import com.valvolin.R;
import com.valvolin.ViewColorDetails;

import java.util.List;

/**
 * The catalogue colors nearest to a scanned color; a tap opens the colour's details as a scan
 * result.
 */
public class ResultColorsAdapter extends RecyclerView.Adapter<ResultColorsAdapter.ViewHolder> {

    private Context context;
    private List<ColorsModal> list;

    /**
     * cid is not used: scan results belong to no one ink series.
     */
    public ResultColorsAdapter(Context context, List<ColorsModal> list, int cid) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_result_colors, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorsModal modal = list.get(position);
        Picasso.with(context).load(modal.getSmImg())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_swatch);
        // Name and PMS come straight from the model; a null from either getter leaves its TextView
        // empty.
        holder.tv_color_name.setText(modal.getName());
        holder.tv_pms.setText(modal.getPms());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ViewColorDetails.class);
            intent.putExtra(ViewColorDetails.ARG_COLOR_ID, modal.getId());
            // No ARG_INK_SERIES_ID extra is put here, so that key is simply absent from the intent
            // the details screen receives.
            intent.putExtra(ViewColorDetails.ARG_IS_FROM_SCANNER, true);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_swatch;
        TextView tv_color_name;
        TextView tv_pms;

        /**
         * The three views are found once per holder, so binding only fills them in.
         */
        ViewHolder(View view) {
            super(view);
            iv_swatch = view.findViewById(R.id.iv_swatch);
            tv_color_name = view.findViewById(R.id.tv_color_name);
            tv_pms = view.findViewById(R.id.tv_pms);
        }
    }
}
