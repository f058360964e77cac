/*
 * Binds news feed items to RecyclerView rows built from a data-bound layout, showing each row's
 * title and an image loaded through Picasso. Items whose type is "News" show their media image.
 * Every other type is treated as a video, and its thumbnail address is built from the video id
 * that extractYoutubeId reads from the item's link. onCreateViewHolder inflates the binding and
 * the ViewHolder recovers it from the root view. onBindViewHolder fills the binding and attaches
 * two position-bound listeners, one for the row and one for the share button, which report to the
 * callbacks given at construction.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemNewsVideoBinding;
import com.selsavia.dto.NewsFeedDTO;
import com.selsavia.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.ViewHolder> {
    Context cxt;
    ArrayList<NewsFeedDTO> list;
    LayoutInflater inflater;
    /**
     * Scratch reference overwritten on every create and bind; each row's own binding is held by
     * its ViewHolder.
     */
    ItemNewsVideoBinding itemNewsVideoBinding;
    FragmentTransaction ft;
    OnItemClickListener.OnItemClickCallback onItemClickCallback, onItemClickShareCallback;

    public NewsFeedAdapter(Context cxt, ArrayList<NewsFeedDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback, FragmentTransaction ft, OnItemClickListener.OnItemClickCallback onItemClickShareCallback) {
        this.cxt = cxt;
        this.list = list;
        this.ft = ft;
        this.onItemClickCallback = onItemClickCallback;
        this.onItemClickShareCallback = onItemClickShareCallback;
        inflater = LayoutInflater.from(cxt);
    }

    @NonNull
    @Override
    public NewsFeedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        itemNewsVideoBinding = DataBindingUtil.inflate(inflater, R.layout.item_news_video, parent, false);
        return new ViewHolder(itemNewsVideoBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(NewsFeedAdapter.ViewHolder holder, int position) {
        itemNewsVideoBinding = holder.itemNewsVideoBinding;
        // A type of "News" (case ignored) shows the media image with no
        // play icon. Any other type is handled as a video with a thumbnail. A null news type
        // throws here.
        boolean isNews = list.get(position).getNewsType().equalsIgnoreCase("News");
        if (isNews) {
            itemNewsVideoBinding.title.setText("" + list.get(position).getTitle());
            Picasso.with(cxt).load(list.get(position).getMedia()).error(R.drawable.no_news_image).into(itemNewsVideoBinding.imageNews);
            itemNewsVideoBinding.playIcon.setVisibility(View.GONE);
        } else {
            try {
                // Any exception from here on, such as one for a malformed link, is caught below
                // and only logged.
                String videoId = extractYoutubeId(list.get(position).getUrl());
                // The thumbnail address is the fixed image host prefix, then the id, then
                // "/0.jpg"; id "abc123" gives a path ending in "/vi/abc123/0.jpg".
                String img_url = "http://img.youtube.com/vi/" + videoId + "/0.jpg";
                itemNewsVideoBinding.playIcon.setVisibility(View.VISIBLE);
                itemNewsVideoBinding.title.setText("" + list.get(position).getTitle());
                // If the thumbnail fails to load, Picasso shows the no_news_image drawable
                // instead.
                Picasso.with(cxt).load(img_url).error(R.drawable.no_news_image).into(itemNewsVideoBinding.imageNews);
            } catch (Exception e) {
                Log.v("Exception on success", " " + e);
            }
        }

        // Each listener keeps the position it was bound with and passes it to its callback on
        // click.
        itemNewsVideoBinding.share.setOnClickListener(new OnItemClickListener(position, onItemClickShareCallback));
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemNewsVideoBinding itemNewsVideoBinding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // findBinding returns the binding that DataBindingUtil.inflate attached to this root,
            // so the holder must be built from a view inflated that way.
            itemNewsVideoBinding = DataBindingUtil.findBinding(itemView);
        }
    }

    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        // A link without a query (a short link) has no v parameter, so no id.
        if (query == null) {
            return null;
        }
        // Splits the query into key=value pairs; for "v=abc123&t=10" the loop sees "v=abc123" then
        // "t=10" and returns "abc123". If several v pairs appear the last one wins, and with none
        // the result is null.
        String[] pairs = query.split("&");
        String id = null;
        for (String row : pairs) {
            String[] keyValue = row.split("=");
            if (keyValue[0].equals("v")) {
                id = keyValue[1];
            }
            Log.v("Exception ", " " + id);

        }
        return id;
    }
}
