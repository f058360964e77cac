/*
 * Fills a grid of menu tiles from item_services1, taking labels from the given string array and
 * choosing icons by fixed position. The tile count equals the array length, and the text and icon
 * for each index are wired directly in getView.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavia.R;

public class MoreGridAdapter extends BaseAdapter {

    Context cxt;
    String []list;

    public MoreGridAdapter(Context cxt, String[] list) {
        this.cxt=cxt;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers cannot read tile data through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled view is reused as it is; both child views are looked up again on each call
        // because no holder is stored.
        if (view==null){
            view= LayoutInflater.from(cxt).inflate(R.layout.item_services1,viewGroup,false);
        }
        TextView textView=view.findViewById(R.id.tv_name);
        ImageView imageView=view.findViewById(R.id.service_image);
        // Index 6 takes its label from a string resource instead of the array, yet the array still
        // needs at least seven entries for that tile to be counted.
        if (i==6){
            textView.setText(""+cxt.getResources().getString(R.string.barkelou));

        }else {
            textView.setText(""+list[i]);
        }

        // Icons are set only for indexes 0 to 7; a tile at index 8 or later keeps whatever
        // drawable its view already had.
        if (i==0){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.prayer_icon));
        }else  if (i==1){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.quran_icon));

        }else  if (i==2){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.khasidas_icon));

        }else  if (i==3){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.mosque_icon));

        }else  if (i==4){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.dahira_icon));

        }else  if (i==5){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.zahira));

        }else  if (i==6){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.donation));

        }else  if (i==7){
            imageView.setImageDrawable(cxt.getResources().getDrawable(R.drawable.murid));
        }
        return view;
    }
}
