/*
 * Lists invitations. Each row shows a title, the invitation time split into a month-year date and
 * a clock time, and the inviter's full name. The date and time are formatted through Utilities on
 * every bind and held in two shared fields before being joined. Tapping a row passes its position
 * to the click callback.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemZiharaBinding;
import com.selsavia.dto.ZiharaDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.List;

public class ZiharaAdapter extends RecyclerView.Adapter<ZiharaAdapter.ViewHolder> {
    ItemZiharaBinding itemZiharaBinding;
    List<ZiharaDTO> list;
    LayoutInflater inflater;
    Context cxt;
    OnItemClickListener.OnItemClickCallback onItemClick;
    public static int selectedposition=-1;
    /**
     * Scratch values overwritten on each bind; they only ever hold the most recently bound row's
     * date and time.
     */
    String date="",time="";
    Utilities utilities;
    public ZiharaAdapter(Context cxt, List<ZiharaDTO> list, OnItemClickListener.OnItemClickCallback onItemClick) {
        this.list=list;
        this.cxt=cxt;
        this.onItemClick=onItemClick;
        utilities = Utilities.getInstance(cxt);
        inflater= LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemZiharaBinding= DataBindingUtil.inflate(inflater,R.layout.item_zihara,parent,false);
        return new ViewHolder(itemZiharaBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemZiharaBinding itemZiharaBinding=holder.itemZiharaBinding;

        holder.itemView.setOnClickListener(new OnItemClickListener(position,onItemClick));


        // The date comes from the static formatter and the time from the instance one, both
        // reading the same invitation time; they are joined with two spaces below.
        date=Utilities.formateDatetoMonthYear(list.get(position).getInvitationTime());
        time=utilities.formateTime(list.get(position).getInvitationTime());

        if(!UtilMethod.isStringNullOrBlank(list.get(position).getTitle())){
            itemZiharaBinding.tvTitle.setText(""+list.get(position).getTitle());
        }
        else{
            // A blank title shows "N/A"; both branches set the text, so a row never keeps an
            // earlier title.
            itemZiharaBinding.tvTitle.setText("N/A");
        }


        // Only the last row hides its divider.
        if(position+1==list.size()){
            itemZiharaBinding.view.setVisibility(View.GONE);
        }

        itemZiharaBinding.tvDate.setText(date+"  "+time);
        itemZiharaBinding.tvUserName.setText(list.get(position).getFirstName()+" "+list.get(position).getLastName());

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only rebound at its own row.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemZiharaBinding itemZiharaBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemZiharaBinding= DataBindingUtil.findBinding(itemView);
        }
    }
}
