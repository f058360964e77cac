/*
 * Starts MainActivity on a fresh device with no location permission. It checks that the home
 * fragment shows seven service tiles, that the first tile is labelled "Prayer" and that the first
 * permission requested is fine location.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.fragment.DashBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static {
        // Touching AppTestSupport runs its static block, which starts the server. The always-true
        // condition only idles the main looper once.
        AppTestSupport.waitFor("the stand-in server", () -> true);
    }

    /** A fresh device: no location permission yet, so the GPS gives nothing and must not break the screen. */
    @Test
    public void startsOnTheHomeScreenWithItsSevenServiceTiles() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashBoardFragment);
            RecyclerView tiles = activity.findViewById(R.id.service_list);
            AppTestSupport.waitFor("tiles", () -> tiles.getChildCount() > 0);
            assertEquals(7, tiles.getAdapter().getItemCount());
            assertEquals("Prayer", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            // The activity's last permission request must begin with ACCESS_FINE_LOCATION.
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        }
    }
}
