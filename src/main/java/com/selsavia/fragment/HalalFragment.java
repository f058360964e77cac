/*
 * Shows nearby venues fetched from a remote search service, either as a vertical list or as map
 * markers, with two tabs to switch between them. When the view is created it fills in the session
 * location from GPSTracker if no longitude is stored, starts the MapView and sends the venue
 * request. The response callback replaces places and installs a HalalAdapter. setMarker reads the
 * same places list but runs only from onMapReady and from the map tab, not from the response
 * callback. The fragment forwards its lifecycle callbacks to the MapView, and the bottom
 * navigation items either push a NewsDetailsFragment or restart MainActivity.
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.adapter.HalalAdapter;
import com.selsavia.databinding.FragmentHalalListBinding;
import com.selsavia.dto.NearByDto;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HalalFragment extends Fragment implements AppConstants, OnMapReadyCallback, View.OnClickListener {
    Context cxt;
    Utilities utilities;
    AppSession appSession;
    /**
     * Rebuilt on every callNearByHalalAPI call, with one name/value map per request parameter.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    /**
     * Starts empty in onViewCreated and is replaced wholesale by each successful response; the
     * list adapter and setMarker both read it.
     */
    ArrayList<NearByDto.Response.Venue> places;
    FragmentHalalListBinding fragmentHalalListBinding;
    /**
     * Null until onMapReady runs; setMarker checks it before any map call.
     */
    private GoogleMap mMap;


    @Override
    public View
    onCreateView(@NonNull LayoutInflater inflater,
                 @Nullable ViewGroup container,
                 @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentHalalListBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_halal_list, container, false);
        return fragmentHalalListBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // cxt is the host activity; the dashboard branch of onClick casts it back to Activity to
        // finish it.
        cxt = getActivity();
        utilities = Utilities.getInstance(cxt);
        appSession = new AppSession(cxt);

        places = new ArrayList<>();
        fragmentHalalListBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        fragmentHalalListBinding.dashboardLayout.setOnClickListener(this);
        fragmentHalalListBinding.newsLayout.setOnClickListener(this);
        fragmentHalalListBinding.selsaviaTv.setOnClickListener(this);
        setMap();
        try {
            // GPSTracker is asked only when no longitude is stored, and then both coordinates are
            // overwritten. If it throws, the exception is swallowed and the request below still
            // goes out with whatever the session holds.
            if (UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {
                GPSTracker gpsTracker = new GPSTracker(cxt);
                 appSession.setCurrentLatitude(gpsTracker.getLatitude());
                appSession.setCurrentLongitude(gpsTracker.getLongitude());
            }
        } catch (Exception e) {

        }
        // This must follow the GPS fill-in, because the ll parameter is read from the session
        // while the request is being built.
        callNearByHalalAPI();
        fragmentHalalListBinding.llListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the white background and base-colour text, and the other
                // tab gets the opposite; the map tab handler mirrors this.
                fragmentHalalListBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt,
                        R.drawable.white_background_rounded));

                fragmentHalalListBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt,
                        R.drawable.base_background_rounded));
                fragmentHalalListBinding.mosqueList.setVisibility(View.VISIBLE);
                fragmentHalalListBinding.mosqueMap.setVisibility(View.GONE);
                fragmentHalalListBinding.tvListView.setTextColor(ContextCompat.getColor(cxt,
                        R.color.base_color));
                fragmentHalalListBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt,
                        R.color.white));
            }
        });

        fragmentHalalListBinding.llMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentHalalListBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt,
                        R.drawable.white_background_rounded));
                fragmentHalalListBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt,
                        R.drawable.base_background_rounded));
                fragmentHalalListBinding.mosqueMap.setVisibility(View.VISIBLE);
                fragmentHalalListBinding.mosqueList.setVisibility(View.GONE);
                fragmentHalalListBinding.tvListView.setTextColor(ContextCompat.getColor(cxt,
                        R.color.white));
                fragmentHalalListBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt,
                        R.color.base_color));
                // Markers are redrawn from places every time the map tab is shown, which picks up
                // venues that arrived after onMapReady had already drawn an empty map.
                setMarker();
            }
        });

    }

    /**
     * Builds the query from fixed values and the session location, then sends it to VENUES_URL;
     * the result reaches the screen only through the onTaskCompleted callback.
     */
    public void callNearByHalalAPI() {

        // With no network the dialog is shown and no request is sent.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }


        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String result) {

                try {
                    // nextValue inspects the payload type, so a top-level array or a plain string
                    // is skipped quietly instead of being parsed as an object.
                    Object json = new JSONTokener(result).nextValue();
                    Gson gson = new Gson();

                    if (json instanceof JSONObject) {
                        Log.v("Data", "1");
                        JSONObject jObject = new JSONObject(result);
                        Log.v("Data", "2");
                        JSONObject meta = jObject.getJSONObject("meta");
                        Log.v("Data", "3");
                        // Only meta.code 200 is handled; any other code leaves places and the list
                        // as they were.
                        int metacode = meta.getInt("code");
                        Log.v("Data", "4");

                        if (metacode == 200) {
                            Log.v("Data", "5");

                            JSONObject response = jObject.getJSONObject("response");
                            Log.v("Data", "6");
                            JSONArray venues = response.getJSONArray("venues");
                            Log.v("Data", "7");
                            Type token = new TypeToken<ArrayList<NearByDto.Response.Venue>>() {
                            }.getType();
                            Log.v("Data", "8");
                            // Gson builds a new list, so each response replaces places rather than
                            // adding to it, and a fresh adapter is created for it below.
                            places = gson.fromJson(venues.toString(), token);
                            Log.v("Data", "9");
                            LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragmentHalalListBinding.mosqueList.setLayoutManager(layoutManager);
                            // setMarker is not called here, so the map shows these venues only
                            // when the map tab is next selected, or when onMapReady runs after
                            // this point.
                            fragmentHalalListBinding.mosqueList.setAdapter(new HalalAdapter(cxt, places));
                        }


                    }

                } catch (Exception e) {
                    // A missing key or a parse error is logged, and the screen keeps whatever it
                    // showed before.
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };
        // Each parameter is a two-entry map with keys name and value, added to the list in the
        // order they should be sent.
        parameterList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hmap = new HashMap<String, String>();
        hmap.put("name", "client_secret");
        hmap.put("value", "YOUR_CLIENT_SECRET");
        parameterList.add(hmap);
        HashMap<String, String> hmap1 = new HashMap<String, String>();
        hmap1.put("name", "client_id");
        hmap1.put("value", "YOUR_CLIENT_ID");
        parameterList.add(hmap1);
        HashMap<String, String> hmap2 = new HashMap<String, String>();
        hmap2.put("name", "intent");
        hmap2.put("value", "browse");
        parameterList.add(hmap2);
        HashMap<String, String> hmap4 = new HashMap<String, String>();
        hmap4.put("name", "radius");
        // radius and limit are sent as strings, like every other value in this list.
        hmap4.put("value", "50000");
        parameterList.add(hmap4);
        HashMap<String, String> hmap5 = new HashMap<String, String>();
        hmap5.put("name", "limit");
        hmap5.put("value", "50");
        parameterList.add(hmap5);
        HashMap<String, String> hmap6 = new HashMap<String, String>();
        hmap6.put("name", "query");
        hmap6.put("value", "");
        parameterList.add(hmap6);
        HashMap<String, String> hmap7 = new HashMap<String, String>();
        hmap7.put("name", "ll");
        // ll joins latitude and longitude with a comma; for example, 12.97 and 77.59 give
        // "12.97,77.59".
        hmap7.put("value", appSession.getCurrentLatitude() + "," + appSession.getCurrentLongitude());
        parameterList.add(hmap7);
        HashMap<String, String> hmap8 = new HashMap<String, String>();
        hmap8.put("name", "categoryId");
        hmap8.put("value", "52e81612bcbc57f1066b79ff");
        parameterList.add(hmap8);
        HashMap<String, String> hmap9 = new HashMap<String, String>();
        hmap9.put("name", "v");
        hmap9.put("value", "20120610");


        parameterList.add(hmap9);



        // No reference to the task is kept; the only path back to this fragment is
        // onTaskCompleted.
        new SSVolleyApiTask(cxt,
                VENUES_URL, onTaskCompleted, parameterList, null, "", 0, true);
    }

    /**
     * A MapView needs onCreate and onResume forwarded by hand before getMapAsync. Passing null to
     * onCreate means no saved map state is restored.
     */
    public void setMap() {
        try {
            if (null != fragmentHalalListBinding.mosqueMap) {
                fragmentHalalListBinding.mosqueMap.onCreate(null);
                fragmentHalalListBinding.mosqueMap.onResume();
                fragmentHalalListBinding.mosqueMap.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView does not observe the fragment lifecycle, so each callback here is forwarded by
        // hand. onResume and onLowMemory forward after super; onPause and onDestroyView forward
        // before it.
        fragmentHalalListBinding.mosqueMap.onResume();
    }

    @Override
    public void onPause() {
        fragmentHalalListBinding.mosqueMap.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragmentHalalListBinding.mosqueMap.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // Destroying the map with the view matches setMap being run from onViewCreated, so a
        // recreated view builds a new map.
        fragmentHalalListBinding.mosqueMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // MapsInitializer runs before setMarker, which uses CameraUpdateFactory.
            MapsInitializer.initialize(getContext());
            mMap = googleMap;
            Log.v("mMap", " " + mMap);
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Draws markers for any venues already loaded; if the response is still pending,
            // places is empty and nothing is drawn.
            setMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the old markers, then adds one marker per venue, titled with the venue name. The
     * camera moves to the last venue added, at zoom 12; with venues A, B and C it centres on C.
     * With no map or no venues, latLng stays null and the camera does not move.
     */
    void setMarker() {
        if (mMap != null) {
            mMap.clear();
        }

        LatLng latLng = null;
        if (null != mMap && null != places && !places.isEmpty())
            for (int i = 0; i < places.size(); i++) {
                latLng = new LatLng(places.get(i).getLocation().getLat(), places.get(i).getLocation().getLng());
                mMap.addMarker(new MarkerOptions().position(latLng).title(places.get(i).getName()));
            }

        if (null != latLng) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding fields. The two news entries differ
        // only in the URL passed under news_url.
        if (v == fragmentHalalListBinding.newsLayout) {
            Fragment newsDetailFragment = new NewsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("news_url", "https://org.example/upcoming-events/");
            newsDetailFragment.setArguments(args);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsDetailFragment);
            // addToBackStack lets the back button return to this list from the news page.
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmentHalalListBinding.selsaviaTv) {
            Fragment newsDetailFragment = new NewsDetailsFragment();
            Bundle args = new Bundle();
            args.putString("news_url", "https://org.example/tv/");
            newsDetailFragment.setArguments(args);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newsDetailFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (v == fragmentHalalListBinding.dashboardLayout) {
            // Starts MainActivity and finishes the current host, so the dashboard entry replaces
            // this activity instead of stacking on top of it.
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }
}
