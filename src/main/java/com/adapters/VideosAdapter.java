/*
 * Binds video models to item_videos rows: the title, description and date go into text views as
 * given, the thumbnail loads through Picasso, and a tap sends the model's URL to ACTION_VIEW. It
 * follows the same pattern as LogoLinkAdapter but with more fields, and is written out in full
 * instead of extending it.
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

import com.cyravan.VideosModal;
import com.squareup.picasso.Picasso;
import com.valvolin.R;

import java.util.List;

/**
 * Video rows: thumbnail, title, description and date; a tap opens the video's URL.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

    private Context context;
    private List<VideosModal> list;

    public VideosAdapter(Context context, List<VideosModal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videos, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideosModal modal = list.get(position);
        holder.tv_title.setText(modal.getTitle());
        holder.tv_description.setText(modal.getDescription());
        // The date string is shown exactly as stored in the model; no parsing or formatting
        // happens here.
        holder.tv_date.setText(modal.getDate());
        Picasso.with(context).load(modal.getImage())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(holder.iv_thumbnail);
        // The URL is parsed only on tap; if no app handles it, startActivity throws
        // ActivityNotFoundException.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modal.getUrl()))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four row views, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumbnail;
        TextView tv_title;
        TextView tv_description;
        TextView tv_date;

        ViewHolder(View view) {
            super(view);
            iv_thumbnail = view.findViewById(R.id.iv_thumbnail);
            tv_title = view.findViewById(R.id.tv_title);
            tv_description = view.findViewById(R.id.tv_description);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }
}
