/*
 * Lists notifications in RecyclerView rows built from an inflated layout, showing each one's
 * title, message and creation time reformatted into a short month-day-year text. Row clicks report
 * the bound position to the item callback. removeItem and restoreItem edit the caller's list in
 * place and then notify the RecyclerView, so the list and what is shown stay in step. Every row
 * but the last shows a divider view.
 */
package com.selsavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.R;
import com.selsavia.dto.NotificationDTO;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private List<NotificationDTO> notificationList;
    /**
     * Scratch values shared by all binds; onBindViewHolder overwrites them for the row it is
     * binding, so they only ever hold the last-bound row's data.
     */
    String title = "", message = "", image = "", date = "";
    Context context;
    AppSession appSession;
    Utilities utilities;
    private OnItemClickListener.OnItemClickCallback onItemCallback, onItemCallDelete;

    public NotificationAdapter(Context context, List<NotificationDTO> notificationList, OnItemClickListener.OnItemClickCallback onItemCallback, OnItemClickListener.OnItemClickCallback onItemCallDelete) {
        this.context = context;
        this.notificationList = notificationList;
        appSession = new AppSession(context);
        this.onItemCallback = onItemCallback;
        this.onItemCallDelete = onItemCallDelete;
        utilities = Utilities.getInstance(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDate, tvDescription;
        ImageView iv_service;
        View view;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvDescription = view.findViewById(R.id.tv_description);
            iv_service = view.findViewById(R.id.iv_service);
            // The holder's view field is a child with the id view that acts as a divider, not the
            // row root.
            this.view = view.findViewById(R.id.view);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_for_notification, parent, false);
        return new MyViewHolder(viewItem);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener keeps this position, and a row shifted by an insert or remove gets a new
        // listener only when it is bound again.
        holder.itemView.setOnClickListener(new OnItemClickListener(position, onItemCallback));
        date = notificationList.get(position).getCreatedAt();
        title = notificationList.get(position).getTitle();
        image = notificationList.get(position).getImage() + "";
        message = notificationList.get(position).getMessage();
        // Empty or null fields clear the text, so a recycled row shows nothing of its last item.
        if (title != null && !title.equals("")) {
            holder.tvTitle.setText(title);
        } else {
            holder.tvTitle.setText("");
        }
        if (message != null && !message.equals("")) {
            holder.tvDescription.setText(message);
        } else {
            holder.tvDescription.setText("");
        }
        if (date != null && !date.equals("")) {
            // The stored time is reformatted for display; if it cannot be parsed,
            // parseDateToddMMyyyy returns null.
            holder.tvDate.setText(parseDateToddMMyyyy(date));
        } else {
            holder.tvDate.setText("");
        }
        if (image != null && !image.equals("")) {
        }
        // Only the last row hides its divider. Other rows set it visible again, since a recycled
        // holder may have been the last row before.
        if (notificationList.size() == position + 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Inserts into the list passed to the constructor, which is the caller's list object. position
     * must be between 0 and size inclusive. The list is changed before notifying, so the new count
     * is right when RecyclerView asks. The rows after it are bound again, so their click listeners
     * carry their new positions.
     */
    public void restoreItem(NotificationDTO item, int position) {
        notificationList.add(position, item);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, notificationList.size() - position);
    }

    /**
     * position must be an existing index. The list is changed before notifying, for the same
     * reasons as restoreItem.
     */
    public void removeItem(int position) {
        notificationList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, notificationList.size() - position);
    }

    /**
     * Parses the time as year-month-day followed by 24-hour hours, minutes and seconds, then
     * formats it as the abbreviated month name, the day and the four-digit year joined by hyphens.
     * Both formats use the device's default locale, so the month abbreviation follows it. If the
     * start of the text cannot be parsed, the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "MMM-dd-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
