/*
 * Lists the user's invitations as either "upcoming" or "past", and routes the header and
 * bottom-bar buttons to other screens in R.id.container. onViewCreated selects "upcoming" and
 * loads; the two toggle buttons restyle themselves, switch s_type and reload.
 * callTaskForZiharaList fetches the list for s_type and binds it to ZiharaAdapter, whose item
 * clicks open ZiharaDetailFragment with the invitation id and current type. An empty or null
 * upcoming list replaces this screen with AddUserFragment. s_type and sentList are shared between
 * the load, its callback and the click handler, so both reflect the latest request.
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.ZiharaAdapter;
import com.selsavia.databinding.FragmentZiharaBinding;
import com.selsavia.dto.ZiharaDTO;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZiharaFragment extends Fragment implements View.OnClickListener, AppConstants {

    FragmentZiharaBinding fragmentZiharaBinding;

    Context cxt;
    Utilities utilities;
    AppSession appSession;
    /**
     * Replaced on each load; the item-click callback reads entries from it by position.
     */
    List<ZiharaDTO> sentList;
    private ArrayList<HashMap<String, String>> parameterList;

    /**
     * Either "upcoming" or "past": it is sent with the request, decides the empty-list handling
     * and is forwarded to the detail screen.
     */
    String s_type = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentZiharaBinding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_zihara, container, false);
        return fragmentZiharaBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);
        sentList = new ArrayList<>();
        // Resets the adapter's static selected position to 0 before a list is shown.
        ZiharaAdapter.selectedposition = 0;

        fragmentZiharaBinding.ivAdd.setOnClickListener(this);
        fragmentZiharaBinding.back.setOnClickListener(this);
        fragmentZiharaBinding.llListView.setOnClickListener(this);
        fragmentZiharaBinding.llMapView.setOnClickListener(this);
        fragmentZiharaBinding.quranLayout.setOnClickListener(this);

        fragmentZiharaBinding.moreLayout.setOnClickListener(this);
        fragmentZiharaBinding.selsaviaTv.setOnClickListener(this);
        fragmentZiharaBinding.dashboardLayout.setOnClickListener(this);
        fragmentZiharaBinding.newsLayout.setOnClickListener(this);
        fragmentZiharaBinding.notification.setOnClickListener(this);


        // The first load always uses "upcoming".
        s_type = "upcoming";
        callTaskForZiharaList();

    }

    //Onclick Listeners

    @Override
    public void onClick(View v) {

        // Navigation branches: each replaces the container with a new fragment and adds the change
        // to the back stack so Back returns here.
        if (v == fragmentZiharaBinding.moreLayout) {
            Fragment fragment = new MoreGridFragment();
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();

        } else if (v == fragmentZiharaBinding.quranLayout) {
            Fragment fragment = new QuranFragment();
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();

        } else if (v == fragmentZiharaBinding.newsLayout) {
            Fragment fragment = new NewsDetailsFragment();
            // NewsDetailsFragment reads the page to show from its "news_url" argument.
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org-site.example/upcoming-events/");
            fragment.setArguments(bundle);
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();

        } else if (v == fragmentZiharaBinding.selsaviaTv) {
            Fragment fragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://org-site.example/media-tv/");
            fragment.setArguments(bundle);
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();

        } else if (v == fragmentZiharaBinding.dashboardLayout) {
            // Starts MainActivity and finishes the current activity, which drops this fragment and
            // its back stack.
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        } else if (v == fragmentZiharaBinding.back) {
            // Pops this screen off the back stack.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == fragmentZiharaBinding.notification) {
            // Add the fragment view to the container
            Fragment fragment = new NotificationFragment();
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();
        }
        // Checked outside the else-if chain; the add icon opens AddUserFragment.
        if (v == fragmentZiharaBinding.ivAdd) {
            // Add the fragment view to the container
            Fragment fragment = new AddUserFragment();
            final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            xfragmentTransaction.replace(R.id.container, fragment);
            xfragmentTransaction.addToBackStack(null);
            xfragmentTransaction.commit();
        }

        // Despite its name, this toggle selects "upcoming": it highlights itself, un-highlights
        // the other one and reloads.
        if (v == fragmentZiharaBinding.llListView) {
            fragmentZiharaBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
            fragmentZiharaBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));
            fragmentZiharaBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));
            fragmentZiharaBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            s_type = "upcoming";
            callTaskForZiharaList();

        }

        // Despite its name, this toggle selects "past", with the styling the other way round from
        // the upcoming toggle.
        if (v == fragmentZiharaBinding.llMapView) {

            fragmentZiharaBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
            fragmentZiharaBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));
            fragmentZiharaBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            fragmentZiharaBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));
            s_type = "past";
            callTaskForZiharaList();

        }

    }

    /**
     * Fetches invitations of type s_type and binds them, or opens AddUserFragment when there are
     * no upcoming ones.
     */
    public void callTaskForZiharaList() {
        try {

            // Keyboard errors are swallowed so they cannot stop the load.
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // With no network a dialog is shown and no request is made, so the current list stays as
        // it is.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {
                try {

                    // JSON Object
                    Object json = new JSONTokener(result).nextValue();
                    // declare Gson
                    Gson gson = new Gson();
                    // A response whose top level is not a JSON object is ignored without any
                    // message.
                    if (json instanceof JSONObject) {

                        JSONObject jsonObj = new JSONObject(result);

                        /* fetch data */
                        JSONArray jsonArrayData = jsonObj.getJSONArray("data");


                        // The anonymous TypeToken subclass keeps the generic element type for
                        // Gson.
                        Type listType = new TypeToken<ArrayList<ZiharaDTO>>() {
                        }.getType();
                        sentList = gson.fromJson(jsonArrayData.toString(), listType);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmentZiharaBinding.ziharaList.setLayoutManager(layoutManager);

                        // Only the upcoming view treats an empty result specially: a size of 0 or
                        // a null list pops this screen and opens AddUserFragment.
                        if (s_type.equalsIgnoreCase("upcoming")) {
                            if (sentList != null) {
                                if (sentList.size() > 0) {
                                    fragmentZiharaBinding.ziharaList.setAdapter(new ZiharaAdapter(cxt, sentList, onItemClick));

                                } else {
                                    // The form takes this screen's place: Send or Back leads to the screen before it
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    Fragment fragment = new AddUserFragment();
                                    final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    xfragmentTransaction.replace(R.id.container, fragment);
                                    xfragmentTransaction.addToBackStack(null);
                                    xfragmentTransaction.commit();
                                }
                            } else {
                                // Same handling as the empty-list branch, for a null parse result.
                                getActivity().getSupportFragmentManager().popBackStack();
                                Fragment fragment = new AddUserFragment();
                                final FragmentTransaction xfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                xfragmentTransaction.replace(R.id.container, fragment);
                                xfragmentTransaction.addToBackStack(null);
                                xfragmentTransaction.commit();
                            }

                        } else {

                            // Past invitations are bound even when the list is empty, so the
                            // screen stays.
                            fragmentZiharaBinding.ziharaList.setAdapter(new ZiharaAdapter(cxt, sentList, onItemClick));


                        }

                    }
                } catch (Exception e) {
                    // Parse failures, e.g. a missing "data" key, are only printed, and the old
                    // list stays.
                    e.printStackTrace();
                }

            }
        };
        // One parameter, e.g. {name=type, value=past}, built from s_type at call time.
        parameterList = new ArrayList<>();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("name", "type");
        parameters.put("value", s_type);
        parameterList.add(parameters);
        // Sent with the session token; the reply is handled by the callback above.
        new SSVolleyApiTask(getActivity(), BASE_URL + "invitation/upcoming", onTaskCompleted, parameterList,
                null, "" + appSession.getToken(), Request.Method.GET, true);
    }

    /**
     * Opens the detail screen for the tapped row; any exception, such as a position outside
     * sentList, is swallowed and nothing opens.
     */
    OnItemClickListener.OnItemClickCallback onItemClick = new OnItemClickListener.OnItemClickCallback() {
        public void onItemClicked(View view, int position) {
            try {

                Fragment fragment = new ZiharaDetailFragment();
                Bundle b = new Bundle();
                // ZiharaDetailFragment reads "id" for its request URL and passes "type" to its
                // adapter.
                b.putString("id", "" + sentList.get(position).getInvitationId());
                b.putString("type", "" + s_type);
                fragment.setArguments(b);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } catch (Exception e) {
            }

        }
    };

}
