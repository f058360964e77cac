/*
 * Lists the people on an invitation with their name, email, phone and status. For pending upcoming
 * invitations it also offers accept and reject buttons. The current user's id is read from
 * AppSession on each bind. The buttons appear only on a row whose user id matches that id, and
 * only while the type is "upcoming" and the status is "Pending"; every other row shows the status
 * text instead. Accept and reject taps go to separate callbacks, each with the row position.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.databinding.ItemZiharaDetailBinding;
import com.selsavia.dto.UserDTO;
import com.selsavia.dto.ZiharaDetailDTO;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class ZiharaDetailAdapter extends RecyclerView.Adapter<ZiharaDetailAdapter.ViewHolder> {
    ArrayList<ZiharaDetailDTO> list;
    LayoutInflater inflater;
    ItemZiharaDetailBinding itemZiharaDetailBinding;
    Context cxt;
    FragmentTransaction ft;
    OnItemClickListener.OnItemClickCallback onItemClickCallbackAccept,onItemClickCallbackReject;
    Utilities utilities;
    /**
     * Compared case-insensitively with "upcoming" on every bind, so it must be non-null.
     */
    String type;
    AppSession appSession;
    /**
     * Current user's id, refreshed from the session on each bind. While no user is stored it keeps
     * its last value, which is 0 before any user is found.
     */
    int user_id;
    public ZiharaDetailAdapter(Context cxt, ArrayList<ZiharaDetailDTO> list, FragmentTransaction ft, OnItemClickListener.OnItemClickCallback onItemClickCallbackAccept, OnItemClickListener.OnItemClickCallback onItemClickCallbackReject,String type){
    this.cxt=cxt;
    this.list=list;
    this.ft=ft;
    this.type=type;
    utilities=Utilities.getInstance(cxt);
    this.onItemClickCallbackAccept=onItemClickCallbackAccept;
    this.onItemClickCallbackReject=onItemClickCallbackReject;
    inflater=LayoutInflater.from(cxt);
    appSession=new AppSession(cxt);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemZiharaDetailBinding= DataBindingUtil.inflate(inflater,R.layout.item_zihara_detail,parent,false);
        return new ViewHolder(itemZiharaDetailBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        itemZiharaDetailBinding=holder.itemZiharaDetailBinding;

        // Builds the display name from whichever parts are present. First and last give "First
        // Last", a single part gives just that part, and neither gives "N/A".
        String name="";
        if(!UtilMethod.isStringNullOrBlank(list.get(position).getFirstName())){
            name=list.get(position).getFirstName();
        }

        if(!UtilMethod.isStringNullOrBlank(list.get(position).getLastName())){

            if(!UtilMethod.isStringNullOrBlank(name)){
                name=name+" "+list.get(position).getLastName();
            }
            else{
                name=list.get(position).getLastName();
            }
        }

        if(!UtilMethod.isStringNullOrBlank(name)){
            itemZiharaDetailBinding.tvName.setText(name);
        }
        else{
            itemZiharaDetailBinding.tvName.setText("N/A");
        }

        if(!UtilMethod.isStringNullOrBlank(""+list.get(position).getEmail())){
            itemZiharaDetailBinding.tvEmail.setText(list.get(position).getEmail());
            itemZiharaDetailBinding.tvEmail.setVisibility(View.VISIBLE);
        }
        else{
            itemZiharaDetailBinding.tvEmail.setVisibility(View.GONE);
        }

        if(!UtilMethod.isStringNullOrBlank(""+list.get(position).getPhoneNumber())){
            itemZiharaDetailBinding.tvPhoneNum.setText(""+list.get(position).getPhoneNumber());
            itemZiharaDetailBinding.tvPhoneNum.setVisibility(View.VISIBLE);
        }
        else{
            itemZiharaDetailBinding.tvPhoneNum.setVisibility(View.GONE);
        }

        // This adapter keeps the default view type, so holders are reused across positions; that
        // is why both branches set the divider's visibility.
        if(position+1==list.size()){
            itemZiharaDetailBinding.view.setVisibility(View.GONE);
        }
        else{
            itemZiharaDetailBinding.view.setVisibility(View.VISIBLE);
        }

       UserDTO userDTO= appSession.getUser();
        if(userDTO!=null){
            user_id=userDTO.getId();
        }

        // With type "upcoming", status "Pending" and the row's user id equal to user_id, the row
        // shows accept and reject and hides the status. Any other combination hides both buttons
        // and shows the status text. For example, with user_id 7, a Pending row with user id 7
        // shows the buttons, while a Pending row with user id 9 shows "Pending". Status is
        // compared ignoring case and must be non-null when type is upcoming.
        if(type.equalsIgnoreCase("upcoming")){
            if(list.get(position).getStatus().equalsIgnoreCase("Pending")) {
                if (list.get(position).getUserId() == user_id) {
                    itemZiharaDetailBinding.accept.setVisibility(View.VISIBLE);
                    itemZiharaDetailBinding.reject.setVisibility(View.VISIBLE);
                    itemZiharaDetailBinding.status.setVisibility(View.GONE);
                } else {
                    itemZiharaDetailBinding.accept.setVisibility(View.GONE);
                    itemZiharaDetailBinding.reject.setVisibility(View.GONE);
                    itemZiharaDetailBinding.status.setText("" + list.get(position).getStatus());
                    itemZiharaDetailBinding.status.setVisibility(View.VISIBLE);
                }
            }
            else{
                itemZiharaDetailBinding.accept.setVisibility(View.GONE);
                itemZiharaDetailBinding.reject.setVisibility(View.GONE);
                itemZiharaDetailBinding.status.setText("" + list.get(position).getStatus());
                itemZiharaDetailBinding.status.setVisibility(View.VISIBLE);
            }
        }
        else{
                itemZiharaDetailBinding.accept.setVisibility(View.GONE);
                itemZiharaDetailBinding.reject.setVisibility(View.GONE);
                itemZiharaDetailBinding.status.setText("" + list.get(position).getStatus());
                itemZiharaDetailBinding.status.setVisibility(View.VISIBLE);

            }

        // The listeners are attached even when the buttons are hidden; a button with visibility
        // GONE receives no taps.
        itemZiharaDetailBinding.accept.setOnClickListener(new OnItemClickListener(position,onItemClickCallbackAccept));
        itemZiharaDetailBinding.reject.setOnClickListener(new OnItemClickListener(position,onItemClickCallbackReject));


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemZiharaDetailBinding itemZiharaDetailBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemZiharaDetailBinding= DataBindingUtil.findBinding(itemView);
        }
    }
}
