/*
 * Lists suras in RecyclerView rows built from a data-bound layout. Each row shows the Arabic title
 * and a title followed by the item's count in parentheses when that count is positive. The last
 * row hides its divider view, and each row reports its bound position to the single click
 * callback. getItemViewType returns the position itself, so every position has its own view type
 * and a holder is only rebound to the position it was created for.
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
import com.selsavia.databinding.ItemQuranBinding;
import com.selsavia.dto.SuraDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;

import java.util.ArrayList;

public class QuranAdapter extends RecyclerView.Adapter<QuranAdapter.ViewHolder> {
    Context cxt;
    ArrayList<SuraDTO> list;
    LayoutInflater inflater;
    ItemQuranBinding itemQuranBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;

    public QuranAdapter(Context cxt, ArrayList<SuraDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.cxt = cxt;
        this.list = list;
        this.onItemClickCallback = onItemClickCallback;
        inflater = LayoutInflater.from(cxt);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemQuranBinding itemQuranBinding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemQuranBinding = DataBindingUtil.findBinding(itemView);
        }
    }


    @NonNull
    @Override
    public QuranAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Scratch field; each row's binding is kept in its ViewHolder.
        itemQuranBinding = DataBindingUtil.inflate(inflater, R.layout.item_quran, parent, false);
        return new ViewHolder(itemQuranBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(QuranAdapter.ViewHolder holder, int position) {
        itemQuranBinding = holder.itemQuranBinding;

        // A blank or null title leaves the text view as it is rather than clearing it.
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getTitleAr())) {
            itemQuranBinding.tvTitleAr.setText("" + list.get(position).getTitleAr());
        }

        String title = "";
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getTitle())) {
            title = "" + list.get(position).getTitle();
        }
        // For the title "Abc" and a count of 7 the text becomes "Abc (7)"; a count of zero or
        // less, or a blank title, leaves the title unchanged.
        if (list.get(position).getCount() > 0) {
            if (!UtilMethod.isStringNullOrBlank(title)) {
                title = title + " (" + list.get(position).getCount() + ")";
            }
        }
        if (!UtilMethod.isStringNullOrBlank(title)) {
            itemQuranBinding.tvTitle.setText("" + title);
        }

        // Only the last row hides its divider; other rows keep the layout's own visibility for it,
        // and each position keeps its own view type.
        if (list.size() - 1 == position) {
            itemQuranBinding.view.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
