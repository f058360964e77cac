/*
 * Drives MainActivity under Robolectric through each nearby-places screen (mosques, halal places,
 * dahiras, Murid businesses) and checks row text, nearest-first order, the list/map toggle,
 * directions intents and keyboard search. Each test places the device with AppTestSupport.deviceAt
 * before building the activity, opens a screen by tile or grid tap, then polls with
 * AppTestSupport.waitFor because the rows arrive after the activity is set up. The helpers
 * toggleMap, searchFor and column work on the RecyclerView's attached child views, which are only
 * the rows laid out, so the tall-screen qualifier gives every row room. The last test uses a local
 * socket that never answers to check that the loading dialog still closes.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selsavia.fragment.HalalFragment;
import com.selsavia.utils.SSVolleyApiTask;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Mosques, halal places, dahiras and Murid businesses near the device, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NearbyTest {

    /** A point in Mbacké: the data file lists Touba's mosques first, so the screen must sort them. */
    static final double LAT = 14.80, LNG = -15.90;

    @Test
    public void mosquesNearestFirstWithMapToggleAndDirections() {
        // The location is set before the activity is built, so distances are measured from
        // 14.80,-15.90; the saddr in the directions URL below repeats it as Java prints the
        // doubles, 14.8,-15.9.
        AppTestSupport.deviceAt(LAT, LNG);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            AppTestSupport.tapTile(activity, 3);
            RecyclerView list = activity.findViewById(R.id.mosque_list);
            // Both conditions are needed: the adapter is attached only once data is in, and the
            // rows are read only after all three are laid out.
            AppTestSupport.waitFor("mosques", () -> list.getAdapter() != null && list.getChildCount() == 3);
            // A mosque row shows, in view order, name, address, distance and the directions label.
            assertEquals(Arrays.asList("Mbacké Friday Mosque", "Centre ville, Mbacké", "1.21 km", "Directions"),
                    AppTestSupport.texts(list.getChildAt(0)));
            assertEquals(Arrays.asList("Mbacké Friday Mosque", "Touba Central Mosque", "Darou Marnane Mosque"), column(list, R.id.tv_name));
            // Ascending distances, 1.21 < 7.23 < 7.80 km, each printed with two decimals and a
            // "km" suffix.
            assertEquals(Arrays.asList("1.21 km", "7.23 km", "7.80 km"), column(list, R.id.tv_distance));

            // toggleMap ends with the list visible again, so its rows can be tapped next.
            toggleMap(activity, list, R.id.mosque_map);
            // Row 1 is Touba Central Mosque, so daddr below carries that mosque's coordinates.
            list.getChildAt(1).findViewById(R.id.get_direction).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://maps.google.com/maps?saddr=14.8,-15.9&daddr=14.8606,-15.8757", intent.getDataString());
        }
    }

    @Test
    public void halalPlacesFromTheMoreGrid() {
        // The default position, which later URLs show as saddr=14.855,-15.8833.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Halal places are reached through the grid opened by the More button, not through a
            // home tile.
            activity.findViewById(R.id.more_layout).performClick();
            AppTestSupport.waitFor("the More grid", () -> activity.findViewById(R.id.grid) != null);
            GridView grid = activity.findViewById(R.id.grid);
            // performItemClick fires the grid's item listener with a freshly built cell for
            // position 8 and an id of 8, as a tap on the ninth cell would.
            grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
            // The halal screen reuses the mosque_list id, so the wait also checks that
            // HalalFragment is the fragment in the container.
            AppTestSupport.waitFor("halal places", () -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HalalFragment
                    && ((RecyclerView) activity.findViewById(R.id.mosque_list)).getChildCount() == 3);
            RecyclerView list = activity.findViewById(R.id.mosque_list);
            // A halal row has no directions label, only name, address and distance.
            assertEquals(Arrays.asList("Keur Touba Grill", "Route de Mbacké, Touba", "0.49 km"), AppTestSupport.texts(list.getChildAt(0)));
            assertEquals(Arrays.asList("Keur Touba Grill", "Chez Awa Thieboudienne", "Mbacké Halal Dibiterie"), column(list, R.id.tv_name));
            assertEquals(Arrays.asList("0.49 km", "1.06 km", "7.38 km"), column(list, R.id.tv_distance));
            // The halal screen's map uses the mosque_map id too.
            toggleMap(activity, list, R.id.mosque_map);
        }
    }

    @Test
    public void dahirasWithContactSearchAndDirections() {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            AppTestSupport.tapTile(activity, 4);
            RecyclerView list = activity.findViewById(R.id.dahira_list);
            // Four dahiras in total; the search below narrows them to one.
            AppTestSupport.waitFor("dahiras", () -> list.getAdapter() != null && list.getChildCount() == 4);
            // A dahira row adds a contact name and number between the address and the distance.
            assertEquals(Arrays.asList("Dahira Nourou Darayni - Touba Darou Khoudoss", "Rue 12, Darou Khoudoss, Touba",
                    "Ibrahima Fall", "771112233", "0.77 km", "Directions"), AppTestSupport.texts(list.getChildAt(0)));
            // The fourth dahira has no contact number, and its row shows "N/A" in its place.
            assertEquals("N/A", ((TextView) list.getChildAt(3).findViewById(R.id.tv_contact_number)).getText().toString());
            toggleMap(activity, list, R.id.mosque_map);

            // One dahira's name contains "Touba Ndamatou".
            searchFor(activity, list, "Touba Ndamatou", 1);
            assertEquals(Arrays.asList("Dahira Khadimou Rassoul - Touba Ndamatou"), column(list, R.id.tv_name));
            list.getChildAt(0).findViewById(R.id.get_direction).performClick();
            // saddr is the default device position and daddr the filtered dahira's coordinates.
            assertEquals("http://maps.google.com/maps?saddr=14.855,-15.8833&daddr=14.8489,-15.8712",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            // Clearing the field brings back all four rows without pressing the search key.
            searchFor(activity, list, "", 4);
        }
    }

    @Test
    public void muridBusinessesAfterExpandingTheTiles() {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // Tile 6 is tapped first, as the test name says, to expand the tiles; tile 7 then
            // opens the businesses.
            AppTestSupport.tapTile(activity, 6);
            AppTestSupport.tapTile(activity, 7);
            RecyclerView list = activity.findViewById(R.id.business_list);
            AppTestSupport.waitFor("businesses", () -> list.getAdapter() != null && list.getChildCount() == 4);
            assertEquals(Arrays.asList("Touba Couture - Touba Centre", "Marché Ocass, Touba", "Serigne Mbaye", "774445566",
                    "0.33 km", "Directions"), AppTestSupport.texts(list.getChildAt(0)));
            // Businesses have their own map view id, R.id.map, unlike the other three screens.
            toggleMap(activity, list, R.id.map);
            // Only one business matches "Darou Salam"; its directions are checked next.
            searchFor(activity, list, "Darou Salam", 1);
            list.getChildAt(0).findViewById(R.id.get_direction).performClick();
            assertEquals("http://maps.google.com/maps?saddr=14.855,-15.8833&daddr=14.8700,-15.8650",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            searchFor(activity, list, "", 4);
        }
    }

    @Test
    public void loaderClosesWhenTheServerNeverAnswers() throws Exception {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        // Port 0 lets the system pick a free port, on loopback only, with a backlog of one; accept
        // is never called, so a request connects but never gets a reply. Resources close in
        // reverse order, the activity first and then the socket.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The connection is taken but no answer ever comes, as from a stalled network.
            new SSVolleyApiTask(controller.get(), "http://127.0.0.1:" + silent.getLocalPort() + "/dahiras", result -> {
            }, null, null, "", 0, true);
            // The task shows its loading dialog as soon as it is created, so this is that dialog.
            Dialog loader = ShadowDialog.getLatestDialog();
            assertTrue(loader.isShowing());
            // Passes only if the request's failure path dismisses the dialog before waitFor gives
            // up.
            AppTestSupport.waitFor("the loader to close", () -> !loader.isShowing());
        }
    }

    /** Shows the map (the MapView without Google Play services) and goes back to the list. */
    static void toggleMap(MainActivity activity, RecyclerView list, int mapId) {
        // The map view is looked up before the tap so its visibility can be compared on both sides
        // of the toggle.
        View map = activity.findViewById(mapId);
        activity.findViewById(R.id.ll_map_view).performClick();
        // Created and resumed, it shows Play services' own notice on this host (no map, no markers).
        assertTrue(AppTestSupport.texts(map).toString().contains("Google Play services"));
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The map tab's label turns base_color while the map is shown.
        assertEquals(ContextCompat.getColor(activity, R.color.base_color), ((TextView) activity.findViewById(R.id.tv_map_view)).getCurrentTextColor());
        // The map that Play services would deliver now (after the tap) draws each place's marker.
        List<String> titles = new ArrayList<>();
        ((OnMapReadyCallback) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onMapReady(new GoogleMap(
                (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(), new Class<?>[]{IGoogleMapDelegate.class},
                        (proxy, method, args) -> {
                            // Only addMarker is recorded, keeping the title from each
                            // MarkerOptions.
                            if (method.getName().equals("addMarker")) {
                                titles.add(((MarkerOptions) args[0]).getTitle());
                            }
                            // Every delegate call, addMarker included, returns null.
                            return null;
                        })));
        // At least one marker per list item, and a non-empty list so the check can't pass
        // vacuously; the failure message lists the titles that were seen.
        assertTrue(titles.toString(), titles.size() >= list.getAdapter().getItemCount() && list.getAdapter().getItemCount() > 0);
        // Tapping the list tab hides the map and shows the list again.
        activity.findViewById(R.id.ll_list_view).performClick();
        assertEquals(View.GONE, map.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Types the text and presses the keyboard's search key (an empty field reloads by itself). */
    static void searchFor(MainActivity activity, RecyclerView list, String text, int rows) {
        EditText search = activity.findViewById(R.id.search);
        // The screen installs a new adapter for each result, so waiting for a different adapter
        // instance tells fresh results from the old rows.
        RecyclerView.Adapter<?> before = list.getAdapter();
        search.setText(text);
        if (!text.isEmpty()) {
            // Sends the search action to the field's editor-action listener, as the keyboard's
            // search key would.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        AppTestSupport.waitFor("search '" + text + "'", () -> list.getAdapter() != before && list.getChildCount() == rows);
        // getItemCount makes sure there are no rows beyond those laid out.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * Reads the TextView with the given id from each attached row, top to bottom; rows not laid
     * out are not included.
     */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }
}
