/*
 * Walks the Quran screens of MainActivity under Robolectric: the sura and juz lists, the verse
 * reader, per-verse options (check, favourite, note, play, share) and the My Quran lists,
 * asserting exact Arabic and English texts from the server's data. openQuranTile builds the
 * activity, taps tile 1 and waits for both lists, and every test that backs out to the lists calls
 * listsLoaded again before using them. Most helpers end with idle, draining the main looper so a
 * tap has taken effect; rows and open wait on list contents instead. Rows are read by child index,
 * and only attached rows can be read, so the tall h1600dp screen matters.
 */
package com.selsavia;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The Quran screens, reached from the home tile, against the stand-in server's suras 1, 112, 113 and juz 1, 30. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class QuranJobsTest {

    /**
     * Kept so close can tear down the activity that openQuranTile built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openQuranTile() {
        // The device location is set before setup, so it is already in place when MainActivity
        // starts.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AppTestSupport.tapTile(activity, 1);
        listsLoaded();
    }

    /** The sura list, then the juz list (in its hidden tab) have arrived. */
    private void listsLoaded() {
        AppTestSupport.waitFor("sura and juz lists", () -> {
            // Looked up inside the lambda because the juz list does not exist until its tab has
            // been built.
            RecyclerView juz = activity.findViewById(R.id.juz_list);
            return juz != null && juz.getAdapter() != null;
        });
    }

    @After
    public void close() {
        controller.close();
    }

    @Test
    public void suraTabListsTitleAndCountAndJuzTabListsStartSurahAndVerse() {
        // Each row joins its texts with "|", the number in brackets being the verse count; an
        // exact three-element match also means no extra rows are attached.
        assertEquals(asList("The Opening (7)|الفاتحة", "Sincerity (4)|الإخلاص", "The Daybreak (5)|الفلق"), rows(R.id.quran_list, 3));
        click(R.id.ll_juz);
        // Choosing the juz tab hides the sura list.
        assertEquals(View.GONE, activity.findViewById(R.id.quran_list).getVisibility());
        assertEquals(asList("Juz 1|1 - 1", "Juz 30|78 - 1"), rows(R.id.juz_list, 2));
    }

    @Test
    public void suraAndJuzShowTheirVersesInArabicAndTranslation() {
        // Sura position 1 is sura 112, opened once its 4 verses are shown.
        open(R.id.quran_list, 1, 4);
        assertEquals("الإخلاص", shown(R.id.title));
        assertEquals(asList("قل هو الله أحد|Say: He is God, the One,", "الله الصمد|God, the Everlasting Refuge.",
                "لم يلد ولم يولد|He does not beget, nor was He begotten,", "ولم يكن له كفوا أحد|and there is none like Him."), verses(4));
        activity.onBackPressed();
        // Back returns to the lists, which load again and must be waited for.
        listsLoaded();
        click(R.id.ll_juz);
        // Juz 30 is position 1; it shows 9 verses, sura 112's 4 followed by sura 113's 5, so the
        // first is 112:1 and the ninth is 113's last.
        open(R.id.juz_list, 1, 9);
        assertEquals("Juz 30", shown(R.id.title));
        List<String> juz = verses(9);
        assertEquals("قل هو الله أحد|Say: He is God, the One,", juz.get(0));
        assertEquals("ومن شر حاسد إذا حسد|and from the harm of the envier when he envies.", juz.get(8));
    }

    @Test
    public void checkedAndFavouriteVersesShowInMyQuranAndOpenTheSuraAtThatVerse() {
        open(R.id.quran_list, 1, 4);
        // Verse index 2 is checked and index 1 made a favourite, each through the row's options.
        option(2, R.id.checked);
        option(1, R.id.favourite);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.checked_layout).getVisibility());
        // A favourite verse shows the star1 icon.
        assertEquals(R.drawable.star1, icon(1));
        activity.onBackPressed();
        listsLoaded();
        click(R.id.ll_my_quran);
        click(R.id.favourites);
        click(R.id.checked);
        // My Quran numbers verses from 1, so index 1 is listed as "Verse - 2".
        assertEquals(asList("Sincerity|الإخلاص|Verse - 2"), rows(R.id.favourite_list, 1));
        assertEquals(asList("Sincerity|الإخلاص|Verse - 3"), rows(R.id.checked_list, 1));
        // Opening the entry loads the whole sura and highlights the favourite verse.
        open(R.id.favourite_list, 0, 4);
        assertEquals("الإخلاص", shown(R.id.title));
        assertEquals(1, highlighted());
        // Tapping the same options again undoes them: the icon returns to menu_quran and
        // checked_layout is hidden.
        option(1, R.id.favourite);
        option(2, R.id.checked);
        assertEquals(R.drawable.menu_quran, icon(1));
        assertEquals(R.drawable.menu_quran, icon(2));
        assertEquals(View.GONE, row(2).findViewById(R.id.checked_layout).getVisibility());
        activity.onBackPressed();
        listsLoaded();
        click(R.id.ll_my_quran);
        // With both marks removed, both My Quran lists are empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.favourite_list)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.checked_list)).getAdapter().getItemCount());
    }

    @Test
    public void noteIsSavedPerVerseChangedClearedAndListedInMyQuran() {
        // Sura position 2 is sura 113, with 5 verses.
        open(R.id.quran_list, 2, 5);
        // The editor of a verse without a note opens empty.
        assertEquals("", note(0, "قل أعوذ برب الفلق"));
        saveNote("first");
        assertEquals("", note(2, "ومن شر غاسق إذا وقب"));
        saveNote("third");
        // A verse with a saved note shows note_layout.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.note_layout).getVisibility());
        // Reopening the editor fills it with the saved note, which is then overwritten.
        assertEquals("first", note(0, "قل أعوذ برب الفلق"));
        saveNote("first, changed");
        activity.onBackPressed();
        listsLoaded();
        click(R.id.ll_my_quran);
        click(R.id.notes);
        // Notes are listed in verse order, verse index 0 as "Verse - 1" and index 2 as "Verse -
        // 3".
        assertEquals(asList("The Daybreak|الفلق|Verse - 1", "The Daybreak|الفلق|Verse - 3"), rows(R.id.notes_list, 2));
        open(R.id.notes_list, 1, 5);
        // Opening the second note highlights verse index 2.
        assertEquals(2, highlighted());
        assertEquals("third", note(2, "ومن شر غاسق إذا وقب"));
        // Saving empty text removes the note: its layout is hidden, while the other verse keeps
        // its changed note.
        saveNote("");
        assertEquals(View.GONE, row(2).findViewById(R.id.note_layout).getVisibility());
        assertEquals("first, changed", note(0, "قل أعوذ برب الفلق"));
    }

    @Test
    public void playGoesVerseByVerseAndThenOnToTheNextSura() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets 600000 ms of media info so preparation succeeds; the listener records
        // shadows in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The file URL is built from the port given in a system property.
        String files = "http://127.0.0.1:" + System.getProperty("selsavia.standin.port") + "/files/";
        open(R.id.quran_list, 1, 4);
        option(2, R.id.play);
        // One player, started on sura 112's file, with verse index 2 highlighted.
        assertPlaying(players, 1, files + "sura-112.wav", 2);
        // Completing a verse makes a new player for the next verse, index 3, on the same file.
        players.get(0).invokeCompletionListener();
        assertPlaying(players, 2, files + "sura-112.wav", 3);
        // Completing sura 112's last verse moves the reader on to sura 113, which must load before
        // its first verse appears.
        players.get(1).invokeCompletionListener();
        AppTestSupport.waitFor("the next sura", () -> row(0) != null && "قل أعوذ برب الفلق".equals(text(row(0), R.id.tv_detail_ar)));
        assertEquals("The Daybreak", shown(R.id.title));
        // A third player plays sura 113's file from verse index 0.
        assertPlaying(players, 3, files + "sura-113.wav", 0);
        // each player is released once the next one takes over, the last when the reader is left
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        activity.onBackPressed();
        idle();
        // Leaving the reader releases the last player as well.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }

    @Test
    public void aVerseWhoseAudioCannotBePreparedPlaysOnTheNextTap() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        boolean[] online = {false};
        // While offline the provider returns null, so preparing the source fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> online[0] ? new ShadowMediaPlayer.MediaInfo(600000, 0) : null);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        open(R.id.quran_list, 1, 4);
        option(2, R.id.play);
        ImageView play = activity.findViewById(R.id.play);
        // After the failed preparation the icon is still play_icon1.
        assertEquals(R.drawable.play_icon1, shadowOf(play.getDrawable()).getCreatedFromResId());
        online[0] = true;
        click(R.id.play);
        // The retry makes a second player, so the failed attempt counts as the first; this one
        // plays verse index 2.
        assertPlaying(players, 2, "http://127.0.0.1:" + System.getProperty("selsavia.standin.port") + "/files/sura-112.wav", 2);
    }

    @Test
    public void shareShowsTheVerseAndSendsItThroughTheChooserAndBackReturns() {
        // Sura position 0 is sura 1, with 7 verses.
        open(R.id.quran_list, 0, 7);
        // Share on verse index 0 opens a screen showing that verse in both languages.
        option(0, R.id.share);
        String ar = "بسم الله الرحمن الرحيم", en = "In the name of God, the Most Gracious, the Most Merciful.";
        assertEquals(ar, shown(R.id.tv_title_ar));
        assertEquals(en, shown(R.id.tv_title));
        click(R.id.btn_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The shared text is the Arabic, a newline, then the English.
        assertEquals(ar + "\n" + en, send.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.back);
        // Back returns to the reader with verse 0 unchanged.
        assertEquals(ar + "|" + en, verses(7).get(0));
    }

    @Test
    public void leavingBeforeTheSuraListArrivesStillTakesInTheJuzList() {
        // Leaves the Quran screen first so the tile can be tapped again from home.
        activity.onBackPressed();
        RecyclerView tiles = activity.findViewById(R.id.service_list);
        AppTestSupport.waitFor("home tiles", () -> tiles.findViewHolderForAdapterPosition(1) != null);
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Only the tap's own tasks run, so the sura answer comes after the user has left.
        while (activity.findViewById(R.id.juz_list) == null) {
            // Runs one queued main-looper task at a time and stops as soon as the juz list exists,
            // before later answers have been handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Kept before leaving, since the list can no longer be looked up once the screen has gone.
        RecyclerView juz = activity.findViewById(R.id.juz_list);
        activity.onBackPressed();
        AppTestSupport.waitFor("the juz list, after the sura list", () -> juz.getAdapter() != null);
    }

    private void assertPlaying(List<ShadowMediaPlayer> players, int count, String url, int row) {
        assertEquals(count, players.size());
        // The last player created must be the one started.
        ShadowMediaPlayer last = players.get(count - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        // The expected source is parsed from the URL with the activity as context, as the app sets
        // it.
        assertEquals(DataSource.toDataSource(activity, Uri.parse(url)), last.getDataSource());
        // idle runs the pending highlight update before the highlighted row is read.
        idle();
        assertEquals(row, highlighted());
    }

    /** Opens the verse's note editor (checking its title) and returns the text it is filled with. */
    private String note(int verse, String titleAr) {
        option(verse, R.id.notes);
        assertEquals(titleAr, shown(R.id.title));
        // Returns the text the editor is filled with.
        return shown(R.id.et_note);
    }

    private void saveNote(String note) {
        ((TextView) activity.findViewById(R.id.et_note)).setText(note);
        click(R.id.ll_check);
        // Waits until the verse list shows at least one row again, meaning the editor has closed.
        rows(R.id.verse_list, 1);
    }

    /** Taps the verse row to show its options, then one of them. */
    private void option(int verse, int id) {
        row(verse).performClick();
        // The options must be laid out before one of them can be found in the row.
        idle();
        row(verse).findViewById(id).performClick();
        idle();
    }

    /** The one verse row shown on the light grey of the playing verse. */
    private int highlighted() {
        int found = -1;
        RecyclerView list = activity.findViewById(R.id.verse_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Backgrounds are cast to ColorDrawable; the assert inside fails if more than one row
            // is grey, and -1 is returned if none is.
            if (((ColorDrawable) row(i).findViewById(R.id.full_layout).getBackground()).getColor() == activity.getColor(R.color.light_grey)) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    private int icon(int verse) {
        // getCreatedFromResId gives the resource the icon's drawable was made from.
        return shadowOf(((ImageView) row(verse).findViewById(R.id.purpose)).getDrawable()).getCreatedFromResId();
    }

    private View row(int verse) {
        // Reads the row by child index, so only attached rows are reachable.
        return ((RecyclerView) activity.findViewById(R.id.verse_list)).getChildAt(verse);
    }

    private void open(int list, int position, int verses) {
        // Waits until the tapped position is attached, then waits for the verse list to hold the
        // expected count.
        AppTestSupport.waitFor("row " + position, () -> ((RecyclerView) activity.findViewById(list)).getChildCount() > position);
        ((RecyclerView) activity.findViewById(list)).getChildAt(position).performClick();
        rows(R.id.verse_list, verses);
    }

    private List<String> verses(int count) {
        rows(R.id.verse_list, count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(text(row(i), R.id.tv_detail_ar) + "|" + text(row(i), R.id.tv_detail_translate));
        }
        return out;
    }

    /** Waits until the list shows at least count rows and returns each row's texts joined by "|". */
    private List<String> rows(int id, int count) {
        AppTestSupport.waitFor(count + " rows", () -> {
            RecyclerView list = activity.findViewById(id);
            // At least count rows; all attached rows are returned, so callers comparing against a
            // full list also rule out extra rows.
            return list != null && list.getChildCount() >= count;
        });
        RecyclerView list = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", AppTestSupport.texts(list.getChildAt(i))));
        }
        return out;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String shown(int id) {
        // Looks the id up across the whole window rather than within one row.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every main-looper task due now, without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
