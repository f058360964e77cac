/*
 * Feeds a grid where each cell is a bare ImageView created in code, with no layout file, and Glide
 * loads the string at that index into it. Each cell forwards taps to the supplied callback with
 * its position through OnItemClickListener.
 */
package com.selsavia.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    private Activity context;
    private ArrayList<String> images;
    private OnItemClickListener.OnItemClickCallback onItemClickCallback;
    AppSession appSession;

    Utilities utilities;
    public ImageAdapter(Activity context, ArrayList<String> images, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.onItemClickCallback=onItemClickCallback;
        this.images = images;
    }
    @Override
    public int getCount() {
        Log.i("image____", "img" + images);
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView img;
        if (view == null)
        {
            // New cells are fixed at 300 by 300 pixels and stretched with FIT_XY, so images fill
            // the square without keeping their aspect ratio.
            img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setLayoutParams(new AbsListView.LayoutParams(300, 300));
        }
        else
        {
            img = (ImageView) view;
        }
        // The listener is set on every call, since a recycled view may have served another
        // position before.
        img.setOnClickListener(new OnItemClickListener(i, onItemClickCallback));

        Log.i("IMAGE"," "+images);


        Glide.with(context).load(images.get(i)).into(img);
        return img;
    }
}
