/*
 * Shows a list of ringtones as rows with a title, a play/pause button and a check mark. The row at
 * the index held in pos shows the pause icon and every other row the play icon, and updateData
 * moves that index and redraws every row. The check mark comes from isSetRingtone, which compares
 * each row's id and the parsed alarm time with the notification list saved under
 * "notification_list". Taps on the play button go to one callback and taps on the whole row go to
 * the other, each with the row's position.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemRingtoneBinding;
import com.selsavia.dto.NotificationDTO1;
import com.selsavia.dto.PrayerDetailDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.ViewHolder> {
    Context cxt;
    ArrayList<PrayerDetailDTO> list;
    ItemRingtoneBinding itemRingtoneBinding;
    LayoutInflater inflater;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    OnItemClickListener.OnItemClickCallback onSetNotificationItemClickCallback;
    /**
     * Index of the row drawn with the pause icon; a value outside 0..size-1 leaves every row
     * showing play.
     */
    int pos;
    /**
     * Alarm date string parsed by isSetRingtone on each call; it must be in a form formateDate1
     * accepts, because getTime is called directly on the parsed result.
     */
    String date_alarm;
    Utilities utilities;
    public RingtoneAdapter(Context cxt, ArrayList<PrayerDetailDTO> list, OnItemClickListener.OnItemClickCallback onItemClickCallback,int pos,OnItemClickListener.OnItemClickCallback onSetNotificationItemClickCallback,String date_alarm){
        this.cxt=cxt;
        this.list=list;
        this.date_alarm=date_alarm;
        this.pos=pos;
        utilities = Utilities.getInstance(cxt);
        this.onSetNotificationItemClickCallback=onSetNotificationItemClickCallback;
        this.onItemClickCallback=onItemClickCallback;
        inflater=LayoutInflater.from(cxt);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemRingtoneBinding= DataBindingUtil.inflate(inflater,R.layout.item_ringtone,parent,false);
        return new ViewHolder(itemRingtoneBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        ItemRingtoneBinding itemRingtoneBinding=holder.itemRingtoneBinding;
        itemRingtoneBinding.tvTitle.setText(""+list.get(position).getName());

        // Only the last row hides its divider; no branch here sets it back to visible.
        if(position+1==list.size()){
            itemRingtoneBinding.view.setVisibility(View.GONE);
        }

        if(position==pos){
            itemRingtoneBinding.play1.setImageDrawable(cxt.getResources().getDrawable(R.drawable.pause));
        }
        else{
            itemRingtoneBinding.play1.setImageDrawable(cxt.getResources().getDrawable(R.drawable.play));
        }

        // The id is turned into text with "" + so that it can be compared with the saved ringtone
        // ids, which are strings.
        boolean isSetRingtone=isSetRingtone(""+list.get(position).getId());
        if(isSetRingtone){
            itemRingtoneBinding.check.setVisibility(View.VISIBLE);
        }
        else{
            itemRingtoneBinding.check.setVisibility(View.INVISIBLE);
        }

        // Both listeners carry the bound position, so the callbacks can index into list with it.
        itemRingtoneBinding.play1.setOnClickListener(new OnItemClickListener(position,onItemClickCallback));

        holder.itemView.setOnClickListener(new OnItemClickListener(position,onSetNotificationItemClickCallback));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView keeps a separate holder pool per
        // row and only rebinds a holder at the row it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemRingtoneBinding itemRingtoneBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemRingtoneBinding= DataBindingUtil.findBinding(itemView);
        }
    }

    /**
     * Returns true when a saved notification has exactly the alarm's time in milliseconds and a
     * ringtone id equal to ringtone_id, ignoring case; the first match stops the scan. For
     * example, a saved entry whose millisecond equals the parsed date_alarm and whose ringtone id
     * is "4" ticks the row whose id is 4. A null saved list gives false. The list is read again on
     * every call, so each bind does a fresh read.
     */
    public boolean isSetRingtone(String ringtone_id){

        Date date=utilities.formateDate1(date_alarm);


        boolean matchFound=false;
        ArrayList<NotificationDTO1> savedList = UtilMethod.getArrayList(cxt,"notification_list");
        long alarm_time=date.getTime();

        if(savedList!=null){

            for(int i=0;i<savedList.size();i++){
                long millisecond=savedList.get(i).getMillisecond();
                String savedRingtoneId=savedList.get(i).getRingtone_id();
                if((alarm_time==millisecond) && (savedRingtoneId.equalsIgnoreCase(ringtone_id))){
                    matchFound=true;
                    break;
                }
            }
        }

        return  matchFound;
    }

    public void updateData(int pos){
        // Redraws every row, so the old pause row goes back to play and the new row shows pause.
        this.pos=pos;
        notifyDataSetChanged();
    }
}
