/*
 * Runs MainActivity under Robolectric to check the prayer features against data that each test
 * also downloads itself: the month calendar from the URL in the selsavia.calendar system property
 * and the tune list from selsavia.api. home() builds the activity into the controller and activity
 * fields and waits until the "alarm_month" preference is set, and close() tears that instance down
 * after each test. Alarms are read from the shadow AlarmManager, filtered to AlarmReceiver and
 * fired directly; fire() requires exactly one posted notification and sound() reads its channel's
 * sound. Calendar times become epoch ms through SimpleDateFormat in the JVM's default zone.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selsavia.dto.NotificationDTO1;
import com.selsavia.fragment.NewsDetailsFragment;
import com.selsavia.fragment.QuranFragment;
import com.selsavia.services.AlarmReceiver;
import com.selsavia.utils.UtilMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Prayer jobs of the home screen, the day view and the tunes screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PrayerJobsTest {

    /**
     * The four lists are parallel: index i names the same prayer in PRAYERS, its time view in
     * TIMES, its row in ROWS and its icon in MARKS. PRAYERS also gives the calendar's timing keys
     * and the order of the share text; Imsak is outside it and is checked on its own.
     */
    static final List<String> PRAYERS = Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha");
    static final int[] TIMES = {R.id.fajr, R.id.sunrise_time, R.id.dhuhr, R.id.asr, R.id.sunset, R.id.maghrib, R.id.isha};
    static final int[] ROWS = {R.id.fajr_layout, R.id.sunrise_layout, R.id.dhuhr_layout, R.id.asr_layout, R.id.sunset_layout, R.id.maghrib_layout, R.id.isha_layout};
    static final int[] MARKS = {R.id.fajr_img, R.id.sunrise_img, R.id.dhuhr_img, R.id.asr_img, R.id.sunset_img, R.id.maghrib_img, R.id.isha_img};

    /**
     * Set by home() or by a test that rebuilds the activity; stays null if a test fails before
     * building it.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void device() {
        // Runs before each test, so the activity's position matches the latitude and longitude
        // that calendar() sends.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
    }

    @After
    public void close() {
        // Guards tests that never reach home().
        if (controller != null) controller.close();
    }

    @Test
    public void monthlyAlarmsCoverEveryRemainingPrayerAndOneFiredShowsThePrayerNotification() throws Exception {
        home();
        // now is taken after home(), so both sets leave out any prayer already past.
        long now = System.currentTimeMillis();
        Set<String> expected = new TreeSet<>(), scheduled = new TreeSet<>();
        for (JsonElement day : calendar()) {
            for (String prayer : PRAYERS) {
                // Each entry is "name epoch-ms", for example "Fajr <ms>"; a TreeSet ignores order
                // and collapses duplicates, so this checks coverage, not a count of alarms.
                if (moment(day, prayer) > now) expected.add(prayer + " " + moment(day, prayer));
            }
        }
        List<ScheduledAlarm> alarms = prayerAlarms();
        for (ScheduledAlarm alarm : alarms) {
            // The alarm's "title" extra is the prayer name, matching the keys of the expected set.
            if (alarm.triggerAtTime > now) scheduled.add(extra(alarm, "title") + " " + alarm.triggerAtTime);
        }
        assertEquals(expected, scheduled);

        // prayerAlarms is sorted, so this fires the earliest alarm.
        Notification n = fire(alarms.get(0));
        assertEquals(extra(alarms.get(0), "title") + " is on time", n.extras.getString(Notification.EXTRA_TEXT));
        // Unmuted, the notification channel uses the system's default notification sound.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, sound(n));
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void shareSendsTodaysTimesInTheOrderTheTextNamesThem() throws Exception {
        home();
        List<String> times = new ArrayList<>();
        // Today's seven times as the screens format them, in PRAYERS order.
        for (String prayer : PRAYERS) times.add(shown(calendar().get(today()), prayer));
        click(R.id.share_layout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins the times with ", ", e.g. "Prayer Time for Today are 05:40 AM, 06:58 AM,
        // ...".
        assertEquals("Prayer Time for Today are " + String.join(", ", times), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void muteFlipsIconAndTextSurvivesARestartAndSilencesTheAlarms() {
        home();
        assertMute("Mute", R.drawable.mute_icon);
        click(R.id.mute_layout);
        assertMute("Unmute", R.drawable.unmute_icon);
        controller.close();
        // A fresh instance built without home() shows the same state, so the mute choice has to be
        // stored, not just held in the view. The alarms scheduled by the first instance are still
        // in the shadow AlarmManager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertMute("Unmute", R.drawable.unmute_icon);
        ScheduledAlarm alarm = prayerAlarms().get(0);
        Notification n = fire(alarm);
        assertEquals(extra(alarm, "title") + " is on time", n.extras.getString(Notification.EXTRA_TEXT));
        // Muted, the notification text stays the same but its channel has no sound.
        assertEquals(null, sound(n));
        click(R.id.mute_layout);
        assertMute("Mute", R.drawable.mute_icon);
        // fire() expects exactly one active notification, so this second firing must replace the
        // first rather than add another.
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, sound(fire(prayerAlarms().get(0))));
    }

    @Test
    public void eventsAndTvLinksOfHomeDayViewAndTunesOpenTheirPagesAndHomeTvTheChannel() {
        home();
        // page() returns the URL that the news page's WebView loaded.
        assertEquals("https://portal.example/upcoming-events/", page(R.id.event));
        assertEquals("https://portal.example/upcoming-events/", page(R.id.news_layout));
        assertEquals("https://portal.example/channel-tv/", page(R.id.selsavia_tv));
        click(R.id.tv);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/channel/UCAAAAAAAAAAAAAAAAAAAAAA/videos", youtube.getDataString());

        // Tile 0 opens the day view, whose links differ from the home screen's.
        AppTestSupport.tapTile(activity, 0);
        assertEquals("https://community.example/upcoming-events/", page(R.id.news_layout));
        assertEquals("https://community.example/tv/", page(R.id.selsavia_tv));
        click(R.id.quran_layout);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof QuranFragment);
        // The Quran screen is left only after its juz list has an adapter.
        AppTestSupport.waitFor("the juz list", () -> ((RecyclerView) activity.findViewById(R.id.juz_list)).getAdapter() != null);
        back();
        // The Fajr row opens the tunes screen, which has its own event and TV links.
        click(R.id.fajr_layout);
        assertEquals("https://org.example/upcoming-events/", page(R.id.news_layout));
        assertEquals("https://org.example/org-tv/", page(R.id.selsavia_tv));
    }

    @Test
    public void dayViewShowsTheChosenDaysTimesStepsDaysAndMarksRowsWithATune() throws Exception {
        JsonArray month = calendar();
        int today = today();
        // The tune entry is stored before the activity starts, keyed by today's Dhuhr moment in
        // epoch ms, so only that row should show the sound icon.
        NotificationDTO1 tune = new NotificationDTO1();
        tune.setMillisecond(moment(month.get(today), "Dhuhr"));
        tune.setRingtone_id("1");
        UtilMethod.saveArrayList(app(), new ArrayList<>(Collections.singletonList(tune)), "notification_list");
        home();
        // The next prayer's label and time, read from the home screen for the last part of the
        // test.
        String next = text(R.id.tv_name), nextTime = text(R.id.time);

        AppTestSupport.tapTile(activity, 0);
        dayView();
        assertDay(month.get(today));
        // The day view starts on today and can't go back before it.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.previous).getVisibility());
        for (int mark : MARKS) {
            assertEquals(mark == R.id.dhuhr_img ? R.drawable.sound_icon : R.drawable.block_icon, mark(mark));
        }
        assertEquals(R.drawable.block_icon, mark(R.id.imsak_img));
        // Moving ahead is possible only when tomorrow is in the same month's data; on the last day
        // the next arrow is hidden.
        if (today + 1 < month.size()) {
            click(R.id.next);
            assertDay(month.get(today + 1));
            // Tomorrow's Dhuhr has a different moment, so the stored tune doesn't mark it.
            assertEquals(R.drawable.block_icon, mark(R.id.dhuhr_img));
            click(R.id.previous);
            assertDay(month.get(today));
            assertEquals(R.drawable.sound_icon, mark(R.id.dhuhr_img));
        } else {
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.next).getVisibility());
        }

        back();
        click(R.id.next_prayer);
        dayView();
        // A label ending in "(Tomorrow)" means the next prayer falls on the next day, so the day
        // view opens on today + 1.
        assertDay(month.get(today + (next.endsWith("(Tomorrow)") ? 1 : 0)));
        // The label's first word indexes TIMES; e.g. "Fajr (Tomorrow)" gives "Fajr", index 0,
        // R.id.fajr.
        assertEquals(nextTime, text(TIMES[PRAYERS.indexOf(next.substring(0, next.indexOf(' ')))]));
    }

    @Test
    public void tunesListsTheServedTunesAndPreviewsOneWithPlayAndPause() throws Exception {
        JsonArray tunes = tunes();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadows are recorded in creation order, so players.get(0) is the first tune played.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (JsonElement tune : tunes) {
            // Each tune URL is registered with a 500 ms duration and no preparation delay, so
            // players built from it can prepare.
            ShadowMediaPlayer.addMediaInfo(source(tune), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Setting the third tune's source throws, so that tune can never be prepared.
        ShadowMediaPlayer.addException(source(tunes.get(2)), new IOException("cannot be prepared"));
        home();
        AppTestSupport.tapTile(activity, 0);
        RecyclerView list = tunesOf(R.id.fajr_layout);
        for (int i = 0; i < tunes.size(); i++) {
            // The titles appear in the order the server lists the tunes.
            assertEquals(tunes.get(i).getAsJsonObject().get("name").getAsString(), ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }

        list.getChildAt(1).findViewById(R.id.play1).performClick();
        idle();
        assertEquals(source(tunes.get(1)), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Only the playing row shows the pause icon.
        assertArrayEquals(new int[]{R.drawable.play, R.drawable.pause, R.drawable.play}, playIcons(list));
        list.getChildAt(1).findViewById(R.id.play1).performClick();
        idle();
        // A second tap pauses the same player instead of releasing it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        assertArrayEquals(new int[]{R.drawable.play, R.drawable.play, R.drawable.play}, playIcons(list));

        // the paused player is released when another tune plays, the playing one when a tune that
        // cannot be prepared is tapped; that one plays nothing and the tunes still play after it
        list.getChildAt(0).findViewById(R.id.play1).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        list.getChildAt(2).findViewById(R.id.play1).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertArrayEquals(new int[]{R.drawable.play, R.drawable.play, R.drawable.play}, playIcons(list));
        list.getChildAt(1).findViewById(R.id.play1).performClick();
        idle();
        // The last player created, since the failed tap may have created one of its own.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        assertArrayEquals(new int[]{R.drawable.play, R.drawable.pause, R.drawable.play}, playIcons(list));
    }

    @Test
    public void settingATuneDownloadsItMarksTheRowAndTheNextPrayerAlarmRingsWithIt() throws Exception {
        // The download writes to external storage, so both permissions and a mounted volume are
        // set first.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject tune = tunes().get(1).getAsJsonObject();
        home();
        String next = text(R.id.tv_name), prayer = next.substring(0, next.indexOf(' '));
        // The epoch time of the next prayer, on tomorrow's entry when the label ends in
        // "(Tomorrow)".
        long at = moment(calendar().get(today() + (next.endsWith("(Tomorrow)") ? 1 : 0)), prayer);
        click(R.id.next_prayer);
        RecyclerView list = tunesOf(ROWS[PRAYERS.indexOf(prayer)]);

        // Tapping the row itself, not its play button, asks whether to set the tune.
        list.getChildAt(1).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to set the ringtone", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored list appears only once the download has finished.
        AppTestSupport.waitFor("the download", () -> UtilMethod.getArrayList(activity, "notification_list") != null);

        NotificationDTO1 stored = UtilMethod.getArrayList(activity, "notification_list").get(0);
        // Time and tune id are compared as one string, so a failure shows both.
        assertEquals(at + " " + tune.get("id").getAsString(), stored.getMillisecond() + " " + stored.getRingtone_id());
        for (int i = 0; i < 3; i++) {
            // Only the chosen row, the second, shows the check.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, list.getChildAt(i).findViewById(R.id.check).getVisibility());
        }
        List<ScheduledAlarm> slot = new ArrayList<>();
        for (ScheduledAlarm a : prayerAlarms()) {
            if (a.triggerAtTime == at && prayer.equals(extra(a, "title"))) slot.add(a);
        }
        // Exactly one alarm has the prayer's title at its moment.
        assertEquals(1, slot.size());
        ScheduledAlarm alarm = slot.get(0);
        String path = extra(alarm, "path");
        // The tune is saved in a "PrayerApp" folder at the top of external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PrayerApp"), new File(path).getParentFile());
        // The saved file must match, byte for byte, what the tune's media URL serves.
        assertArrayEquals(download(tune.get("media").getAsString()), Files.readAllBytes(new File(path).toPath()));

        for (ScheduledAlarm a : prayerAlarms()) {
            // An alarm without a "path" extra still sounds with the default; one firing is enough.
            if (extra(a, "path") == null) {
                assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, sound(fire(a)));
                break;
            }
        }
        Notification n = fire(alarm);
        assertEquals(prayer + " is on time", n.extras.getString(Notification.EXTRA_TEXT));
        // The channel plays the saved file, its path parsed as a Uri.
        assertEquals(Uri.parse(path), sound(n));
        back();
        dayView();
        // Back in the day view, the prayer's row now carries the sound icon.
        assertEquals(R.drawable.sound_icon, mark(MARKS[PRAYERS.indexOf(prayer)]));
    }

    // ---------------------------------------------------------------- helpers

    void home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The test reads neither the screen nor the alarms before this preference is non-empty.
        AppTestSupport.waitFor("the calendar", () -> !UtilMethod.getSharedPreference(activity, "alarm_month").isEmpty());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static JsonObject served(String url) throws Exception {
        // The body is decoded as UTF-8 and must be a JSON object.
        return JsonParser.parseString(new String(download(url), "UTF-8")).getAsJsonObject();
    }

    static JsonArray tunes() throws Exception {
        return served(System.getProperty("selsavia.api") + "prayer-tune").getAsJsonArray("data");
    }

    static DataSource source(JsonElement tune) {
        // Built from the same media URI the app is given, so the MediaInfo and exception
        // registered for it apply.
        return DataSource.toDataSource(app(), Uri.parse(tune.getAsJsonObject().get("media").getAsString()));
    }

    static JsonArray calendar() throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; the position is the same one the device was
        // given.
        return served(System.getProperty("selsavia.calendar") + "?method=0&month=" + (c.get(Calendar.MONTH) + 1) + "&year=" + c.get(Calendar.YEAR)
                + "&latitude=" + AppTestSupport.LATITUDE + "&longitude=" + AppTestSupport.LONGITUDE).getAsJsonArray("data");
    }

    static int today() {
        // A zero-based index into the month's data: the 1st of the month is entry 0.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
    }

    /** That day's "HH:mm (ZONE)" as epoch ms in the device's zone. */
    static long moment(JsonElement day, String prayer) throws Exception {
        JsonObject d = day.getAsJsonObject();
        // The first five characters keep "HH:mm" and drop the zone, e.g. "05:41 (GMT)" gives
        // "05:41".
        String time = d.getAsJsonObject("timings").get(prayer).getAsString().substring(0, 5);
        // The date's "readable" text and the time are joined and parsed in the JVM's default zone.
        return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).parse(d.getAsJsonObject("date").get("readable").getAsString() + " " + time).getTime();
    }

    /** The time as the screens show it. */
    static String shown(JsonElement day, String prayer) throws Exception {
        // The 12-hour format with AM/PM, e.g. 17:05 becomes "05:05 PM".
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(moment(day, prayer)));
    }

    void assertDay(JsonElement day) throws Exception {
        // The day header is "dd MMM", taken from that day's Fajr moment.
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date(moment(day, "Fajr"))), text(R.id.date));
        for (int i = 0; i < TIMES.length; i++) {
            // The prayer name is the failure message, so a mismatch says which row is wrong.
            assertEquals(PRAYERS.get(i), shown(day, PRAYERS.get(i)), text(TIMES[i]));
        }
        assertEquals(shown(day, "Imsak"), text(R.id.imsak));
    }

    void assertMute(String text, int drawable) {
        assertEquals(text, text(R.id.mute_text));
        assertEquals(drawable, mark(R.id.mute));
    }

    void idle() {
        // Runs everything posted to the main looper, so clicks and callbacks finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    void dayView() {
        // The day view counts as loaded once the Fajr time reads like "05:41 AM".
        AppTestSupport.waitFor("the day view", () -> text(R.id.fajr).matches("\\d\\d:\\d\\d [AP]M"));
    }

    /** From the day view, the row's tunes screen once its list has loaded. */
    RecyclerView tunesOf(int row) {
        dayView();
        click(row);
        RecyclerView list = activity.findViewById(R.id.ringtone_list);
        // Three rows, the number of tunes the other tests read from the server.
        AppTestSupport.waitFor("the tunes", () -> list.getChildCount() == 3);
        return list;
    }

    /** Clicks the link, returns the URL the news page loaded, and goes back. */
    String page(int id) {
        click(id);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsDetailsFragment);
        // The last URL handed to the WebView; back() then closes the page.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        back();
        return url;
    }

    /** The alarms for AlarmReceiver, earliest first. */
    List<ScheduledAlarm> prayerAlarms() {
        List<ScheduledAlarm> out = new ArrayList<>();
        for (ScheduledAlarm a : shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Keeps only alarms whose PendingIntent targets AlarmReceiver.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmReceiver.class.getName())) out.add(a);
        }
        Collections.sort(out);
        return out;
    }

    static String extra(ScheduledAlarm alarm, String key) {
        // Returns null when the alarm's intent lacks the extra.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra(key);
    }

    /** Fires the alarm and returns the one notification it posts. */
    Notification fire(ScheduledAlarm alarm) {
        shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        idle();
        List<Notification> all = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one active notification must be present after firing.
        assertEquals(1, all.size());
        assertEquals("Prayer Time", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        return all.get(0);
    }

    /** On API 26+ a notification sounds with its channel's sound. */
    Uri sound(Notification n) {
        return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()).getSound();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int mark(int id) {
        // Looks the icon up from the decor view, so any view in the window can be found.
        return icon(activity.getWindow().getDecorView(), id);
    }

    int[] playIcons(RecyclerView list) {
        // The play icons of the first three rows, in row order.
        return new int[]{icon(list.getChildAt(0), R.id.play1), icon(list.getChildAt(1), R.id.play1), icon(list.getChildAt(2), R.id.play1)};
    }

    static int icon(View root, int id) {
        // The drawable resource id the image was loaded from.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
