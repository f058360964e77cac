/*
 * Supplies a BaseAdapter grid whose cells, inflated from item_gridview_image, each show one image
 * that Glide loads from the string at that index of the caller's list. Cells are recycled through
 * the view-holder pattern: a new cell stores its holder as the view tag, and a reused cell reads
 * it back.
 */
package com.selsavia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selsavia.R;
import com.selsavia.utils.OnItemClickListener;

import java.util.ArrayList;

public class GridViewImageAdapter extends BaseAdapter {

    private Activity context;

    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    private ArrayList<String> images;
    LayoutInflater inflater;
    GridViewImageAdapter dashboardAdapter;

    public GridViewImageAdapter(Activity context, ArrayList<String> images, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        inflater=LayoutInflater.from(this.context);
        this.onItemClickCallback=onItemClickCallback;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the image string at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is made on each call, but for a recycled view it is replaced by the one
        // stored in the view's tag, which already points at that view's ImageView.
        GridViewImageAdapter.ViewHolder holder = new GridViewImageAdapter.ViewHolder();
        if (view == null)
        {
            try{
                view=inflater.inflate(R.layout.item_gridview_image, null);
                holder.ivGallary = (ImageView) view.findViewById(R.id.iv_gallary);
                view.setTag(holder);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            holder = (GridViewImageAdapter.ViewHolder) view.getTag();

        Glide.with(context).load(images.get(i)).into(holder.ivGallary);

        return view;
    }
    public class ViewHolder{
        ImageView ivGallary;
    }
}
