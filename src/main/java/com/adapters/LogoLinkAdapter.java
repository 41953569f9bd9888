/*
 * Shared RecyclerView adapter for item_logo_name rows, where each subclass supplies only its
 * constructor and three accessors. During binding this class calls name for the label, logo for
 * the Picasso image URL, and link for the ACTION_VIEW target. Inflation, binding and item counting
 * all live here.
 */
package com.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvolin.R;

import java.util.List;

/**
 * Rows of a logo and a name; a tap opens the row's link. Subclasses say where each comes from.
 */
public abstract class LogoLinkAdapter<T> extends RecyclerView.Adapter<LogoLinkAdapter.ViewHolder> {

    private Context context;
    private List<T> list;

    LogoLinkAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The accessors are package-private, so subclasses must sit in com.adapters; each one is
     * called on every bind of a row.
     */
    abstract String name(T modal);

    abstract String logo(T modal);

    abstract String link(T modal);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logo_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T modal = list.get(position);
        holder.tv_name.setText(name(modal));
        Picasso.with(context).load(logo(modal))
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_logo);
        // The link is parsed only when tapped, not at bind time; startActivity throws
        // ActivityNotFoundException when no installed app handles that URL.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link(modal)))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_name;

        ViewHolder(View view) {
            super(view);
            iv_logo = view.findViewById(R.id.iv_logo);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
