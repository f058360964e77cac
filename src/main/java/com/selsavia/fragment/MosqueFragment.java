/*
 * Finds venues near the device by querying VENUES_URL with a fixed category, radius and limit
 * around the location stored in AppSession. The reply is sorted by distance and shown both as a
 * list and as map markers. onViewCreated starts the map (setMap, then getMapAsync, then
 * onMapReady) and, once a location is known, calls callNearByMosqueAPI. The network reply and map
 * readiness can finish in either order, so markers are drawn by setMarker from onMapReady and
 * again whenever the map tab is chosen. Both mosques and the session coordinates are shared by the
 * list taps, the markers and the query. Fragment lifecycle calls are forwarded to the MapView, and
 * the bottom bar swaps fragments or restarts MainActivity.
 */
package com.selsavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.selsavia.adapter.MosqueAdapter;
import com.selsavia.databinding.FragmentKhasidasListBinding;
import com.selsavia.dto.NearByDto;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.GPSTracker;
import com.selsavia.utils.OnItemClickListener;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implementing OnMapReadyCallback lets setMap pass this fragment to getMapAsync; VENUES_URL comes
 * from AppConstants.
 */
public class MosqueFragment extends Fragment implements AppConstants, OnMapReadyCallback, View.OnClickListener {

    FragmentKhasidasListBinding fragmentKhasidasListBinding;
    Context cxt;
    AppSession appSession;
    Utilities utilities;
    /**
     * Starts empty and is replaced with the sorted reply; list positions and marker order both
     * index into it.
     */
    ArrayList<NearByDto.Response.Venue> mosques;
    private ArrayList<HashMap<String, String>> parameterList;

    /**
     * Passed to MosqueAdapter, and position is an index into mosques as it stood when that adapter
     * was set.
     */
    OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            // Opens directions from the current location to the selected venue
            try {
                double lat = mosques.get(position).getLocation().getLat();
                double lng = mosques.get(position).getLocation().getLng();
                if (UtilMethod.isStringNullOrBlank("" + lat) || UtilMethod.isStringNullOrBlank("" + lng)) {
                } else {

                    // Builds the route from session and venue coordinates; for example, session
                    // 25.2 and 55.3 with a venue at 25.1, 55.2 gives
                    // saddr=25.2,55.3&daddr=25.1,55.2.
                    String source = appSession.getCurrentLatitude() + "," + appSession.getCurrentLongitude();
                    String destination = lat + "," + lng;
                    String uri = "http://maps.google.com/maps?saddr=" + source + "&daddr=" + destination;


                    // ACTION_VIEW on an http URI lets the system choose a maps app or browser to
                    // open it.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri));

                    startActivity(intent);
                }


            } catch (Exception ex) {
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentKhasidasListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_khasidas_list, container, false);

        return fragmentKhasidasListBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cxt = getActivity();

        utilities = Utilities.getInstance(cxt);

        appSession = new AppSession(cxt);

        // An empty list before any reply lets setMarker and taps run without hitting null.
        mosques = new ArrayList<>();
        fragmentKhasidasListBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The map is started before the query, since either may complete first.
        setMap();
        try {
            // Only longitude is tested; when it is blank, GPSTracker supplies both coordinates. If
            // no location is available, no query is made and the list stays empty.
            if (UtilMethod.isStringNullOrBlank(appSession.getCurrentLongitude())) {
                GPSTracker gpsTracker = new GPSTracker(cxt);
                if (gpsTracker.canGetLocation()) {
                    appSession.setCurrentLatitude(gpsTracker.getLatitude());
                    appSession.setCurrentLongitude(gpsTracker.getLongitude());
                    callNearByMosqueAPI();
                }
            } else {
                callNearByMosqueAPI();
            }
        } catch (Exception ex) {

        }
        fragmentKhasidasListBinding.dashboardLayout.setOnClickListener(this);
        fragmentKhasidasListBinding.newsLayout.setOnClickListener(this);
        fragmentKhasidasListBinding.selsaviaTv.setOnClickListener(this);
        fragmentKhasidasListBinding.moreLayout.setOnClickListener(this);
        fragmentKhasidasListBinding.quranLayout.setOnClickListener(this);

        // List tab: it takes the white background and base-colour text, the map tab gets the
        // opposite, and only the list is visible.
        fragmentKhasidasListBinding.llListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentKhasidasListBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmentKhasidasListBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));

                fragmentKhasidasListBinding.mosqueList.setVisibility(View.VISIBLE);
                fragmentKhasidasListBinding.mosqueMap.setVisibility(View.GONE);
                fragmentKhasidasListBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));
                fragmentKhasidasListBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
            }
        });
        // Map tab mirrors the list tab, then redraws markers so any venues that arrived after
        // onMapReady appear.
        fragmentKhasidasListBinding.llMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentKhasidasListBinding.llMapView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.white_background_rounded));
                fragmentKhasidasListBinding.llListView.setBackgroundDrawable(ContextCompat.getDrawable(cxt, R.drawable.base_background_rounded));

                fragmentKhasidasListBinding.mosqueMap.setVisibility(View.VISIBLE);
                fragmentKhasidasListBinding.mosqueList.setVisibility(View.GONE);
                fragmentKhasidasListBinding.tvListView.setTextColor(ContextCompat.getColor(cxt, R.color.white));
                fragmentKhasidasListBinding.tvMapView.setTextColor(ContextCompat.getColor(cxt, R.color.base_color));

                setMarker();
            }
        });
    }

    public void callNearByMosqueAPI() {

        // Without a network the error dialog is shown and no query is made.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(
                    R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    // nextValue reads only the top-level token, so a reply that is not a JSON
                    // object is ignored instead of being parsed as one.
                    Object json = new JSONTokener(response).nextValue();
                    Gson gson = new Gson();


                    if (json instanceof JSONObject) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a meta code of 200 updates the screen; any other code leaves the
                        // previous list in place.
                        if (jsonObject.getJSONObject("meta").getInt("code") == 200) {

                            JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("venues");

                            // The TypeToken keeps the generic element type so Gson builds Venue
                            // objects rather than plain maps.
                            Type type = new TypeToken<ArrayList<NearByDto.Response.Venue>>() {
                            }.getType();
                            mosques = gson.fromJson(jsonArray.toString(), type);

                            // Nearest venues first
                            Collections.sort(mosques, new Comparator<NearByDto.Response.Venue>() {
                                @Override
                                public int compare(NearByDto.Response.Venue o1, NearByDto.Response.Venue o2) {
                                    // Orders by ascending distance; for example, distances 1200
                                    // and 800 return 1, so the venue at 800 comes first.
                                    if (o1.getLocation().getDistance() > o2.getLocation().getDistance()) {
                                        return 1;
                                    } else if (o1.getLocation().getDistance() < o2.getLocation().getDistance()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            fragmentKhasidasListBinding.mosqueList.setLayoutManager(layoutManager);
                            // A new adapter is set for each reply. Markers are not drawn here;
                            // they appear the next time setMarker runs, from onMapReady or the map
                            // tab.
                            fragmentKhasidasListBinding.mosqueList.setAdapter(new MosqueAdapter(cxt, mosques, onItemClickCallback));
                        }
                    }
                } catch (Exception ex) {
                    Log.v("Exception ", " " + ex);
                    ex.printStackTrace();
                }
            }
        };
        // Every query value is a string, including radius and limit.
        parameterList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", "client_secret");
        hashMap.put("value", "YOUR_FOURSQUARE_CLIENT_SECRET");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "client_id");
        hashMap.put("value", "YOUR_FOURSQUARE_CLIENT_ID");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "intent");
        hashMap.put("value", "browse");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "radius");
        hashMap.put("value", "30000");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "limit");
        hashMap.put("value", "50");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "query");
        hashMap.put("value", "");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "ll");
        // Sent as "latitude,longitude" from the session strings set before this call.
        hashMap.put("value", appSession.getCurrentLatitude() + "," + appSession.getCurrentLongitude());
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "categoryId");
        hashMap.put("value", "4bf58dd8d48988d138941735");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "v");
        hashMap.put("value", "20120610");
        parameterList.add(hashMap);

        // Method 0 equals Volley's Request.Method.GET, unlike the POST used for login.
        new SSVolleyApiTask(
                cxt,
                VENUES_URL,
                onTaskCompleted,
                parameterList,
                null,
                "",
                0,
                true);
    }


    /**
     * Null until onMapReady; setMarker checks it, so toggling to the map before then draws
     * nothing.
     */
    private GoogleMap mMap;

    /**
     * A MapView needs its host to call onCreate and onResume before it can display. Passing null
     * restores no saved map state, and getMapAsync later hands the map to onMapReady.
     */
    public void setMap() {
        try {
            if (fragmentKhasidasListBinding.mosqueMap != null) {
                fragmentKhasidasListBinding.mosqueMap.onCreate(null);
                fragmentKhasidasListBinding.mosqueMap.onResume();
                fragmentKhasidasListBinding.mosqueMap.getMapAsync(this);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView's lifecycle calls here and below are forwarded by hand; pause is forwarded
        // before super, and destroy before the view is torn down.
        fragmentKhasidasListBinding.mosqueMap.onResume();
    }

    @Override
    public void onPause() {
        fragmentKhasidasListBinding.mosqueMap.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragmentKhasidasListBinding.mosqueMap.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        fragmentKhasidasListBinding.mosqueMap.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Initialising the maps library before setMarker runs lets BitmapDescriptorFactory
            // build the pin icon.
            MapsInitializer.initialize(this.getContext());
            mMap = googleMap;
            Log.v("mMap", " " + mMap);

            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Draws markers at once if the venue reply has already arrived.
            setMarker();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void setMarker() {
        if (mMap != null) {
            // Clearing first keeps repeated map-tab taps from stacking duplicate markers.
            mMap.clear();
        }
        // With no venues the map is left cleared, no markers are added and the camera does not
        // move.
        if (mMap != null && mosques != null && !mosques.isEmpty()) {
            LatLng mosqueLatLng = null;

            // The loop walks from the last entry to the first, so after it mosqueLatLng holds
            // entry 0, the nearest venue after sorting. The camera then centres there at zoom 12.
            for (int i = (mosques.size() - 1); i >= 0; i--) {
                mosqueLatLng = new LatLng(mosques.get(i).getLocation().getLat(),
                        mosques.get(i).getLocation().getLng());

                mMap.addMarker(new MarkerOptions().position(mosqueLatLng).title(mosques.get(i).getName()));
            }

            //add Marker
            String lat = appSession.getCurrentLatitude();
            String lng = appSession.getCurrentLongitude();

            // The current-location marker uses the blue pin and is added only when both session
            // coordinates are non-blank; they are parsed with Double.valueOf.
            if (!UtilMethod.isStringNullOrBlank(lat) && !UtilMethod.isStringNullOrBlank(lng)) {
                mMap.addMarker(new MarkerOptions().position(
                        new LatLng(Double.valueOf(lat), Double.valueOf(lng))).title("My Location")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_map_pin)));
            }

            if (mosqueLatLng != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mosqueLatLng, 12));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // More and Quran replace the container and join the back stack. News and TV open
        // NewsDetailsFragment with a news_url argument.
        if (v == fragmentKhasidasListBinding.moreLayout) {
            MoreGridFragment myFragment = new MoreGridFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentKhasidasListBinding.quranLayout) {
            QuranFragment myFragment = new QuranFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentKhasidasListBinding.newsLayout) {
            Fragment myFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/upcoming-events/");
            myFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentKhasidasListBinding.selsaviaTv) {
            Fragment myFragment = new NewsDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_url", "https://community.example/tv/");
            myFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentKhasidasListBinding.dashboardLayout) {
            // Dashboard starts a fresh MainActivity and finishes the host, which is the activity
            // stored in cxt, so the cast holds.
            Intent intent = new Intent(cxt, MainActivity.class);
            cxt.startActivity(intent);
            ((Activity) cxt).finish();
        }
    }
}
