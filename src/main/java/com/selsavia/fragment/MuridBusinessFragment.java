/*
 * Shows businesses near the user's stored location as a list and as map markers, optionally
 * filtered by a search term. On view creation it fills in a missing location from GPS, starts
 * loading the map asynchronously and sends the first request. Each response replaces the shared
 * businesses list, rebinds the RecyclerView and calls setMarker. The map and the response can
 * arrive in either order, so onMapReady and the response callback both call setMarker, which does
 * nothing until both are present. Tapping a row opens directions to that business, and the bottom
 * bar swaps in other screens.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.MuridAdapter;
import com.selsavia.databinding.FragmentMuridBusinessBinding;
import com.selsavia.dto.MuridDTO;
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

public class MuridBusinessFragment extends Fragment implements AppConstants, OnMapReadyCallback, View.OnClickListener {
    FragmentMuridBusinessBinding fragmentMuridBusinessBinding;
    Context cxt;
    AppSession appSession;
    private GoogleMap mMap;
    /**
     * Replaced as a whole by each successful response. setMarker and the row click callback both
     * index into it, so the adapter must be built on this same list for a row position to match an
     * entry.
     */
    public ArrayList<MuridDTO> businesses = new ArrayList<>();
    /**
     * Rebuilt on each request as name/value maps for latitude, longitude and search, in that
     * order.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    Utilities utilities;
    /**
     * Search term sent with the next request; empty means no filter.
     */
    String search_value = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentMuridBusinessBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_murid_business, container, false);
        return fragmentMuridBusinessBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Holds the host activity; the dashboard handler later casts it to Activity, which holds
        // because it comes from getActivity().
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        // GPS is asked for a fix only when no longitude is stored. Any failure is swallowed, so
        // the request below still runs with whatever location the session holds.
        try {
            if (UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {
                GPSTracker gpsTracker = new GPSTracker(cxt);
                appSession.setCurrentLatitude(gpsTracker.getLatitude());
                appSession.setCurrentLongitude(gpsTracker.getLongitude());
            }
        } catch (Exception e) {

        }

        // setMap starts the asynchronous map load and callMuridAPI starts the request; whichever
        // finishes last draws the markers.
        setMap();
        callMuridAPI();

        fragmentMuridBusinessBinding.dashboardLayout.setOnClickListener(this);
        fragmentMuridBusinessBinding.newsLayout.setOnClickListener(this);
        fragmentMuridBusinessBinding.moreLayout.setOnClickListener(this);
        fragmentMuridBusinessBinding.selsaviaTv.setOnClickListener(this);
        fragmentMuridBusinessBinding.quranLayout.setOnClickListener(this);

        fragmentMuridBusinessBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        fragmentMuridBusinessBinding.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action sends a request, and only for a non-blank term,
                // so a blank submit keeps the current results. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_value = fragmentMuridBusinessBinding.search.getText().toString();
                    if (!UtilMethod.isStringNullOrBlank(search_value)) {
                        callMuridAPI();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });


        fragmentMuridBusinessBinding.search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each time the field becomes empty, whether cleared by backspace or by code, the
                // filter is reset and the unfiltered list is fetched again.
                if (s.length() == 0) {
                    search_value = "";
                    callMuridAPI();
                }
            }
        });

        fragmentMuridBusinessBinding.llListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs toggle by swapping the two rounded backgrounds and text colours and
                // showing exactly one of businessList and map.
                fragmentMuridBusinessBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmentMuridBusinessBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));
                fragmentMuridBusinessBinding.businessList.setVisibility(View.VISIBLE);
                fragmentMuridBusinessBinding.map.setVisibility(View.GONE);
                fragmentMuridBusinessBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));
                fragmentMuridBusinessBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            }
        });

        fragmentMuridBusinessBinding.llMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentMuridBusinessBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmentMuridBusinessBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));
                fragmentMuridBusinessBinding.map.setVisibility(View.VISIBLE);
                fragmentMuridBusinessBinding.businessList.setVisibility(View.GONE);
                fragmentMuridBusinessBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
                fragmentMuridBusinessBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));

                // Redraws markers so the map matches the current list when it is shown.
                setMarker();
            }
        });
    }

    /**
     * The MapView is driven by hand: onCreate with no saved state and onResume are forwarded here,
     * and getMapAsync later hands the GoogleMap to onMapReady.
     */
    public void setMap() {
        try {
            if (fragmentMuridBusinessBinding.map != null) {
                fragmentMuridBusinessBinding.map.onCreate(null);
                fragmentMuridBusinessBinding.map.onResume();
                fragmentMuridBusinessBinding.map.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle calls below are forwarded to the MapView, which needs its host to pass them
     * on. onDestroyView destroys the map before the fragment's view is released.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentMuridBusinessBinding.map.onResume();
    }

    @Override
    public void onPause() {
        fragmentMuridBusinessBinding.map.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragmentMuridBusinessBinding.map.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        fragmentMuridBusinessBinding.map.onDestroy();
        super.onDestroyView();
    }

    /**
     * Clears and redraws every marker from businesses, then moves the camera. It returns early if
     * the map is not ready, if the list is empty, or if no business has both coordinates.
     */
    void setMarker() {
        if (mMap != null) {
            mMap.clear();
        } else {
            // map not ready yet; markers are placed once data and map are both available
            return;
        }

        if (businesses == null || businesses.isEmpty()) {
            return;
        }

        LatLng businessLatLng = null;
        for (int i = 0; i < businesses.size(); i++) {
            String latitude = businesses.get(i).getLatitude();
            String longitude = businesses.get(i).getLongitude();

            if (!UtilMethod.isStringNullOrBlank(latitude) && !UtilMethod.isStringNullOrBlank(longitude)) {
                // The first business with both coordinates becomes the anchor for the camera. For
                // example, if entries 0 and 1 lack a latitude, entry 2's position is used.
                if (businessLatLng == null) {
                    businessLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                }

                LatLng loc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                mMap.addMarker(new MarkerOptions().position(loc).title(businesses.get(i).getName()));
            }
        }

        if (businessLatLng == null) {
            return;
        }

        // With a stored user location, the camera fits a box around the user and the anchor
        // business only, not around every business, and a marker is added for the user.
        // newLatLngBounds gets the screen width, a height of 150 pixels and 15 pixels of padding.
        if (!UtilMethod.isStringNullOrBlank(appSession.getCurrentLatitude()) &&
                !UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {

            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                double lat = Double.valueOf(appSession.getCurrentLatitude());
                double longi = Double.valueOf(appSession.getCurrentLongitude());
                LatLng myLatLng = new LatLng(lat, longi);

                builder.include(myLatLng);
                builder.include(businessLatLng);
                LatLngBounds bounds = builder.build();

                int width = getResources().getDisplayMetrics().widthPixels;
                mMap.addMarker(new MarkerOptions().position(myLatLng).title("My Location"));

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, 150, 15);
                mMap.moveCamera(cu);
            } catch (Exception e) {
                e.printStackTrace();
                // If building the bounds or moving the camera throws, for example on a non-numeric
                // stored coordinate, the camera falls back to zoom 12 on the anchor.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(businessLatLng, 12.0f));
            }

        } else {
            // Without a stored location, the camera animates to the anchor business at zoom 12.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(businessLatLng, 12.0f));
        }



    }

    /**
     * A row click opens an external map view with the stored user location as source and the
     * business as destination, each written as "lat,lng" text, for example 14.7,-17.4 to
     * 14.8,-17.3. Rows without both coordinates do nothing. Any exception, such as an out-of-range
     * position or no app able to handle the intent, is swallowed.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            try {
                String latitude = businesses.get(position).getLatitude();
                String longitude = businesses.get(position).getLongitude();

                if (!UtilMethod.isStringNullOrBlank(latitude) &&
                        !UtilMethod.isStringNullOrBlank(longitude)) {

                    String sourceLatLng = appSession.getCurrentLatitude() + "," +
                            appSession.getCurrentLongitude();
                    String destinationLatLng = latitude + "," + longitude;

                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr=" + sourceLatLng + "&daddr=" + destinationLatLng));
                    startActivity(intent);
                }

            } catch (Exception e) {

            }
        }
    };

    /**
     * Hides the keyboard and checks connectivity, then posts latitude, longitude and search to the
     * murid endpoint. With no network it shows a dialog and sends nothing. The result arrives in
     * volleyCallback.
     */
    public void callMuridAPI() {
        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {

        }
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted volleyCallback = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String strResult) {
                try {
                    // Only a top-level JSON object is handled, and any other response is ignored.
                    // A missing data array throws into the catch below, which leaves the previous
                    // list and adapter in place.
                    Object json = new JSONTokener(strResult).nextValue();
                    Gson gson = new Gson();
                    if (json instanceof JSONObject) {
                        JSONObject obj = new JSONObject(strResult);
                        JSONArray jsonArray = obj.getJSONArray("data");

                        Type listType = new TypeToken<ArrayList<MuridDTO>>() {
                        }.getType();
                        // The list is replaced, not merged. A new layout manager and adapter are
                        // set each time, so the rows and the row click callback read the same
                        // list.
                        businesses = gson.fromJson(jsonArray.toString(), listType);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        fragmentMuridBusinessBinding.businessList.setLayoutManager(layoutManager);

                        MuridAdapter adapter = new MuridAdapter(cxt, businesses, onItemClickCallback);
                        fragmentMuridBusinessBinding.businessList.setAdapter(adapter);

                        setMarker();
                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };

        parameterList = new ArrayList<>();
        HashMap<String, String> parameterData = new HashMap<String, String>();

        parameterData.put("name", "latitude");
        parameterData.put("value", "" + appSession.getCurrentLatitude());
        parameterList.add(parameterData);

        parameterData = new HashMap<String, String>();
        parameterData.put("name", "longitude");
        parameterData.put("value", "" + appSession.getCurrentLongitude());
        parameterList.add(parameterData);

        parameterData = new HashMap<String, String>();
        parameterData.put("name", "search");
        // A blank term is sent as an empty value rather than left out, so every request carries
        // all three parameters.
        if (!UtilMethod.isStringNullOrBlank(search_value)) {
            parameterData.put("value", "" + search_value);
        } else {
            parameterData.put("value", "");
        }
        parameterList.add(parameterData);

        new SSVolleyApiTask(getActivity(), BASE_URL + "murid", volleyCallback, parameterList, null,
                "", 0, true);

    }


    /**
     * Stores the map and draws markers in case the list arrived first. If the list is still empty,
     * setMarker returns, and the response callback draws the markers later.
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
     * Most bottom-bar taps replace the container with another fragment and add the change to the
     * back stack, so Back returns here. The two web-page entries pass a page address under
     * news_url. The dashboard entry instead starts MainActivity and finishes the host activity.
     */
    @Override
    public void onClick(View view) {
        if (view == fragmentMuridBusinessBinding.moreLayout) {
            MoreGridFragment moreGridFragment = new MoreGridFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, moreGridFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentMuridBusinessBinding.quranLayout) {
            QuranFragment quranFragment = new QuranFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, quranFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentMuridBusinessBinding.newsLayout) {
            Fragment newsDetailsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
            newsDetailsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, newsDetailsFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentMuridBusinessBinding.selsaviaTv) {
            Fragment newsDetailsFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/tv/");
            newsDetailsFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, newsDetailsFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (view == fragmentMuridBusinessBinding.dashboardLayout) {
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }
}
