/*
 * Shows the signed-in user's donations. Once the view exists, it checks the network, sends the
 * session token to the donations endpoint through SSVolleyApiTask, parses the data array of the
 * reply into DonationDTO rows with Gson, and hands them to a DonationAdapter. The back button and
 * bottom bar navigate away: each new screen replaces R.id.container and goes on the back stack,
 * except home, which starts MainActivity and finishes the current activity.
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
import com.selsavia.adapter.DonationAdapter;
import com.selsavia.databinding.FragmentBarkelouListBinding;
import com.selsavia.dto.DonationDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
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
 * The signed-in user's donations (Barkelou), as the server lists them.
 */
public class BarkelouListFragment extends Fragment implements AppConstants, View.OnClickListener {

    /**
     * cxt, utilities and appSession are set in onViewCreated from getActivity() and stay null
     * before that, so callDonationAPI must not run earlier.
     */
    Context cxt;
    Utilities utilities;
    AppSession appSession;
    FragmentBarkelouListBinding fragmentBarkelouListBinding;
    /**
     * Each reply replaces the list rather than adding to it, so a later call shows only the newer
     * rows.
     */
    ArrayList<DonationDTO> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because the reply callback and onClick reach the views
        // through it after this method returns.
        fragmentBarkelouListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_barkelou_list, container, false);
        return fragmentBarkelouListBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        fragmentBarkelouListBinding.back.setOnClickListener(this);
        fragmentBarkelouListBinding.dashboardLayout.setOnClickListener(this);
        fragmentBarkelouListBinding.selsaviaTv.setOnClickListener(this);
        fragmentBarkelouListBinding.newsLayout.setOnClickListener(this);
        fragmentBarkelouListBinding.quranLayout.setOnClickListener(this);

        // This runs on every view creation, including a return from the back stack, so the
        // donations are fetched again each time.
        callDonationAPI();
    }

    public void callDonationAPI() {
        // With no network, a dialog is shown, no request is sent, and the RecyclerView gets no
        // adapter.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }
        // The callback receives the raw reply text. Any parse failure, such as a reply with no
        // data array, is printed and leaves the list unshown.
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    // The anonymous TypeToken subclass keeps the generic ArrayList<DonationDTO>
                    // type, which a plain class literal would erase, so Gson builds DonationDTO
                    // items rather than maps.
                    Type type = new TypeToken<ArrayList<DonationDTO>>() {
                    }.getType();
                    list = new Gson().fromJson(jsonArray.toString(), type);
                    // The layout manager and adapter are set only once a reply is parsed, so the
                    // list stays blank until then.
                    fragmentBarkelouListBinding.donationList.setLayoutManager(new LinearLayoutManager(cxt));
                    fragmentBarkelouListBinding.donationList.setAdapter(new DonationAdapter(cxt, list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Concatenating with "" turns a null token into the text "null" instead of throwing.
        new SSVolleyApiTask(cxt, BASE_URL + "donations", onTaskCompleted, new ArrayList<HashMap<String, String>>(),
                null, "" + appSession.getToken(), 0, true);
    }

    @Override
    public void onClick(View v) {
        // fragment stays null for back and home, which leave the screen on their own, so the
        // shared transaction below is skipped for them.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (v == fragmentBarkelouListBinding.back) {
            getActivity().onBackPressed();
        } else if (v == fragmentBarkelouListBinding.dashboardLayout) {
            Intent intent = new Intent(cxt, MainActivity.class);
            // Home starts MainActivity anew and finishes the current one, instead of popping the
            // back stack.
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        } else if (v == fragmentBarkelouListBinding.quranLayout) {
            fragment = new QuranFragment();
        } else if (v == fragmentBarkelouListBinding.newsLayout) {
            fragment = new NewsDetailsFragment();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
        } else if (v == fragmentBarkelouListBinding.selsaviaTv) {
            fragment = new NewsDetailsFragment();
            bundle.putString("news_url", "https://community.example/tv/");
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            // With addToBackStack, back returns to this list, which then fetches again in
            // onViewCreated.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
