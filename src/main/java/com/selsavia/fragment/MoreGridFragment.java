/*
 * Shows the service grid from the service_list string array through MoreGridAdapter and turns each
 * tap into a screen. onItemClick picks a fragment by position, and open() swaps it into
 * R.id.container on the back stack. The bottom bar reuses open(), with openPage() wrapping a web
 * address as a NewsDetailsFragment argument. Home instead starts MainActivity and finishes the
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
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.MoreGridAdapter;
import com.selsavia.databinding.FragmentMoreBinding;
import com.selsavia.utils.AppSession;

/**
 * Grid of every service. Entries 0 to 7 open what the home tile of the same position opens;
 * 8 (Halal) and 9 (News) open the two screens only this grid leads to.
 */
public class MoreGridFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context cxt;
    /**
     * The session is read at tap time in onItemClick, so a login made since this screen opened
     * changes what position 6 opens.
     */
    AppSession appSession;
    FragmentMoreBinding fragmentMoreBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentMoreBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        return fragmentMoreBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();
        appSession = new AppSession(cxt);
        // Grid positions follow the order of service_list, so reordering that array changes which
        // screen each tile opens in onItemClick.
        fragmentMoreBinding.grid.setAdapter(new MoreGridAdapter(cxt, cxt.getResources().getStringArray(R.array.service_list)));
        fragmentMoreBinding.grid.setOnItemClickListener(this);
        fragmentMoreBinding.back.setOnClickListener(this);
        fragmentMoreBinding.dashboardLayout.setOnClickListener(this);
        fragmentMoreBinding.newsLayout.setOnClickListener(this);
        fragmentMoreBinding.selsaviaTv.setOnClickListener(this);
        fragmentMoreBinding.quranLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Fragment fragment;
        // Tiles are matched by index, not by label: tapping the fourth tile gives position 3 and
        // opens MosqueFragment.
        if (position == 0) {
            fragment = new PrayerFragment();
        } else if (position == 1) {
            fragment = new QuranFragment();
        } else if (position == 2) {
            fragment = new KhasidasFragment();
        } else if (position == 3) {
            fragment = new MosqueFragment();
        } else if (position == 4) {
            fragment = new DahiraFragment();
        } else if (position == 5) {
            fragment = new ZiharaFragment();
        } else if (position == 6) {
            // As on the home screen, the list needs a signed-in session.
            fragment = appSession.isLogin() ? new BarkelouListFragment() : new LoginFragment();
        } else if (position == 7) {
            fragment = new MuridBusinessFragment();
        } else if (position == 8) {
            fragment = new HalalFragment();
        } else {
            // Every position from 9 up lands here, so a tenth or later entry in service_list would
            // also open the news feed.
            fragment = new NewsFeedFragment();
        }
        open(fragment);
    }

    @Override
    public void onClick(View v) {
        if (v == fragmentMoreBinding.back) {
            getActivity().onBackPressed();
        } else if (v == fragmentMoreBinding.dashboardLayout) {
            // A fresh MainActivity has no saved state, so it opens on the home screen, and the
            // current activity is finished.
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        } else if (v == fragmentMoreBinding.quranLayout) {
            open(new QuranFragment());
        } else if (v == fragmentMoreBinding.newsLayout) {
            openPage("https://community.example/upcoming-events/");
        } else if (v == fragmentMoreBinding.selsaviaTv) {
            openPage("https://community.example/tv/");
        }
    }

    /**
     * Packing the address as the news_url argument lets both bottom-bar web links reuse open().
     */
    void openPage(String url) {
        Fragment fragment = new NewsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_url", url);
        fragment.setArguments(bundle);
        open(fragment);
    }

    /**
     * Every grid tile and bar entry goes through here. replace keeps only one screen in the
     * container, and addToBackStack lets back return to this grid.
     */
    void open(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
