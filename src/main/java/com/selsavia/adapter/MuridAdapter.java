/*
 * Lists MuridDTO entries as RecyclerView rows from item_murid: a title combining name and
 * location, then address, contact name and number, an optional distance block and a direction
 * button. Text fields that are null or blank fall back to "" or "N/A", and the distance block and
 * direction button are hidden when their data is missing. Work inside the try block stops at the
 * first exception, which is logged, leaving the remaining fields of that row unset.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemMuridBinding;
import com.selsavia.dto.MuridDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class MuridAdapter extends RecyclerView.Adapter<MuridAdapter.ViewHolder> {
    /**
     * Holds only the binding inflated last; onBindViewHolder reads the holder's field instead.
     */
    ItemMuridBinding itemMuridBinding;
    LayoutInflater inflater;
    ArrayList<MuridDTO> list;
    Context cxt;
    Utilities utilities;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    public MuridAdapter(Context cxt,ArrayList<MuridDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.list = list;
        this.cxt=cxt;
        this.onItemClickCallback=onItemClickCallback;
        utilities=Utilities.getInstance(cxt);
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemMuridBinding = DataBindingUtil.inflate(inflater, R.layout.item_murid, parent, false);
        return new MuridAdapter.ViewHolder(itemMuridBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(MuridAdapter.ViewHolder holder, int position) {
        ItemMuridBinding itemQuadriBinding=holder.itemQuadriBinding;

        // Name "A" with location "B" gives "A - B", and either one alone gives just that part;
        // with both blank the title stays empty and tvName keeps its previous text.
        String title="";
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getName())){
            title=""+list.get(position).getName();
        }

        if (!UtilMethod.isStringNullOrBlank(list.get(position).getLocation())){
            if (UtilMethod.isStringNullOrBlank(title)){
                title=""+list.get(position).getLocation();
            }
            else {
                title=title+" - "+list.get(position).getLocation();
            }
        }
        if (!UtilMethod.isStringNullOrBlank(title)){
            itemQuadriBinding.tvName.setText(""+title);
        }


        if (position+1==list.size()){
            itemQuadriBinding.view.setVisibility(View.GONE);
        }
        try {
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getAddress())){
                itemQuadriBinding.tvAddress.setText(""+list.get(position).getAddress() );

            }else {
                itemQuadriBinding.tvAddress.setText("");
            }
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getContactName())){
                itemQuadriBinding.tvContactName.setText(list.get(position).getContactName() );

            }else {
                itemQuadriBinding.tvContactName.setText("N/A");
            }
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getContactNumber())){
                itemQuadriBinding.tvContactNumber.setText(list.get(position).getContactNumber());
            }
            else {
                itemQuadriBinding.tvContactNumber.setText("N/A");
            }

            String latitude=list.get(position).getLatitude();
            String longitude=list.get(position).getLongitude();
            // The "" prefix turns whatever getDistance returns into text before the blank check.
            // Float.parseFloat then reads it and it is formatted straight away with a " km"
            // suffix, with no division from meters as in the venue adapters. Text it cannot parse
            // throws into the catch, which skips the direction-button setup.
            String distance=""+list.get(position).getDistance();
            if (!UtilMethod.isStringNullOrBlank(distance)){
                float dist= Float.parseFloat(distance);
                itemQuadriBinding.tvDistance.setText(""+ utilities.getFormatedDistance(dist)+" km");
                itemQuadriBinding.distLayout.setVisibility(View.VISIBLE);
            }else {
                itemQuadriBinding.distLayout.setVisibility(View.GONE);
            }

            // The direction button appears only when both latitude and longitude are non-blank,
            // but its click listener is set either way.
            if (!UtilMethod.isStringNullOrBlank(latitude)&&!UtilMethod.isStringNullOrBlank(longitude)){
                itemQuadriBinding.getDirection.setVisibility(View.VISIBLE);
            }else {
                itemQuadriBinding.getDirection.setVisibility(View.GONE);
            }

            // Taps report the position this row had when bound, so the callback can look up the
            // entry.
            itemQuadriBinding.getDirection.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));

        }catch (Exception e){
            Log.v("New Data Exception "," "+e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Using the position as the view type gives each row its own holder pool, so a holder bound
     * for one position is not recycled into another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemMuridBinding itemQuadriBinding;
        public ViewHolder(View itemView) {
            super(itemView);
            itemQuadriBinding = DataBindingUtil.findBinding(itemView);

        }
    }

}
