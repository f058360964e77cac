/*
 * Binds DahiraDTO entries to item_dahira rows. Each row shows a title built from name and
 * location, the address, and the contact name and number with "N/A" fallbacks. A distance in km is
 * shown when present, and a direction button appears only when both coordinates are set. Only that
 * button forwards clicks, passing the row position to the callback. getItemViewType returns the
 * position, so every position has its own view type and a holder is never rebound to a different
 * position.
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
import com.selsavia.databinding.ItemDahiraBinding;
import com.selsavia.dto.DahiraDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class DahiraAdapter extends RecyclerView.Adapter<DahiraAdapter.ViewHolder> {
    LayoutInflater inflater;
    Context cxt;
    ItemDahiraBinding itemDahiraBinding;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    ArrayList<DahiraDTO> list;
    Utilities utilities;

    public DahiraAdapter(Context cxt, ArrayList<DahiraDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {
        this.list = list;
        this.cxt = cxt;
        this.onItemClickCallback = onItemClickCallback;
        utilities = Utilities.getInstance(cxt);
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemDahiraBinding = DataBindingUtil.inflate(inflater, R.layout.item_dahira, viewGroup, false);
        return new ViewHolder(itemDahiraBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // The holder's binding field is named itemQuadriBinding but holds an ItemDahiraBinding.
        final ItemDahiraBinding viewDataBinding = viewHolder.itemQuadriBinding;
        String name = "";
        // The title joins the non-blank parts, for example name "Hall" and location "North" give
        // "Hall - North", and location alone gives "North".
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getName())) {
            name = "" + list.get(position).getName();
        }
       if (!UtilMethod.isStringNullOrBlank(list.get(position).getLocation())) {
            if (UtilMethod.isStringNullOrBlank(name)) {
                name = "" + list.get(position).getLocation();
            }else {
                name = name + " - " + list.get(position).getLocation();
            }
        }

        // With both parts blank, tvName keeps whatever text the layout or an earlier bind left in
        // it.
        if (!UtilMethod.isStringNullOrBlank(name)) {
            viewDataBinding.tvName.setText("" + name);
        }
       // There is no else branch; because each position has its own view type, a holder whose
       // divider was hidden on the last row is not reused for another position.
       if (position + 1 == list.size()) {
            viewDataBinding.view.setVisibility(View.GONE);
        }
        // A failure anywhere below, such as parseFloat on a non-numeric distance like "3 km", is
        // only logged and skips the remaining fields and the click listener for that row.
        try {

            if (!UtilMethod.isStringNullOrBlank(list.get(position).getAddress())){
                viewDataBinding.tvAddress.setText("" + list.get(position).getAddress());
            }else {
                viewDataBinding.tvAddress.setText( "");
            }
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getContactName())){
                viewDataBinding.tvContactName.setText( list.get(position).getContactName());
            }else {
                viewDataBinding.tvContactName.setText("N/A");
            }
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getContactNumber())){
                viewDataBinding.tvContactNumber.setText(list.get(position).getContactNumber());
            }else {
                viewDataBinding.tvContactNumber.setText("N/A");
            }
            String latitude = list.get(position).getLatitude();
            String longitude = list.get(position).getLongitude();
            String distance = list.get(position).getDistance();
            // The distance string is parsed as kilometres, for example "3.456" becomes 3.456f,
            // then formatted by getFormatedDistance with " km" appended.
            if (!UtilMethod.isStringNullOrBlank(distance)){
                float distanceInKm = Float.parseFloat(distance);
                viewDataBinding.tvDistance.setText( utilities.getFormatedDistance(distanceInKm)+" km");
                viewDataBinding.distLayout.setVisibility(View.VISIBLE);
            }else {
                viewDataBinding.distLayout.setVisibility(View.GONE);
            }
            // A blank latitude or longitude hides the button; the coordinates are not otherwise
            // used here.
            if (UtilMethod.isStringNullOrBlank(latitude) || UtilMethod.isStringNullOrBlank(longitude)){
                viewDataBinding.getDirection.setVisibility(View.GONE);
            }else {
                viewDataBinding.getDirection.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the button is hidden, and the callback receives
            // only the position, not the coordinates.
            viewDataBinding.getDirection.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
        } catch (Exception ex) {
            Log.v("New Data Exception ", " " + ex);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemDahiraBinding itemQuadriBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemQuadriBinding = DataBindingUtil.findBinding(itemView);
        }

    }


}
