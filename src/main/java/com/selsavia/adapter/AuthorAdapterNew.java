/*
 * Adapts AuthorDTONew titles into the item_quadri row layout for a RecyclerView, hiding the
 * divider on the final row and passing each row tap to the callback together with its position.
 * Bindings are kept per ViewHolder and found from the root view, which the adapter created through
 * DataBindingUtil.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemQuadriBinding;
import com.selsavia.dto.AuthorDTONew;
import com.selsavia.utils.OnItemClickListener;

import java.util.ArrayList;

public class AuthorAdapterNew extends RecyclerView.Adapter<AuthorAdapterNew.ViewHolder> {
    LayoutInflater inflater;
    Context cxt;
    /**
     * Overwritten by every inflation, so it refers to the newest row only; onBindViewHolder uses
     * the holder's binding instead.
     */
    ItemQuadriBinding itemQuadriBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    ArrayList<AuthorDTONew> list;

    public AuthorAdapterNew(Context cxt, ArrayList<AuthorDTONew> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.list = list;
        this.cxt = cxt;
        this.onItemClickCallback = onItemClickCallback;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemQuadriBinding = DataBindingUtil.inflate(inflater, R.layout.item_quadri, viewGroup, false);
        return new ViewHolder(itemQuadriBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final ItemQuadriBinding viewDataBinding = viewHolder.itemQuadriBinding;
        // Shows getTitle(); a null title is rendered as the text "null" because of the string
        // concatenation.
        viewDataBinding.tvName.setText("" + list.get(position).getTitle());
        // With 3 titles, only position 2 matches, so only the last row loses its divider.
        if (position + 1 == list.size()) {
            viewDataBinding.view.setVisibility(View.GONE);
        } else {
            // Recycled holders may still have the divider hidden
            viewDataBinding.view.setVisibility(View.VISIBLE);
        }
        // A fresh listener is created on each bind, carrying that bind's position to the callback.
        viewHolder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemQuadriBinding itemQuadriBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemQuadriBinding = DataBindingUtil.findBinding(itemView);
        }

    }


}
