// Stand-in for the old Play services Place (places API before 17), which no registry serves: only the members this app calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
