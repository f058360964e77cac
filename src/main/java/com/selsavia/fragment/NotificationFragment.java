/*
 * Lists the signed-in user's notifications. Once the view exists, it checks the network, requests
 * the notifications endpoint with the session token through SSVolleyApiTask, turns the data array
 * of the reply into NotificationDTO rows with Gson, and shows them through a NotificationAdapter.
 * The back button and bottom bar, which includes a More entry, navigate away: each new screen
 * replaces R.id.container on the back stack, while home starts MainActivity and finishes the
 * current activity.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.NotificationAdapter;
import com.selsavia.databinding.FragmentNotificationBinding;
import com.selsavia.dto.NotificationDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's notifications, in the order the server lists them (newest first).
 */
public class NotificationFragment extends Fragment implements AppConstants, View.OnClickListener {

    /**
     * cxt, utilities and appSession are set in onViewCreated from getActivity() and stay null
     * before that, so callNotificationAPI must not run earlier.
     */
    Context cxt;
    Utilities utilities;
    AppSession appSession;
    FragmentNotificationBinding fragmentNotificationBinding;
    /**
     * Each reply replaces the list rather than adding to it, so a later call shows only the newer
     * rows.
     */
    ArrayList<NotificationDTO> list = new ArrayList<>();

    /**
     * The same callback is passed twice to NotificationAdapter, so both of the listener slots it
     * takes share it.
     */
    OnItemClickListener.OnItemClickCallback onItemClick = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because the reply callback and onClick reach the views
        // through it after this method returns.
        fragmentNotificationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
        return fragmentNotificationBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        fragmentNotificationBinding.back.setOnClickListener(this);
        fragmentNotificationBinding.dashboardLayout.setOnClickListener(this);
        fragmentNotificationBinding.selsaviaTv.setOnClickListener(this);
        fragmentNotificationBinding.newsLayout.setOnClickListener(this);
        fragmentNotificationBinding.quranLayout.setOnClickListener(this);
        // Unlike the donation list's bar, this bar also has a More entry, which opens
        // MoreGridFragment.
        fragmentNotificationBinding.moreLayout.setOnClickListener(this);

        // This runs on every view creation, including a return from the back stack, so the
        // notifications are fetched again each time.
        callNotificationAPI();
    }

    public void callNotificationAPI() {
        // With no network, a dialog is shown, no request is sent, and the RecyclerView gets no
        // adapter.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            // The callback receives the raw reply text. Any parse failure, such as a reply with no
            // data array, is printed and leaves the list unshown.
            @Override
            public void onTaskCompleted(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    // The anonymous TypeToken subclass keeps the generic
                    // ArrayList<NotificationDTO> type, which a plain class literal would erase, so
                    // Gson builds NotificationDTO items rather than maps.
                    Type type = new TypeToken<ArrayList<NotificationDTO>>() {
                    }.getType();
                    list = new Gson().fromJson(jsonArray.toString(), type);
                    // The layout manager and adapter are set only once a reply is parsed, so the
                    // list stays blank until then.
                    fragmentNotificationBinding.rvNotificationList.setLayoutManager(new LinearLayoutManager(cxt));
                    fragmentNotificationBinding.rvNotificationList.setAdapter(new NotificationAdapter(cxt, list, onItemClick, onItemClick));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Concatenating with "" turns a null token into the text "null" instead of throwing.
        new SSVolleyApiTask(cxt, BASE_URL + "notifications", onTaskCompleted, new ArrayList<HashMap<String, String>>(),
                null, "" + appSession.getToken(), 0, true);
    }

    @Override
    public void onClick(View v) {
        // fragment stays null for back and home, which leave the screen on their own, so the
        // shared transaction below is skipped for them.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (v == fragmentNotificationBinding.back) {
            getActivity().onBackPressed();
        } else if (v == fragmentNotificationBinding.dashboardLayout) {
            Intent intent = new Intent(cxt, MainActivity.class);
            // Home starts MainActivity anew, and with no saved state it opens on the home screen.
            // The current activity is then finished rather than popped.
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        } else if (v == fragmentNotificationBinding.quranLayout) {
            fragment = new QuranFragment();
        } else if (v == fragmentNotificationBinding.moreLayout) {
            // From the grid, a tap on a tile goes on the back stack as well, so back can return
            // through the grid to this list.
            fragment = new MoreGridFragment();
        } else if (v == fragmentNotificationBinding.newsLayout) {
            fragment = new NewsDetailsFragment();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
        } else if (v == fragmentNotificationBinding.selsaviaTv) {
            fragment = new NewsDetailsFragment();
            bundle.putString("news_url", "https://community.example/tv/");
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            // With addToBackStack, back returns to this list, which then fetches the notifications
            // again in onViewCreated.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
