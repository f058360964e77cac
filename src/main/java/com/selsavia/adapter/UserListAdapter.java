/*
 * Shows a checkbox list of users with name, email and phone. Each row's checked state is kept in
 * the static UserListActivity.userListDTO list at the same position. The constructor loads the
 * users selected earlier, saved under "user_list". When a row is bound and its id is found there,
 * the row is ticked and that saved entry is used up. Checkbox changes write the new state back
 * into the activity's list, so that list must line up with list position by position and be at
 * least as long.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.UserListActivity;
import com.selsavia.databinding.ItemUserListBinding;
import com.selsavia.dto.UserListDTO;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.UtilMethod;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    Context cxt;
    ArrayList<UserListDTO> list;
    /**
     * Saved selection loaded once in the constructor; entries are removed as their rows are bound,
     * so it shrinks over the adapter's life.
     */
    ArrayList<UserListDTO> selected_user_list;
    ItemUserListBinding itemUserListBinding;
    LayoutInflater inflater;
    String user_id;
    OnItemClickListener.OnItemClickCallback onItemClickCallback;
    public  static int selectedposition=-1;
    public UserListAdapter(Context cxt, ArrayList<UserListDTO> list,OnItemClickListener.OnItemClickCallback onItemClickCallback){
        this.list=list;
        this.cxt=cxt;
        this.onItemClickCallback=onItemClickCallback;

        inflater= LayoutInflater.from(cxt);
        selected_user_list= UtilMethod.getArrayList1(cxt,"user_list");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemUserListBinding= DataBindingUtil.inflate(inflater,R.layout.item_user_list,parent,false);
        return new ViewHolder(itemUserListBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        ItemUserListBinding itemUserListBinding=holder.itemUserListBinding;

        // The listener is set before the saved-selection loop, so the setChecked(true) there also
        // runs it. It captures the position at bind time and reads the activity's list at that
        // index, not this adapter's list.
        itemUserListBinding.cbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserListDTO userListDTO=UserListActivity.userListDTO.get(position);
                if(isChecked){
                    userListDTO.setChecked(true);

                }
                else{
                    userListDTO.setChecked(false);
                }

                UserListActivity.userListDTO.set(position,userListDTO);

            }
        });

        // This local shadows the user_id field and is the value the saved entries are compared
        // with.
        String user_id=list.get(position).getId();
        if(selected_user_list!=null){

            // Ids are matched case-insensitively and the first match wins. This loop only sets
            // checks and never clears one. A match leaves the saved list, so only the row's first
            // bind ticks it and a later rebind keeps the user's own choice.
            for(int i=0;i<selected_user_list.size();i++){

                if(selected_user_list.get(i).getId().equalsIgnoreCase(user_id)){
                    itemUserListBinding.cbUser.setChecked(true);
                    UserListDTO userListDTO=list.get(position);
                    userListDTO.setChecked(true);
                    UserListActivity.userListDTO.set(position,userListDTO);
                    selected_user_list.remove(i);
                    break;
                }
            }

        }

        // A null first or last name appears as the text "null" through string concatenation.
        itemUserListBinding.tvName.setText(list.get(position).getFirst_name()+" "+list.get(position).getLast_name());
        // A blank email or phone hides its text view; the other branch sets the text without
        // changing visibility.
        if(UtilMethod.isStringNullOrBlank(list.get(position).getEmail())){
            itemUserListBinding.tvEmail.setVisibility(View.GONE);
        }
        else{
            itemUserListBinding.tvEmail.setText(""+list.get(position).getEmail());
        }
        if(UtilMethod.isStringNullOrBlank(list.get(position).getPhone_number())){
            itemUserListBinding.tvPhoneNum.setVisibility(View.GONE);
        }
        else{
            itemUserListBinding.tvPhoneNum.setText(""+list.get(position).getPhone_number());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("user_id",list.get(position).getId());
                intent.putExtra("user_first_name",list.get(position).getFirst_name());
                intent.putExtra("user_last_name",list.get(position).getLast_name());
                intent.putExtra("user_email",list.get(position).getEmail());
                intent.putExtra("user_phone_num",list.get(position).getPhone_number());
            }
        });
    }



    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own holder pool, so a holder is
        // only rebound at the row it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemUserListBinding itemUserListBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            itemUserListBinding= DataBindingUtil.findBinding(itemView);
        }
    }
}
