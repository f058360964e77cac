/*
 * Shows a single news item as an image-only card: the row's title is hidden and the item's media
 * image is loaded with Picasso. getItemCount caps the count at one, so only the first element of
 * the supplied list is ever bound. The row and its share button each get a listener tied to the
 * bound position, and these listeners report to the callbacks given to the constructor.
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
import com.selsavia.databinding.ItemNewsBinding;
import com.selsavia.dto.NewsFeedDTO;
import com.selsavia.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class NewsFeedAdapter1 extends RecyclerView.Adapter<NewsFeedAdapter1.ViewHolder> {
    Context cxt;
    ArrayList<NewsFeedDTO> list;
    LayoutInflater inflater;
    ItemNewsBinding itemNewsBinding;
    FragmentTransaction ft;
    OnItemClickListener.OnItemClickCallback onItemClickCallback, onItemClickShareCallback;

    public NewsFeedAdapter1(Context cxt, ArrayList<NewsFeedDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback, FragmentTransaction ft, OnItemClickListener.OnItemClickCallback onItemClickShareCallback) {
        this.cxt = cxt;
        this.list = list;
        this.ft = ft;
        this.onItemClickCallback = onItemClickCallback;
        this.onItemClickShareCallback = onItemClickShareCallback;
        inflater = LayoutInflater.from(cxt);
    }

    @NonNull
    @Override
    public NewsFeedAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself; the ViewHolder
        // later recovers this binding with findBinding.
        itemNewsBinding = DataBindingUtil.inflate(inflater, R.layout.item_news, parent, false);
        return new ViewHolder(itemNewsBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(NewsFeedAdapter1.ViewHolder holder, int position) {
        itemNewsBinding = holder.itemNewsBinding;
        // The title is hidden in this layout whatever the item holds.
        itemNewsBinding.title.setVisibility(View.GONE);
        // The no_news_image drawable is shown when the media load fails.
        Picasso.with(cxt).load(list.get(position).getMedia()).error(R.drawable.no_news_image).into(itemNewsBinding.imageNews);
        itemNewsBinding.share.setOnClickListener(new OnItemClickListener(position, onItemClickShareCallback));
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        // A list of five items yields 1, a one-item list yields 1 and an empty list yields 0.
        if (list.size() > 1) {
            return 1;
        } else {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemNewsBinding itemNewsBinding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemNewsBinding = DataBindingUtil.findBinding(itemView);
        }
    }

    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        // A link without a query (a short link) has no v parameter, so no id.
        if (query == null) {
            return null;
        }
        // The query is split on "&" and each pair on "="; the value of the last "v" key is
        // returned, or null when there is none.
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
