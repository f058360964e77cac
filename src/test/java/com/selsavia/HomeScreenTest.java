/*
 * Checks the home screen's next-prayer panel against the month's prayer calendar, fetched straight
 * from the server. It verifies the stored GPS latitude, the date label, the next prayer's 12-hour
 * time, its (Today) or (Tomorrow) suffix and a countdown within a minute. It then shows that the
 * countdown stops once another screen replaces home and ticks again after going back.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The timing keys read from each served day. Because the loop keeps the earliest future time,
     * their order does not change the result.
     */
    private static final String[] PRAYERS = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"};

    @Test
    public void showsTheNextPrayerAndItsCountdownFromTheServedCalendar() throws Exception {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            TextView name = activity.findViewById(R.id.tv_name);
            TextView time = activity.findViewById(R.id.time);
            TextView countdown = activity.findViewById(R.id.tv_remainining_time);
            // A running countdown reads like "(-01:23:45)", so the "(-" prefix shows it has
            // started ticking.
            AppTestSupport.waitFor("the countdown", () -> countdown.getText().toString().startsWith("(-"));

            // the GPS fix was stored for the calendar and the nearby screens
            AppSession session = new AppSession(RuntimeEnvironment.getApplication());
            // The session keeps latitude as a string, which is compared here to within 1e-6.
            assertEquals(AppTestSupport.LATITUDE, Double.parseDouble(session.getCurrentLatitude()), 1e-6);

            assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date()),
                    ((TextView) activity.findViewById(R.id.current)).getText().toString());

            // the same month, asked of the server directly: the earliest time still ahead, today or tomorrow
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH is zero-based and the query's month is one-based, hence the +1.
            String url = AppConstants.CALENDAR_URL + "?method=0&month=" + (now.get(Calendar.MONTH) + 1)
                    + "&year=" + now.get(Calendar.YEAR) + "&latitude=" + AppTestSupport.LATITUDE
                    + "&longitude=" + AppTestSupport.LONGITUDE;
            JSONArray days;
            try (InputStream in = new URL(url).openStream()) {
                days = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            }
            SimpleDateFormat served = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
            long best = Long.MAX_VALUE;
            String bestDay = null;
            // Starts at today's index, since day-of-month 1 maps to index 0, and stops after the
            // first day that has any time still ahead. On the last day of the month after Isha no
            // later day exists, bestDay stays null and the assertion below fails.
            for (int d = now.get(Calendar.DAY_OF_MONTH) - 1; d < days.length() && bestDay == null; d++) {
                JSONObject day = days.getJSONObject(d);
                for (String prayer : PRAYERS) {
                    // Keeps only the leading HH:mm of each served time.
                    String hhmm = day.getJSONObject("timings").getString(prayer).substring(0, 5);
                    long at = served.parse(day.getJSONObject("date").getString("readable") + " " + hhmm).getTime();
                    if (at > System.currentTimeMillis() && at < best) {
                        best = at;
                    }
                }
                if (best != Long.MAX_VALUE) {
                    // Set only once a time has been found, which also ends the loop. For example,
                    // on the 10th after Isha, index 9 finds nothing and index 10 gives (Tomorrow).
                    bestDay = d == now.get(Calendar.DAY_OF_MONTH) - 1 ? "(Today)" : "(Tomorrow)";
                }
            }
            assertTrue("no prayer left this month", bestDay != null);
            assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(best)), time.getText().toString());
            assertTrue(name.getText().toString(), name.getText().toString().endsWith(" " + bestDay));

            // Removes the parentheses and minus, then splits the rest. "(-01:02:03)" gives 1, 2
            // and 3, which becomes ((1*60+2)*60+3)*1000 = 3,723,000 ms.
            String[] hms = countdown.getText().toString().replaceAll("[(\\-)]", "").split(":");
            long shown = ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000;
            long expected = best - System.currentTimeMillis();
            // The shown and expected values must be within 60,000 ms of each other.
            assertTrue(shown + " vs " + expected, Math.abs(shown - expected) < 60_000);

            // the countdown stops with the home screen's view and runs again when home is back
            AppTestSupport.tapTile(activity, 0);
            // Clears the text and then advances the looper 2 s, so any tick still running would
            // write the text back.
            countdown.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("", countdown.getText().toString());
            activity.onBackPressed();
            // Going back rebuilds home's view, so the old TextView reference is stale and the new
            // one is looked up.
            AppTestSupport.waitFor("home's countdown", () -> activity.findViewById(R.id.tv_remainining_time) != null);
            TextView again = activity.findViewById(R.id.tv_remainining_time);
            AppTestSupport.waitFor("home's countdown", () -> again.getText().toString().startsWith("(-"));
            // The same clear-and-advance step, this time expecting the text to come back.
            again.setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(again.getText().toString().startsWith("(-"));
        }
    }
}
