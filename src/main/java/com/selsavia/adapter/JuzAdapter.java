/*
 * Lists JuzDTO entries as RecyclerView rows from item_juz, each showing the entry's name and a
 * label built from its start surah and start verse. A tap on a row reports its position to the
 * supplied callback through OnItemClickListener.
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
import com.selsavia.databinding.ItemJuzBinding;
import com.selsavia.dto.JuzDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;

import java.util.ArrayList;

public class JuzAdapter extends RecyclerView.Adapter<JuzAdapter.ViewHolder>{


    ItemJuzBinding itemJuzBinding;
    LayoutInflater inflater;
    ArrayList<JuzDTO> list;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    public Context cxt;




    public JuzAdapter(Context cxt,ArrayList<JuzDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.cxt=cxt;

        this.list = list;
        this.onItemClickCallback=onItemClickCallback;
        inflater = LayoutInflater.from(cxt);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemJuzBinding = DataBindingUtil.inflate(inflater, R.layout.item_juz, parent, false);
        return new JuzAdapter.ViewHolder(itemJuzBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull JuzAdapter.ViewHolder holder, int position) {
        // Overwrites the shared field with this holder's binding, so after any bind the field
        // points at the most recently bound row rather than the last inflated one.
        itemJuzBinding=holder.itemJuzBinding;
        // Missing parts are skipped: surah "A" with verse "5" gives "A - 5", surah only gives "A",
        // and verse only gives " - 5".
        String title="";
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getStartSurah())){
            title=list.get(position).getStartSurah();
        }
          if (!UtilMethod.isStringNullOrBlank(list.get(position).getStartVerse())){
              title=title+" - "+list.get(position).getStartVerse();
        }

        itemJuzBinding.tvSurah.setText(""+title);

        itemJuzBinding.tvJuz.setText(""+list.get(position).getName());
        if (list.size()-1==position){
            itemJuzBinding.view.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time, so it reports the index this row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each position is its own view type, so a holder is never recycled from one position into
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemJuzBinding itemJuzBinding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemJuzBinding=DataBindingUtil.findBinding(itemView);
        }
    }

}
