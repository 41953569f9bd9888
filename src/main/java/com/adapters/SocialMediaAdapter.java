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

import com.cyravan.SocialMedia;
import com.squareup.picasso.Picasso;
import com.valvolin.R;

import java.util.List;

/**
 * Social media rows: logo and name; a tap opens the link.
 */
public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {

    private Context context;
    private List<SocialMedia> list;

    public SocialMediaAdapter(Context context, List<SocialMedia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logo_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SocialMedia modal = list.get(position);
        holder.tv_name.setText(modal.getName());
        Picasso.with(context).load(modal.getLogo())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_logo);
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modal.getLink()))));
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
