/*
 * Lists qasidas fetched from the qasidas/ endpoint in a vertical RecyclerView and opens
 * KhasidasDetailFragmentNew for a tapped row, passing that row's index so the detail pager opens
 * on the same item. callQasidaAPI fills qasidaList, and the row click callback later reads it by
 * position, so both depend on the adapter being built from that same list. A bottom bar of layouts
 * either swaps another fragment into the container with a back stack entry or restarts
 * MainActivity.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.Request;
import com.selsavia.R;
import com.selsavia.adapter.AuthorAdapterNew;
import com.selsavia.databinding.FragmentKhasidasBinding;
import com.selsavia.dto.AuthorDTONew;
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
import org.json.JSONTokener;

public class KhasidasFragment extends Fragment implements AppConstants, View.OnClickListener {

    Context cxt;
    Utilities utilities;
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * Replaced as a whole by each response; the adapter and the click callback both work from the
     * instance current at that time.
     */
    public ArrayList<AuthorDTONew> qasidaList = new ArrayList<>();
    FragmentKhasidasBinding fragmentKhasidasBinding;
    AppSession appSession;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentKhasidasBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_khasidas, container, false);
        return fragmentKhasidasBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        // The request is sent before the listeners below are wired; its result arrives later
        // through the callback.
        callQasidaAPI();

        fragmentKhasidasBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        fragmentKhasidasBinding.dashboardLayout.setOnClickListener(this);
        fragmentKhasidasBinding.moreLayout.setOnClickListener(this);
        fragmentKhasidasBinding.newsLayout.setOnClickListener(this);
        fragmentKhasidasBinding.selsaviaTv.setOnClickListener(this);
        fragmentKhasidasBinding.quranLayout.setOnClickListener(this);
        // This replaces the anonymous listener set above, and both call onBackPressed, so the back
        // button behaves the same either way.
        fragmentKhasidasBinding.back.setOnClickListener(this);



    }


    public void callQasidaAPI() {

        // With no network a dialog is shown and the list stays without an adapter or layout
        // manager.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {

                try{
                    Object json = new JSONTokener(result).nextValue();
                    Gson gson = new Gson();

                    // Only a top-level object with a "data" array fills the list; any other shape,
                    // or a parse error, leaves it empty and is only logged.
                    if(json instanceof JSONObject){
                        JSONObject jsonData=new JSONObject(result);
                        JSONArray jsonArray=jsonData.getJSONArray("data");
                        Type listType=new TypeToken<ArrayList<AuthorDTONew>>(){}.getType();
                        qasidaList=gson.fromJson(jsonArray.toString(),listType);
                        // The layout manager is attached only when data arrives, together with the
                        // adapter.
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(cxt);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmentKhasidasBinding.khasidasList.setLayoutManager(linearLayoutManager);
                        // The adapter is handed onItemClickCallback, which receives a row position
                        // and uses it as an index into qasidaList.
                        AuthorAdapterNew adapter=new AuthorAdapterNew(cxt,qasidaList,onItemClickCallback);
                        fragmentKhasidasBinding.khasidasList.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }


            }
        };

        parameterList = new ArrayList<>();


        new SSVolleyApiTask(cxt, BASE_URL + "qasidas/", onTaskCompleted, parameterList, null, "", Request.Method.GET, true);

    }

    /**
     * Initialised when the fragment is constructed, so it already exists when callQasidaAPI builds
     * the adapter.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {

            Fragment fragment = new KhasidasDetailFragmentNew();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The "" + concatenation turns each value into a String for the Bundle; the detail
            // screen reads "id", "title_new" and "position", while "title" is stored only here.
            bundle.putString("id", "" + qasidaList.get(position).getId());
            bundle.putString("title", "" + qasidaList.get(position).getName());
            bundle.putString("title_new", "" + qasidaList.get(position).getTitle());
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            // Using replace together with addToBackStack means back returns to this list, whose
            // view is rebuilt and whose data is fetched again in onViewCreated.
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    };

    @Override
    public void onClick(View v) {
        // Each bottom bar branch swaps the target fragment into R.id.container and records a back
        // stack entry, so back returns here.
        if (v == fragmentKhasidasBinding.moreLayout) {
            Fragment fragment = new MoreGridFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else  if (v == fragmentKhasidasBinding.quranLayout) {
            Fragment fragment = new QuranFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else  if(v==fragmentKhasidasBinding.newsLayout){
            // The news and TV entries open the same NewsDetailsFragment and differ only in the
            // "news_url" argument they pass.
            Fragment fragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else   if(v==fragmentKhasidasBinding.selsaviaTv){
            Fragment fragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/tv/");
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else if(v==fragmentKhasidasBinding.dashboardLayout){
            // The dashboard entry starts MainActivity and then finishes the current activity; the
            // cast holds because cxt was taken from getActivity().
            Intent intent=new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }  else if(v==fragmentKhasidasBinding.back){
            getActivity().onBackPressed();
        }

    }
}
