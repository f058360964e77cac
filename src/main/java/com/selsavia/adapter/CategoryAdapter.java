/*
 * Binds CategoryDTO entries to item_category rows in a RecyclerView, showing each name and loading
 * its image with Picasso into profileImage. Row taps are passed to the callback along with the
 * adapter position. Each holder finds its binding from the root view that onCreateViewHolder
 * inflated through DataBindingUtil.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemCategoryBinding;
import com.selsavia.dto.CategoryDTO;
import com.selsavia.utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    LayoutInflater inflater;
    Context cxt;
    /**
     * Reassigned in both onCreateViewHolder and onBindViewHolder, so it only ever holds the
     * binding touched last.
     */
    ItemCategoryBinding itemCategoryBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    ArrayList<CategoryDTO> list;

    public CategoryAdapter(Context cxt, ArrayList<CategoryDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.cxt = cxt;
        this.list = list;
        this.onItemClickCallback = onItemClickCallback;
        inflater = LayoutInflater.from(cxt);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        itemCategoryBinding = DataBindingUtil.inflate(inflater, R.layout.item_category, viewGroup, false);
        return new ViewHolder(itemCategoryBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The shared field is reassigned to this holder's binding and used at once, so the reads
        // below target the row being bound.
        itemCategoryBinding = viewHolder.itemCategoryBinding;
        itemCategoryBinding.tvName.setText("" + list.get(i).getName());
        // The image loads asynchronously; user_icon is shown only if the load fails, and no
        // placeholder is set while loading.
        Picasso.with(cxt).load(list.get(i).getImage()).error(R.drawable.user_icon)
                .into(itemCategoryBinding.profileImage);

        // The position passed to the callback is the one captured in this bind.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener(i, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemCategoryBinding itemCategoryBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCategoryBinding = DataBindingUtil.findBinding(itemView);
        }

    }


}
