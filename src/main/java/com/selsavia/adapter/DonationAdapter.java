/*
 * Binds DonationDTO records to RecyclerView rows inflated from item_donation through data binding.
 * onCreateViewHolder inflates a binding, the ViewHolder recovers it from the root view, and
 * onBindViewHolder fills the transaction id, donor name, dollar amount and creation date from the
 * entry at that position. The adapter keeps the caller's list itself, so the item count follows
 * that list.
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
import com.selsavia.databinding.ItemDonationBinding;
import com.selsavia.dto.DonationDTO;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;

public class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.ViewHolder> {
    Context cxt;
    LayoutInflater inflater;
    /**
     * Holds only the most recently inflated binding; onBindViewHolder uses each holder's own
     * binding, so this field is tied to no particular row.
     */
    ItemDonationBinding itemDonationBinding;
    ArrayList<DonationDTO>list;
    Utilities utilities;

    public DonationAdapter(Context cxt, ArrayList<DonationDTO> list) {

        this.cxt = cxt;
        this.list = list;
        inflater = LayoutInflater.from(cxt);
        utilities=Utilities.getInstance(cxt);
    }

    @NonNull
    @Override
    public DonationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemDonationBinding = DataBindingUtil.inflate(inflater, R.layout.item_donation, parent, false);
        return new ViewHolder(itemDonationBinding.getRoot());


    }

    @Override
    public void onBindViewHolder(@NonNull DonationAdapter.ViewHolder holder, int position) {
        ItemDonationBinding itemDonationBinding= holder.itemDonationBinding;
        itemDonationBinding.transactionId.setText("#"+list.get(position).getTransactionId());
        itemDonationBinding.tvName.setText(""+list.get(position).getDonorName());
        // A null or blank amount keeps 0.0, so the row shows a formatted zero; "12.5" parses to
        // 12.5f. Text that Float.parseFloat rejects throws NumberFormatException, which this
        // method does not catch.
        float amount=0.0f;
        if (!UtilMethod.isStringNullOrBlank(list.get(position).getAmount())){
            amount= Float.parseFloat(list.get(position).getAmount());
        }
        // The last row hides its divider view; any other row shows it again.
        if (position+1==list.size()){
            itemDonationBinding.view.setVisibility(View.GONE);
        } else {
            itemDonationBinding.view.setVisibility(View.VISIBLE);
        }
        itemDonationBinding.tvAmount.setText("$"+ utilities.getFormatedAmountString(amount));

        itemDonationBinding.tvDate.setText(""+list.get(position).getCreatedAt());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemDonationBinding itemDonationBinding;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // findBinding returns the binding that DataBindingUtil.inflate attached to itemView,
            // which is why holders are only built from roots inflated that way.
            itemDonationBinding = DataBindingUtil.findBinding(itemView);
        }
    }
}
