/*
 * Shows nearby venues as RecyclerView rows from item_khasidas, with name, address, distance and a
 * direction button. The name and divider are set first; address and distance come from the venue's
 * location inside a try block that logs any exception. The direction button is wired last, outside
 * that block, so it still reports its position to the callback when the location data fails.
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
import com.selsavia.databinding.ItemKhasidasBinding;
import com.selsavia.dto.NearByDto;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class MosqueAdapter extends RecyclerView.Adapter<MosqueAdapter.ViewHolder> {
    /**
     * Holds only the last inflated binding; binding uses the holder's own.
     */
    ItemKhasidasBinding itemQuadriBinding;
    LayoutInflater inflater;
    ArrayList<NearByDto.Response.Venue> list;
    Context cxt;
    Utilities utilities;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;

    public MosqueAdapter(Context cxt,ArrayList<NearByDto.Response.Venue> list, OnItemClickListener.OnItemClickCallback onItemClickCallback) {

        this.list = list;
        this.onItemClickCallback = onItemClickCallback;
        this.cxt = cxt;
        utilities = Utilities.getInstance(cxt);
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemQuadriBinding = DataBindingUtil.inflate(inflater, R.layout.item_khasidas, parent, false);
        return new MosqueAdapter.ViewHolder(itemQuadriBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(MosqueAdapter.ViewHolder holder, int position) {
        ItemKhasidasBinding itemQuadriBinding = holder.itemQuadriBinding;
        itemQuadriBinding.tvName.setText("" + list.get(position).getName());
        if (position + 1 == list.size()) {
            itemQuadriBinding.view.setVisibility(View.GONE);
        } else {
            // Recycled holders may still have the divider hidden
            itemQuadriBinding.view.setVisibility(View.VISIBLE);
        }
       // A venue whose getLocation() returns null throws here; the catch logs it and leaves
       // address and distance as the recycled row already had them.
       try {
            if (!UtilMethod.isStringNullOrBlank(list.get(position).getLocation().getAddress())) {
                itemQuadriBinding.tvAddress.setText("" + list.get(position).getLocation().getAddress());

            } else {
                itemQuadriBinding.tvAddress.setText("");
            }

            // getDistance gives meters, so 2350 becomes 2.35f before formatting and the " km"
            // suffix.
            int distanceInMeters = list.get(position).getLocation().getDistance();
           float distanceInKm= distanceInMeters/1000f;
            itemQuadriBinding.tvDistance.setText(""+ utilities.getFormatedDistance(distanceInKm)+" km");

        } catch (Exception e) {
            Log.v("New Data Exception ", " " + e);
        }
       // Only the direction button reports taps, passing the position this row had when it was
       // bound.
       itemQuadriBinding.getDirection.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemKhasidasBinding itemQuadriBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemQuadriBinding = DataBindingUtil.findBinding(itemView);

        }
    }
}
