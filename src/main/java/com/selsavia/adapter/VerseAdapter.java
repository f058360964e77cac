/*
 * Lists verse comparison results, one row per entry. Each row shows the sura title, its Arabic
 * title and a "Verse - n" label built from the entry's index. Tapping a row passes its position to
 * the click callback, which can look the entry up in the same list.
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
import com.selsavia.databinding.ItemSuraBinding;
import com.selsavia.dto.VerseCompareDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;

import java.util.ArrayList;

public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.ViewHolder> {
    Context cxt;
    ArrayList<VerseCompareDTO> list;
    /**
     * Holds the binding of the most recently created or bound row; onBindViewHolder replaces it
     * with the holder's own binding before using it.
     */
    ItemSuraBinding itemSuraBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    LayoutInflater inflater;
    public VerseAdapter(Context cxt, ArrayList<VerseCompareDTO> list,OnItemClickListener.OnItemClickCallback onItemClickCallback){
        this.cxt=cxt;
        this.list=list;
        this.onItemClickCallback=onItemClickCallback;
        inflater=LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemSuraBinding= DataBindingUtil.inflate(inflater,R.layout.item_sura,parent,false);
        return new ViewHolder(itemSuraBinding.getRoot());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only rebound at the row it was
        // created for.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        itemSuraBinding=holder.itemSuraBinding;

        // A blank title or Arabic title leaves the text view unchanged rather than clearing it.
        if(!UtilMethod.isStringNullOrBlank(list.get(position).getSura_title())){
            itemSuraBinding.tvTitle.setText(""+list.get(position).getSura_title());
        }

        if(!UtilMethod.isStringNullOrBlank(list.get(position).getSura_title_ar())){
            itemSuraBinding.tvTitleAr.setText(""+list.get(position).getSura_title_ar());
        }

        // For an entry with index 12 the label reads "Verse - 12".
        String verse="Verse - "+list.get(position).getIndex();
        itemSuraBinding.verse.setText(""+verse);

        holder.itemView.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemSuraBinding itemSuraBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemSuraBinding= DataBindingUtil.findBinding(itemView);
        }
    }
}
