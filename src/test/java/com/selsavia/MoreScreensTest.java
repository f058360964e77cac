/*
 * Exercises screens reached from home: the More grid, the notification bell, the donations list,
 * NotificationDialog and the location alarm. Server-side data is set up directly through
 * AppTestSupport.call, and register and signIn write the session the way LoginFragment does.
 * home() opens MainActivity and stores its controller, which close() shuts after each test. The
 * navigation helpers tap or click, then wait for the screen in R.id.container to change.
 */
package com.selsavia;

import static com.selsavia.AppTestSupport.texts;
import static com.selsavia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.adapter.NotificationAdapter;
import com.selsavia.dto.NotificationDTO;
import com.selsavia.fragment.BarkelouListFragment;
import com.selsavia.fragment.DashBoardFragment;
import com.selsavia.fragment.HalalFragment;
import com.selsavia.fragment.LoginFragment;
import com.selsavia.fragment.MoreGridFragment;
import com.selsavia.fragment.NewsFeedFragment;
import com.selsavia.fragment.NotificationFragment;
import com.selsavia.services.SelfLocationUpdate;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.NotificationDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * Kept in a field so the activity opened by home() is closed after each test, even when the
     * test fails.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void device() {
        // Every test starts with location granted and a GPS fix set before any activity is built.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
    }

    @After
    public void close() {
        // Tests that never call home() leave the controller null.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void moreGridEntriesOpenWhatTheHomeTilesOpenThenHalalAndNews() throws Exception {
        home();
        for (int i = 0; i < 10; i++) {
            Class<?> expected = i == 8 ? HalalFragment.class : i == 9 ? NewsFeedFragment.class : null;
            if (expected == null) {
                tapTile(i);
                expected = screen().getClass();
                back(DashBoardFragment.class);
            }
            openMoreEntry(i);
            assertSame("entry " + i, expected, screen().getClass());
            back(MoreGridFragment.class);
            // Each back pops one screen: first to the grid, then to home.
            back(DashBoardFragment.class);
        }
        assertEquals(LoginFragment.class, screenOfEntry6());
        // Only the session is written. The open activity reads it the next time entry 6 is opened.
        signIn("moussa.diop@example.com", "moussa123");
        assertEquals(BarkelouListFragment.class, screenOfEntry6());
    }

    @Test
    public void bellListsTheSignedInUsersNotificationsNewestFirst() throws Exception {
        JSONObject host = register("host");
        JSONObject guest = register("guest");
        for (String title : new String[]{"Tea at the dahira", "Evening recitation"}) {
            // The invitation time is one day (86,400,000 ms) ahead, written in the server's date
            // format.
            JSONObject sent = AppTestSupport.call("POST", "invitation/send", host.getString("token"), "title", title,
                    "invitation_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L)),
                    "location", "Touba", "latitude", "14.8550", "longitude", "-15.8833",
                    "users", "" + guest.getJSONObject("result").getInt("id"));
            assertTrue(sent.getBoolean("success"));
        }
        String token = signIn(guest.getJSONObject("result").getString("email"), "secret123");
        JSONArray served = AppTestSupport.call("GET", "notifications", token).getJSONArray("data");
        // Exactly two notifications shows that each invitation produced one for the guest.
        assertEquals(2, served.length());

        home();
        activity.findViewById(R.id.notification).performClick();
        RecyclerView rows = waitForRows(R.id.rv_notification_list, served.length());
        for (int i = 0; i < served.length(); i++) {
            JSONObject n = served.getJSONObject(i);
            // Reformats created_at from yyyy-MM-dd HH:mm:ss to MMM-dd-yyyy, the form the rows
            // show.
            String date = new SimpleDateFormat("MMM-dd-yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(n.getString("created_at")));
            assertEquals(Arrays.asList(n.getString("title"), n.getString("message"), date), texts(rows.getChildAt(i)));
        }
        assertTrue(texts(rows.getChildAt(0)).get(1).contains("Evening recitation"));

        // a row taken out: the row after it moves up and its tap reports its new position
        List<Integer> tapped = new ArrayList<>();
        // Two empty rows, with a click listener that records the position it is given.
        NotificationAdapter adapter = new NotificationAdapter(activity, new ArrayList<>(Arrays.asList(new NotificationDTO(), new NotificationDTO())), (v, p) -> tapped.add(p), null);
        rows.setAdapter(adapter);
        waitFor("two rows", () -> rows.findViewHolderForAdapterPosition(1) != null);
        adapter.removeItem(0);
        // Waits until the removal is applied. Otherwise findViewHolderForAdapterPosition would
        // still see the old layout.
        waitFor("the rows laid out", () -> !rows.hasPendingAdapterUpdates());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The former second row now sits at position 0, and its tap must report 0.
        assertEquals(Collections.singletonList(0), tapped);
    }

    @Test
    public void homeTile6TappedTwiceListsTheSignedInUsersDonations() throws Exception {
        String token = signIn("awa.ndiaye@example.com", "awa12345");
        JSONArray served = AppTestSupport.call("GET", "donations", token).getJSONArray("data");
        home();
        tapTile(6);
        RecyclerView rows = waitForRows(R.id.donation_list, served.length());
        for (int i = 0; i < served.length(); i++) {
            JSONObject d = served.getJSONObject(i);
            assertEquals(Arrays.asList("#" + d.getString("transaction_id"), d.getString("donor_name"),
                    "$" + new BigDecimal(d.getString("amount")).setScale(2), d.getString("created_at")), texts(rows.getChildAt(i)));
        }
    }

    @Test
    public void notificationDialogShowsItsExtrasAndYesOpensTheAppOnlyWhenSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NotificationDialog.class).putExtra("title", "<b>Invitation</b>")
                .putExtra("message", "Tea at <i>five</i>").putExtra("type", "invitation");
        // The first pass is signed out and the second signed in. The session written in between
        // persists into the second dialog.
        for (boolean signedIn : new boolean[]{false, true}) {
            if (signedIn) {
                signIn("fatou.sow@example.com", "fatou123");
            }
            try (ActivityController<NotificationDialog> dialog = Robolectric.buildActivity(NotificationDialog.class, intent).setup()) {
                TypedArray theme = dialog.get().getTheme().obtainStyledAttributes(
                        new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowNoTitle});
                // The dialog's theme must be translucent and have no title bar.
                assertTrue(theme.getBoolean(0, false) && theme.getBoolean(1, false));
                assertEquals("Invitation", ((TextView) dialog.get().findViewById(R.id.tv_title)).getText().toString());
                // The extras contain HTML tags, which the dialog renders, so only the text
                // remains.
                assertEquals("Tea at five", ((TextView) dialog.get().findViewById(R.id.tv_message)).getText().toString());
                dialog.get().findViewById(R.id.tv_yes).performClick();
                assertTrue(dialog.get().isFinishing());
                Intent started = shadowOf(dialog.get()).getNextStartedActivity();
                if (!signedIn) {
                    // Signed out, Yes finishes the dialog without starting anything.
                    assertNull(started);
                } else {
                    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
                    for (String key : new String[]{"title", "message", "type"}) {
                        assertEquals(intent.getStringExtra(key), started.getStringExtra(key));
                    }
                }
            }
        }
    }

    @Test
    public void alarmStartsTheLocationServiceWhichStoresTheCurrentLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The fix is moved after home is up, so the stored coordinates can only come from the
        // service.
        AppTestSupport.deviceAt(14.7167, -17.4677); // the device has moved since
        alarms.fireAlarm(alarm);
        waitFor("the service start", () -> true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SelfLocationUpdate.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started service, so it is built from that intent and run by
        // hand with flags 0 and start id 1.
        ServiceController<SelfLocationUpdate> service = Robolectric.buildService(SelfLocationUpdate.class, started).create().startCommand(0, 1);
        AppSession session = new AppSession(app);
        assertEquals("14.7167", session.getCurrentLatitude());
        assertEquals("-17.4677", session.getCurrentLongitude());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // while it is listed as running, the alarm starts no second one
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SelfLocationUpdate.class);
        // Makes the ActivityManager report SelfLocationUpdate as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor("the alarm", () -> true);
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void home() {
        // Builds MainActivity and waits until the home tiles are laid out, so taps can find them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor("home tiles", () -> ((RecyclerView) activity.findViewById(R.id.service_list)).getChildCount() > 0);
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps home tile i; tile 6 first only expands (Barkelou), so it gets a second tap. */
    private void tapTile(int i) {
        AppTestSupport.tapTile(activity, i);
        // Taps a second time only if the first tap left home showing.
        if (i == 6 && screen() instanceof DashBoardFragment) {
            AppTestSupport.tapTile(activity, i);
        }
        waitFor("the screen of tile " + i, () -> !(screen() instanceof DashBoardFragment));
    }

    /** More (bottom bar of home) -> entry i. */
    private void openMoreEntry(int i) {
        activity.findViewById(R.id.more_layout).performClick();
        waitFor("the More grid", () -> activity.findViewById(R.id.grid) != null);
        GridView grid = activity.findViewById(R.id.grid);
        // Scrolls so that entry i is laid out. Children are indexed from the first visible item,
        // so with first visible 4, entry 6 is child 2.
        grid.setSelection(i);
        waitFor("entry " + i, () -> grid.getLastVisiblePosition() >= i);
        // Entry 6 is labelled with the barkelou string; every other entry i uses item i of the
        // service_list array.
        assertEquals(i == 6 ? activity.getString(R.string.barkelou) : activity.getResources().getStringArray(R.array.service_list)[i],
                texts(grid.getChildAt(i - grid.getFirstVisiblePosition())).get(0));
        grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
        waitFor("the screen of entry " + i, () -> !(screen() instanceof MoreGridFragment));
    }

    private Class<?> screenOfEntry6() {
        openMoreEntry(6);
        Class<?> shown = screen().getClass();
        back(MoreGridFragment.class);
        back(DashBoardFragment.class);
        return shown;
    }

    private void back(Class<?> to) {
        activity.onBackPressed();
        // Also waits for the fragment's view, so later findViewById calls find its widgets.
        waitFor("back to " + to.getSimpleName(), () -> to.isInstance(screen()) && screen().getView() != null);
        if (to == DashBoardFragment.class) {
            waitFor("home tiles", () -> ((RecyclerView) activity.findViewById(R.id.service_list)).getChildCount() > 0);
        }
    }

    private RecyclerView waitForRows(int id, int count) {
        // Waits for exactly the expected number of laid-out rows, not just for at least one.
        waitFor("rows", () -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == count);
        return activity.findViewById(id);
    }

    /** A new user with a unique e-mail and phone (password secret123); the server's answer. */
    private static JSONObject register(String name) throws Exception {
        // Up to eight digits from nanoTime, shared by the e-mail and the "77" phone number. It is
        // not zero-padded, so the phone number's length can vary.
        String unique = "" + System.nanoTime() % 100000000;
        JSONObject answer = AccountTest.register(name, "Test", name + unique + "@example.com", "77" + unique, "secret123");
        assertTrue(answer.getBoolean("success"));
        return answer;
    }

    /** Logs in at the server and keeps the session as LoginFragment does; the token. */
    private static String signIn(String username, String password) throws Exception {
        // The login form takes either e-mail or phone in the username field.
        JSONObject answer = AppTestSupport.call("POST", "auth/login", null, "username", username, "password", password);
        AppTestSupport.signedIn(answer);
        return answer.getString("token");
    }
}
