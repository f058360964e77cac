/*
 * Drives MainActivity under Robolectric through the qasida tile and the More grid's news feed,
 * checking what the screens show against the JSON the server returns for the same paths, fetched
 * through served. Each test starts from a home screen built in openHome and torn down in close.
 * Helpers wait on conditions through AppTestSupport.waitFor rather than fixed delays, and
 * waitWithClock also advances the main looper's clock and draws the window so pager scrolling and
 * image delivery can finish. The id khasidas_list names the row list on one screen and the pager
 * on the next, so helpers look it up again after every screen change.
 */
package com.selsavia;

import static com.selsavia.AppTestSupport.texts;
import static com.selsavia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selsavia.fragment.NewsDetailsFragment;
import com.selsavia.fragment.NewsFeedFragment;
import com.selsavia.fragment.QuranFragment;
import com.selsavia.fragment.VideoActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QasidaNewsTest {

    /**
     * Kept so close can tear down the activity that openHome built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openHome() {
        // The device location is set before setup, so it is already in place when MainActivity
        // starts.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        RecyclerView tiles = activity.findViewById(R.id.service_list);
        // Tiles arrive asynchronously, and tests tap them by position, so they must be laid out
        // first.
        waitFor("home tiles", () -> tiles.getChildCount() > 0);
    }

    @After
    public void close() {
        controller.close();
    }

    @Test
    public void qasidaListOpensItsPagesWithTextPdfImageAndAudio() throws Exception {
        // Expected titles come from the same server list the app shows, not hard-coded; the test
        // needs at least three items, in the order text, PDF, image (indices 0, 1, 2).
        JSONArray served = served("qasidas/");
        AppTestSupport.tapTile(activity, 2);
        // Waits until exactly one row per served item is attached.
        RecyclerView list = qasidaRows(served.length());
        for (int i = 0; i < served.length(); i++) {
            // The first text of each row must be that item's title, in the server's order.
            assertEquals(served.getJSONObject(i).getString("title"), texts(list.getChildAt(i)).get(0));
        }

        // the last row, an image, opens the pages there: the served image, neither next nor play
        ViewPager pager = openRow(list, 2);
        JSONObject image = served.getJSONObject(2);
        assertEquals(image.getString("title"), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The pager opens at the tapped row's index, 2.
        assertEquals(2, pager.getCurrentItem());
        ImageView imageView = page(pager).findViewById(R.id.image);
        // inJustDecodeBounds reads only the served image's size into outWidth and outHeight,
        // without building a bitmap, for comparison with the bitmap the ImageView ends up holding.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new URL(image.getString("khasidda_media")).openStream()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Picasso hands its results over in batches after a delay
        waitWithClock("the qasida image", () -> imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth() == bounds.outWidth);
        // Only the width is checked inside the wait; once it matches, the height must match too.
        assertEquals(bounds.outHeight, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight());
        // On the last page next is gone, and an image page has nothing to play.
        assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.play).getVisibility());

        // previous: the PDF page loads the document viewer
        activity.findViewById(R.id.previous).performClick();
        // One step back lands on page 1, the PDF item.
        JSONObject pdf = served.getJSONObject(1);
        // page waits for the pager to come to rest, so the lookup searches the shown page and not
        // a neighbour the pager keeps alive.
        WebView pdfView = page(pager).findViewById(R.id.pdfView);
        assertEquals(1, pager.getCurrentItem());
        // The PDF address is Uri-encoded and passed as the url parameter of the Google Docs
        // viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf.getString("khasidda_media")),
                shadowOf(pdfView).getLastLoadedUrl());
        // Next reappears once the pager is off the last page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());

        // previous: the text page shows its HTML, hides previous and plays its audio
        activity.findViewById(R.id.previous).performClick();
        JSONObject text = served.getJSONObject(0);
        // content is HTML, so comparing with Html.fromHtml(...).toString() checks that the tags
        // were rendered rather than shown literally.
        assertEquals(Html.fromHtml(text.getString("content")).toString(),
                ((TextView) page(pager).findViewById(R.id.title)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
        DataSource audio = DataSource.toDataSource(text.getString("media"));
        // Registering media info for this exact data source lets ShadowMediaPlayer prepare it,
        // with a 60000 ms duration.
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded in creation order, so players.get(0),
        // get(1) and get(2) are the first, second and third.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        View play = activity.findViewById(R.id.play);
        play.performClick();
        // The first tap created one player on the item's media URL and started it.
        assertEquals(audio, shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        play.performClick();
        // A second tap pauses that same player instead of creating another.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(players.get(0)).getState());
        // the tap after a pause starts again with a new player, releasing the paused one;
        // changing page, or leaving the pages, stops and releases the playing one
        play.performClick();
        // The third tap makes a second player, and the paused first one reaches END.
        assertEquals(2, players.size());
        assertTrue(players.get(1).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        activity.findViewById(R.id.next).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Moving to page 1 releases the second player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        activity.findViewById(R.id.previous).performClick();
        play.performClick();
        // Returning to the text page and tapping play again gives a third player.
        assertTrue(players.get(2).isPlaying());

        // the first row opens on the text page: previous hidden, next and play shown
        activity.findViewById(R.id.back).performClick();
        // Leaving the pages with back releases the third player as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
        // The list is looked up again, because khasidas_list names the row list once more.
        pager = openRow(qasidaRows(served.length()), 0);
        assertEquals(Html.fromHtml(text.getString("content")).toString(),
                ((TextView) page(pager).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.previous).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());

        // back to the list, whose bar now opens the Quran
        activity.findViewById(R.id.back).performClick();
        // The list must be back before its bar is tapped.
        qasidaRows(served.length());
        activity.findViewById(R.id.quran_layout).performClick();
        waitFor("the Quran", () -> screen() instanceof QuranFragment);
    }

    @Test
    public void newsFeedFiltersByCategoryAndOpensSharesItsItems() throws Exception {
        openFeed();
        // The path is requested as spelled, matching what the server answers to.
        JSONArray categories = served("news-cateogry");
        RecyclerView chips = activity.findViewById(R.id.category_list);
        // Counting attached children assumes every chip fits on screen.
        waitFor("category chips", () -> chips.getChildCount() == categories.length());
        for (int i = 0; i < categories.length(); i++) {
            assertEquals(categories.getJSONObject(i).getString("name"), texts(chips.getChildAt(i)).get(0));
        }
        // Before any chip is chosen, the feed matches the unfiltered News list.
        assertEquals(titles(served("news?news_type=News")), newsTitles());

        // a chip reloads the news of its category
        RecyclerView news = activity.findViewById(R.id.news_list);
        // The wait below depends on a reload installing a new adapter; an adapter updated in place
        // would never satisfy it.
        Object before = news.getAdapter();
        chips.getChildAt(1).performClick();
        waitFor("the category's news", () -> news.getAdapter() != before);
        // The category filter uses the id of the second chip's category.
        JSONArray category = served("news?news_type=News&category=" + categories.getJSONObject(1).getInt("id"));
        assertEquals(titles(category), newsTitles());
        // The first News item and the first non-News item; the category must contain both.
        int newsRow = indexOf(category, true), videoRow = indexOf(category, false);

        // a video opens VideoActivity with its URL
        row(news, videoRow).performClick();
        // getNextStartedActivity removes the intent it returns, so the share check below sees only
        // the next one.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(category.getJSONObject(videoRow).getString("url"), video.getStringExtra("news_url"));

        // share sends the item's URL through the chooser
        row(news, newsRow).findViewById(R.id.share).performClick();
        // Share goes through a chooser whose EXTRA_INTENT holds the SEND intent carrying the URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(category.getJSONObject(newsRow).getString("url"), send.getStringExtra(Intent.EXTRA_TEXT));

        // a news item opens its page inside the app; back returns to the feed
        row(news, newsRow).performClick();
        // A News item replaces the fragment in the container instead of starting an activity.
        waitFor("the news page", () -> screen() instanceof NewsDetailsFragment);
        assertEquals(category.getJSONObject(newsRow).getString("url"),
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        activity.findViewById(R.id.back).performClick();
        // Back from the news page shows the feed fragment again.
        waitFor("the feed", () -> screen() instanceof NewsFeedFragment);
    }

    @Test
    public void videoActivityShowsTheVideoPageAndBackFinishes() throws Exception {
        openFeed();
        JSONArray all = served("news?news_type=News");
        // The first non-News item, which opens VideoActivity.
        int videoRow = indexOf(all, false);
        RecyclerView news = activity.findViewById(R.id.news_list);
        waitFor("news rows", () -> news.getAdapter() != null);
        row(news, videoRow).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start the recorded activity itself, so VideoActivity is built here
        // from that intent; try-with-resources closes its controller.
        try (ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, started).setup()) {
            WebView webView = video.get().findViewById(R.id.webview);
            assertEquals(all.getJSONObject(videoRow).getString("url"), shadowOf(webView).getLastLoadedUrl());
            video.get().findViewById(R.id.back).performClick();
            // Back finishes VideoActivity instead of navigating inside it.
            assertTrue(video.get().isFinishing());
        }
    }

    @Test
    public void leavingBeforeTheCategoriesArriveStillTakesInTheNews() {
        // Only taps the entry; unlike openFeed it does not wait for the feed.
        tapFeedEntry();
        // Only the tap's own tasks run, so the category answer comes after the user has left.
        while (activity.findViewById(R.id.news_list) == null) {
            // Runs one queued main-looper task at a time and stops as soon as the news list
            // exists, before later answers have been handled.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Back is pressed while answers are still outstanding; the wait then needs the news answer
        // to dismiss the loading dialog.
        activity.onBackPressed();
        // The category answer's loader gives way to the news request's, which its answer closes.
        waitFor("the news answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** More (bottom bar of home) -> entry 9. */
    private void openFeed() {
        // The feed fragment appears only after the grid tap has been handled.
        tapFeedEntry();
        waitFor("the news feed", () -> screen() instanceof NewsFeedFragment);
    }

    private void tapFeedEntry() {
        activity.findViewById(R.id.more_layout).performClick();
        waitFor("the More grid", () -> activity.findViewById(R.id.grid) != null);
        GridView grid = activity.findViewById(R.id.grid);
        // setSelection scrolls the grid so that position 9 gets laid out.
        grid.setSelection(9);
        waitFor("entry 9", () -> grid.getLastVisiblePosition() >= 9);
        // GridView keeps only visible children, so the child index is 9 minus the first visible
        // position; position and id are both 9.
        grid.performItemClick(grid.getChildAt(9 - grid.getFirstVisiblePosition()), 9, 9);
    }

    private Fragment screen() {
        // The fragment in the container is the screen currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView qasidaRows(int count) {
        // instanceof tells which screen holds the id: the row list here, not the pager.
        waitFor("qasida rows", () -> activity.findViewById(R.id.khasidas_list) instanceof RecyclerView
                && ((RecyclerView) activity.findViewById(R.id.khasidas_list)).getChildCount() == count);
        return activity.findViewById(R.id.khasidas_list);
    }

    private ViewPager openRow(RecyclerView list, int i) {
        list.getChildAt(i).performClick();
        // The pager counts as open once it has at least one page attached.
        waitFor("pages", () -> activity.findViewById(R.id.khasidas_list) instanceof ViewPager
                && ((ViewPager) activity.findViewById(R.id.khasidas_list)).getChildCount() > 0);
        return activity.findViewById(R.id.khasidas_list);
    }

    /** The page the pager shows once it has come to rest (its scroll stays put while the clock runs). */
    private View page(ViewPager pager) {
        // One-element arrays keep state across repeated lambda calls; scroll starts at -1 so the
        // first call never counts as being at rest.
        View[] shown = new View[1];
        int[] scroll = {-1};
        waitWithClock("the pager at rest", () -> {
            // At rest means scrollX did not change across one 50 ms tick; the shown page is the
            // child whose left edge equals scrollX, so with pages of width w, page 2 has left 2w.
            boolean rest = pager.getScrollX() == scroll[0];
            scroll[0] = pager.getScrollX();
            for (int i = 0; rest && i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == scroll[0]) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** waitFor, letting the clock run and the screen draw its frames (page scrolling, Picasso's batches). */
    private void waitWithClock(String what, BooleanSupplier condition) {
        View screen = activity.getWindow().getDecorView();
        // The canvas matches the decor view's size; drawing each tick runs computeScroll, which
        // ViewPager uses to advance its scroll animation.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(what, () -> {
            // Each check moves the main looper's clock on by 50 ms, letting delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(frame);
            return condition.getAsBoolean();
        });
    }

    private static View row(RecyclerView list, int position) {
        // Rows far down are only bound once scrolled to, so the holder stays null until then.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> newsTitles() {
        RecyclerView news = activity.findViewById(R.id.news_list);
        waitFor("news rows", () -> news.getAdapter() != null);
        List<String> out = new ArrayList<>();
        // Iterates the adapter's item count and scrolls to each row, so items off screen are
        // included too.
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(news, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** The first item that is a "News" item (or is not). */
    private static int indexOf(JSONArray items, boolean news) throws Exception {
        int i = 0;
        // If no item matches, getJSONObject runs past the end and throws JSONException, failing
        // the test.
        while (items.getJSONObject(i).getString("news_type").equals("News") != news) {
            i++;
        }
        return i;
    }

    private static List<String> titles(JSONArray items) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            out.add(items.getJSONObject(i).getString("title"));
        }
        return out;
    }

    /** The "data" of a GET to the stand-in server. */
    static JSONArray served(String path) throws Exception {
        // A GET with no body; the list sits under the response's "data" key.
        return AppTestSupport.call("GET", path, null).getJSONArray("data");
    }
}
