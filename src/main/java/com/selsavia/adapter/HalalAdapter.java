/*
 * Shows NearByDto.Response.Venue entries as RecyclerView rows from item_halal, with name, address
 * and distance. The name and divider are set first; address and distance are read from the venue's
 * location inside a try block, where any exception is logged and the remaining fields of that row
 * are left as they were.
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
import com.selsavia.databinding.ItemHalalBinding;
import com.selsavia.dto.NearByDto;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class HalalAdapter extends RecyclerView.Adapter<HalalAdapter.ViewHolder> {
    /**
     * Holds only the last inflated binding; rows use the binding kept in their own holder.
     */
    ItemHalalBinding itemQuadriBinding;
    LayoutInflater inflater;
    ArrayList<NearByDto.Response.Venue> list;
    Context cxt;
    Utilities utilities;
    public HalalAdapter(Context cxt,ArrayList<NearByDto.Response.Venue> list) {
        this.list = list;
        this.cxt=cxt;
        utilities=Utilities.getInstance(cxt);
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemQuadriBinding = DataBindingUtil.inflate(inflater, R.layout.item_halal, parent, false);
        return new HalalAdapter.ViewHolder(itemQuadriBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(HalalAdapter.ViewHolder holder, int position) {
        ItemHalalBinding itemQuadriBinding=holder.itemQuadriBinding;
        itemQuadriBinding.tvName.setText(""+list.get(position).getName());
        if (position+1==list.size()){
            itemQuadriBinding.view.setVisibility(View.GONE);
        }
       // A venue whose getLocation() returns null throws here; the catch logs it and leaves
       // address and distance unset for this bind.
       try {
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getLocation().getAddress())){
                itemQuadriBinding.tvAddress.setText(""+list.get(position).getLocation().getAddress() );

            }else {
                itemQuadriBinding.tvAddress.setText("");
            }

           // Distance arrives in meters and is divided by 1000f before formatting, so 1500 becomes
           // 1.5f and is shown as the formatted value followed by " km".
           int distanceInMeters= list.get(position).getLocation().getDistance();
           float distanceInKm= distanceInMeters/1000f;
            itemQuadriBinding.tvDistance.setText(""+ utilities.getFormatedDistance(distanceInKm)+" km");

        }catch (Exception e){
            Log.v("New Data Exception "," "+e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands a
     * recycled holder back to the same position and creates a new holder for each other one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemHalalBinding itemQuadriBinding;
        public ViewHolder(View itemView) {
            super(itemView);
            itemQuadriBinding = DataBindingUtil.findBinding(itemView);

        }
    }
}
