/*
 * Shows the dahiras the server returns for the user's stored position, optionally filtered by a
 * search term, either as a vertical list or as markers on an embedded map. onViewCreated fills in
 * a missing position from GPSTracker, starts the map asynchronously and sends the first request.
 * The response replaces `dahiras`, rebinds the list adapter and calls setMarker. The response and
 * onMapReady can arrive in either order, so both call setMarker, which draws nothing until `mMap`
 * is set and the list is non-empty. Tapping a list row opens a directions link from the stored
 * position to that dahira.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.DahiraAdapter;
import com.selsavia.databinding.FragmentDahiraBinding;
import com.selsavia.dto.DahiraDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * AppConstants supplies BASE_URL, the prefix of the request URL built in callDahiraAPI.
 */
public class DahiraFragment extends Fragment implements AppConstants, OnMapReadyCallback, View.OnClickListener {

    /**
     * Set in onCreateView; every view access in this class goes through it, including the MapView
     * lifecycle calls below.
     */
    FragmentDahiraBinding fragmnetDahiraBinding;

    Context cxt;

    AppSession appSession;
    /**
     * Replaced by a new list on each successful response, not appended to. The adapter, the row
     * click callback and setMarker all read it, and the click callback indexes it by row position,
     * so it must stay the list handed to the adapter.
     */
    public ArrayList<DahiraDTO> dahiras = new ArrayList<>();

    /**
     * Null until onMapReady runs; setMarker checks it before touching the map.
     */
    private GoogleMap mMap;

    /**
     * Sent as the "search" parameter; an empty value requests the unfiltered list.
     */
    String search_value = "";
    Utilities utilities;
    private ArrayList<HashMap<String, String>> parameterList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmnetDahiraBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dahira, container, false);

        return fragmnetDahiraBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners below use `cxt` and `appSession`, so they depend on this method having run
        // first.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        // Only the longitude is tested: if it is already stored, both stored values are kept as
        // they are. Any exception here is swallowed, and the request then goes out with whatever
        // the session holds.
        try {
            if (UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {
                GPSTracker gpsTracker = new GPSTracker(cxt);
                appSession.setCurrentLatitude(gpsTracker.getLatitude());
                appSession.setCurrentLongitude(gpsTracker.getLongitude());
            }
        } catch (Exception e) {
        }

        // Map setup and the request both finish asynchronously, so their order does not matter;
        // setMarker draws once both the map and the list are present.
        setMap();

        callDahiraAPI();


        fragmnetDahiraBinding.dashboardLayout.setOnClickListener(this);
        fragmnetDahiraBinding.newsLayout.setOnClickListener(this);
        fragmnetDahiraBinding.selsaviaTv.setOnClickListener(this);
        fragmnetDahiraBinding.moreLayout.setOnClickListener(this);
        fragmnetDahiraBinding.quranLayout.setOnClickListener(this);


        fragmnetDahiraBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        fragmnetDahiraBinding.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action runs a query, and a blank entry sends nothing.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    search_value = fragmnetDahiraBinding.search.getText().toString();
                    if(!UtilMethod.isStringNullOrBlank(search_value)) {
                        callDahiraAPI();
                    }

                    return true;
                }

                return false;
            }
        });

        fragmnetDahiraBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search field reloads the unfiltered list
                if(s.length()==0) {

                    search_value = "";
                    callDahiraAPI();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The list and map toggles swap the highlighted background and text colour between the two
        // tabs and show one view while hiding the other.
        fragmnetDahiraBinding.llListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmnetDahiraBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmnetDahiraBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));

                fragmnetDahiraBinding.dahiraList.setVisibility(View.VISIBLE);
                fragmnetDahiraBinding.mosqueMap.setVisibility(View.GONE);
                fragmnetDahiraBinding.tvListView.setTextColor(ContextCompat.getColor(cxt,R.color.base_color));
                fragmnetDahiraBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt,R.color.white));
            }
        });
        fragmnetDahiraBinding.llMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmnetDahiraBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmnetDahiraBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));
                fragmnetDahiraBinding.mosqueMap.setVisibility(View.VISIBLE);
                fragmnetDahiraBinding.dahiraList.setVisibility(View.GONE);
                fragmnetDahiraBinding.tvListView.setTextColor(ContextCompat.getColor(cxt,R.color.white));
                fragmnetDahiraBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt,R.color.base_color));
                // Redraws on every switch to the map, so the markers match the latest response.
                setMarker();
            }
        });


    }

    /**
     * The MapView is driven by hand: onCreate(null) restores no saved map state, onResume is
     * called at once so it renders, and getMapAsync later delivers the map to onMapReady.
     */
    public void setMap() {
        try {
            if (fragmnetDahiraBinding.mosqueMap != null) {
                fragmnetDahiraBinding.mosqueMap.onCreate(null);
                fragmnetDahiraBinding.mosqueMap.onResume();
                fragmnetDahiraBinding.mosqueMap.getMapAsync(DahiraFragment.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The MapView needs the fragment's lifecycle events forwarded to it. Pause and destroy are
     * forwarded before the super call, resume and low memory after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmnetDahiraBinding.mosqueMap.onResume();
    }

    @Override
    public void onPause() {
        fragmnetDahiraBinding.mosqueMap.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragmnetDahiraBinding.mosqueMap.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        fragmnetDahiraBinding.mosqueMap.onDestroy();
        super.onDestroyView();
    }

    /**
     * Clears all markers and adds one per dahira with non-blank coordinates, titled with its name.
     * The loop runs from the last entry to the first, so `latlong` ends as the lowest-index entry
     * that has coordinates. For example, with three entries where index 0 has no coordinates,
     * markers go to entries 2 and 1, and `latlong` is entry 1.
     */
    void setMarker() {

        if (mMap != null)
            mMap.clear();

        if (mMap != null && dahiras != null && !dahiras.isEmpty()) {

            LatLng latlong = null;

            for (int i = dahiras.size() - 1; i >= 0; i--) {
                String latitude = dahiras.get(i).getLatitude();
                String longitude = dahiras.get(i).getLongitude();
                if (!UtilMethod.isStringNullOrBlank(latitude) && !UtilMethod.isStringNullOrBlank(longitude)) {

                    latlong = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));


                    mMap.addMarker(new MarkerOptions().position(latlong).title(dahiras.get(i).getName()));
                }
            }


            // The camera frames only the user and that single dahira, not every marker. It uses
            // the screen width, a 150 px height and 15 px padding, and adds a blue "My Location"
            // marker. If parsing the stored position or the camera update throws, the camera
            // instead zooms to level 12 on the dahira. It does the same when no position is
            // stored.
            if (latlong != null) {
                if (!UtilMethod.isStringNullOrBlank(appSession.getCurrentLatitude()) && !UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {
                    try {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        double user_latitude = Double.valueOf(appSession.getCurrentLatitude());
                        double user_longitude = Double.valueOf(appSession.getCurrentLongitude());

                        builder.include(new LatLng(user_latitude, user_longitude));
                        builder.include(latlong);

                        LatLngBounds bounds = builder.build();

                        //get width size
                        int width = getResources().getDisplayMetrics().widthPixels;

                        LatLng userLatLong = new LatLng(user_latitude, user_longitude);
                        mMap.addMarker(new MarkerOptions().position(userLatLong).icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_map_pin)).title("My Location"));

                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, 150, 15);
                        mMap.moveCamera(cu);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlong, 12));
                    }
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlong, 12));
                }

            }
        }
    }

    /**
     * Hides the keyboard and stops with a network-error dialog when offline. Otherwise it sends
     * latitude, longitude and search as name/value maps to BASE_URL + "dahiras", passing 0 where
     * the other requests pass a Volley Request.Method value (0 is GET).
     */
    public void callDahiraAPI() {

        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String responseString) {

                try {
                    // nextValue is used to check the top-level type. Only a JSON object is
                    // handled, and any other reply leaves the current list and markers untouched.
                    // A missing "data" array throws, which the catch logs, with the same result.
                    Object json = new JSONTokener(responseString).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {

                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        Type type = new TypeToken<ArrayList<DahiraDTO>>() {
                        }.getType();
                        dahiras = gson.fromJson(jsonArray.toString(), type);

                        // A new layout manager and a new adapter are attached on every response
                        // rather than updating the old adapter.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragmnetDahiraBinding.dahiraList.setLayoutManager(layoutManager);

                        fragmnetDahiraBinding.dahiraList.setAdapter(new DahiraAdapter(cxt, dahiras, onItemClickCallback));

                        setMarker();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        parameterList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("name", "latitude");
        param.put("value", "" + appSession.getCurrentLatitude());
        parameterList.add(param);

        HashMap<String, String> param1 = new HashMap<String, String>();
        param1.put("name", "longitude");
        param1.put("value", "" + appSession.getCurrentLongitude());
        parameterList.add(param1);

        HashMap<String, String> param2 = new HashMap<String, String>();
        param2.put("name", "search");
        // A blank search term is sent as an empty value instead of being left out.
        if (!UtilMethod.isStringNullOrBlank(search_value)) {
            param2.put("value", "" + search_value);
        } else {
            param2.put("value", "");
        }
        parameterList.add(param2);


        String url = BASE_URL + "dahiras";

        new SSVolleyApiTask(getActivity(), url, onTaskCompleted, parameterList,
                null, "", 0, true);

    }

    /**
     * Row clicks look up `dahiras` by position and open a maps directions URL with the stored
     * position as saddr and the dahira as daddr; for example, latitude "14.69" and longitude
     * "-17.44" give daddr=14.69,-17.44. Rows without coordinates do nothing. Any exception, such
     * as no app to handle the intent, is swallowed.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {

            try {
                String latitude = dahiras.get(position).getLatitude();
                String longitude = dahiras.get(position).getLongitude();
                if (!UtilMethod.isStringNullOrBlank(latitude) && !UtilMethod.isStringNullOrBlank(longitude)) {

                    String source = appSession.getCurrentLatitude() + "," + appSession.getCurrentLongitude();
                    String destination = latitude + "," + longitude;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + source + "&daddr=" + destination));
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    };


    /**
     * Stores the map and draws the markers at once, in case the list response came before the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {
            MapsInitializer.initialize(getContext());
            mMap = googleMap;
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            setMarker();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The more, Quran, news and TV buttons each replace the fragment in R.id.container and add it
     * to the back stack. News and TV both open NewsDetailsFragment and differ only in the
     * "news_url" argument. Dashboard instead restarts MainActivity and finishes the host activity,
     * which `cxt` holds because it was set from getActivity().
     */
    @Override
    public void onClick(View v) {

        if (v == fragmnetDahiraBinding.moreLayout) {
            MoreGridFragment moreGridFragment = new MoreGridFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, moreGridFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmnetDahiraBinding.quranLayout) {
            QuranFragment quranFragment = new QuranFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, quranFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmnetDahiraBinding.newsLayout) {
            NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url","https://community.example/upcoming-events/");
            newsDetailsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsDetailsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmnetDahiraBinding.selsaviaTv) {
            NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url","https://community.example/tv/");
            newsDetailsFragment.setArguments(bundle);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsDetailsFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmnetDahiraBinding.dashboardLayout) {
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }
}
