/*
 * Binds ink series models to item_ink_colors rows: each bind fills the name, description and a
 * colour count label, loads the logo through Picasso, and sets a click that starts ColorsActivity.
 * The series id and name travel to that screen as its ARG_CID and ARG_NAME extras. Picasso shows
 * the same big placeholder while loading and when the load fails.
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

import com.cyravan.InkColorsModal;
import com.squareup.picasso.Picasso;
import com.valvolin.ColorsActivity;
import com.valvolin.R;

import java.util.List;

/**
 * Ink series rows: logo, name, description and colour count; a tap opens the series' colours.
 */
public class InkColorsAdapter extends RecyclerView.Adapter<InkColorsAdapter.ViewHolder> {

    private Context context;
    private List<InkColorsModal> list;

    public InkColorsAdapter(Context context, List<InkColorsModal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ink_colors, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InkColorsModal modal = list.get(position);
        holder.tv_name.setText(modal.getName());
        holder.tv_description.setText(modal.getDesc());
        // The counter is concatenated into text, so a counter of 12 shows "12 Colors"; the word
        // stays plural even for 1.
        holder.tv_count.setText(modal.getCounter() + " Colors");
        Picasso.with(context).load(modal.getLink())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_logo);
        // Replaced on every bind, so a recycled row opens the series it now shows rather than the
        // one it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ColorsActivity.class);
            intent.putExtra(ColorsActivity.ARG_CID, modal.getId());
            intent.putExtra(ColorsActivity.ARG_NAME, modal.getName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name;
        TextView tv_description;
        TextView tv_count;

        /**
         * The four views are looked up once per holder here instead of on every bind.
         */
        ViewHolder(View view) {
            super(view);
            iv_logo = view.findViewById(R.id.iv_logo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_description = view.findViewById(R.id.tv_description);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }
}
