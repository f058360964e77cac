/*
 * Fills a fixed set of service tiles, taking each name from the given array and choosing each icon
 * by position. pos works as a mode switch. With -1 there are seven tiles, and tile 6 shows list[6]
 * with a "more" icon. With any other value there are eight tiles: tile 6 shows the barkelou string
 * with a donation icon and tile 7 shows list[7]. updatePos changes the mode and redraws, and every
 * tile reports its position to the single click callback.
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
import com.selsavia.databinding.ItemServicesBinding;
import com.selsavia.utils.OnItemClickListener;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    Context cxt;
    /**
     * -1 selects the seven-tile layout; any other value selects eight tiles.
     */
    int pos;
    ItemServicesBinding itemServicesBinding;
    LayoutInflater inflater;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    /**
     * Must hold at least 7 entries in the -1 mode and at least 8 otherwise. Every index below
     * getItemCount() is read from it, except index 6 in the eight-tile mode.
     */
    String [] list;

    public ServiceAdapter(Context cxt,String [] list,OnItemClickListener.OnItemClickCallback onItemClickCallback,int pos){
        this.list=list;
        this.pos=pos;
        this.cxt=cxt;
        this.onItemClickCallback=onItemClickCallback;
        inflater= LayoutInflater.from(cxt);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemServicesBinding= DataBindingUtil.inflate(inflater,R.layout.item_services,parent,false);
        return new ViewHolder(itemServicesBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
     ItemServicesBinding itemServicesBinding=holder.itemServicesBinding;

     if(pos==-1){
         itemServicesBinding.tvName.setText(""+list[position]);
     }
     else{
         // In the eight-tile mode, tile 6 takes its name from a string resource instead of the
         // array.
         if(position==6){
             itemServicesBinding.tvName.setText(""+cxt.getResources().getString(R.string.barkelou));
         }
         else{
             itemServicesBinding.tvName.setText(""+list[position]);
         }

     }

        // Icons are fixed for positions 0 to 7; for a position outside that range the image keeps
        // whatever drawable the layout supplies.
        if(position==0){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.prayer_icon));
        }
        else if(position==1){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.quran_icon));
        }
        else if(position==2){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.khasidas_icon));
        }
        else if(position==3){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.mosque_icon));
        }
        else if(position==4){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.dahira_icon));
        }
        else if(position==5){
            itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.zahira));
        }
        else if(position==6){
         if(pos==-1){
             itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.more_home_icon));

         }
         else{
             itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.donation));

         }
    }
        else if(position==7){
                itemServicesBinding.serviceImage.setImageDrawable(cxt.getResources().getDrawable(R.drawable.murid));
        }

        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemClickCallback));
    }

    @Override
    public int getItemCount() {
        // For example, pos -1 returns 7, and pos 0 or 3 returns 8.
        int count=7;
        if(pos==-1){
             count=7;
        }
        else{
            count=8;
        }
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemServicesBinding itemServicesBinding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemServicesBinding= DataBindingUtil.bind(itemView);
        }
    }

    /**
     * A full redraw is needed because the change adds or removes tile 7 and alters tile 6's name
     * and icon.
     */
    public void updatePos(int pos){
        this.pos=pos;
        notifyDataSetChanged();
    }
}
