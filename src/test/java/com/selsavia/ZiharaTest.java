/*
 * Robolectric tests of MainActivity's Zihara screens (home tile 5) against the server that
 * AppTestSupport.call reaches. The static helpers register accounts, post invitations through that
 * API, store a session and open the tile, then read list rows back as lists of their visible
 * texts. The tests cover the upcoming and past tabs, the create form with its date, time, place
 * and user pickers, the detail screen where an invitee answers, and the user picker's check marks
 * across scrolling. Every wait goes through AppTestSupport.waitFor with a condition that is
 * checked again until it holds.
 */
package com.selsavia;

import static com.selsavia.AccountTest.click;
import static com.selsavia.AccountTest.message;
import static com.selsavia.AccountTest.register;
import static com.selsavia.AccountTest.screen;
import static com.selsavia.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavia.fragment.AddUserFragment;
import com.selsavia.fragment.DashBoardFragment;
import com.selsavia.fragment.ZiharaDetailFragment;
import com.selsavia.utils.UtilMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZiharaTest {

    static JSONObject account(String first, String last) throws Exception {
        // nanoTime in base 36 differs on each call, so every account gets its own e-mail address.
        String tag = Long.toString(System.nanoTime(), 36);
        return register(first, last, tag + "@example.com", AccountTest.freshNumber(), "secret1");
    }

    static int id(JSONObject account) throws Exception {
        // The id sits under "result" in the JSON that register returns, and invite sends it as an
        // invitee.
        return account.getJSONObject("result").getInt("id");
    }

    /** The account's session is stored (as after signing in) and home tile 5 is tapped. */
    static MainActivity openZihara(JSONObject account) throws Exception {
        // Location and session are set before setup(), so they are already in place when the
        // activity is created and resumed.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        AppTestSupport.signedIn(account);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.tapTile(activity, 5);
        return activity;
    }

    /** The day days after now (or after from) at the given time, as the server writes it. */
    static String at(int days, int hour, int minute) {
        return at(days, hour, minute, System.currentTimeMillis());
    }

    /**
     * Calendar uses the default time zone and add rolls over the month and year. For example,
     * at(-1, 9, 15) is yesterday at "09:15:00". Milliseconds are left as they are because the
     * pattern never prints them.
     */
    static String at(int days, int hour, int minute, long from) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(c.getTime());
    }

    /** "dd MMM yyyy" of a server time. */
    static String day(String time) throws Exception {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Reformats to the day form the rows show: a day stored as "…-07-03 …" prints as "03 Jul
        // …" with an English month name.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(server.parse(time));
    }

    static void invite(JSONObject host, String title, String time, String location, String users) throws Exception {
        // users is a comma-separated string of account ids. Latitude and longitude are the same
        // for every invitation.
        AppTestSupport.call("POST", "invitation/send", host.getString("token"), "title", title, "invitation_time", time,
                "location", location, "latitude", "14.86", "longitude", "-15.87", "users", users);
    }

    /** The texts of the rows the list shows, once one of them holds the text. */
    static List<List<String>> rows(Activity activity, int listId, String text) {
        // out is cleared and filled again on each poll, so the result is the last snapshot, the
        // one that contained text.
        List<List<String>> out = new ArrayList<>();
        AppTestSupport.waitFor(text, () -> {
            RecyclerView list = activity.findViewById(listId);
            out.clear();
            // Only children that are laid out count, and a list that is not on screen yet (null)
            // gives no rows.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                out.add(AppTestSupport.texts(list.getChildAt(i)));
            }
            return out.stream().anyMatch(row -> row.contains(text));
        });
        return out;
    }

    @Test
    public void upcomingAndPastTabsAndAnEmptyListOpensTheCreateScreen() throws Exception {
        JSONObject host = account("Cheikh", "Mbaye");
        JSONObject guest = account("Aida", "Gueye");
        // The guest has no invitations yet, so opening the tile leads straight to the create
        // screen.
        MainActivity first = openZihara(guest);
        AppTestSupport.waitFor("the create screen", () -> screen(first) instanceof AddUserFragment);
        first.onBackPressed();
        AppTestSupport.waitFor("back", () -> screen(first) instanceof DashBoardFragment);
        // Exactly one visible fragment in the container means back replaced the create screen and
        // didn't leave it underneath.
        assertEquals(1, shown(first));

        // Tomorrow and yesterday lie on either side of now at any time of day, so one invitation
        // is upcoming and one is past.
        String soon = at(1, 10, 30), before = at(-1, 9, 15);
        invite(host, "Evening zikr", soon, "Touba", "" + id(guest));
        invite(host, "Last gamou", before, "Touba", "" + id(guest));
        // A new activity is opened so that the list loads the invitations posted just before.
        MainActivity activity = openZihara(guest);
        // A list row shows the day, two spaces, then a 12-hour time, followed by the host's full
        // name.
        assertEquals(Arrays.asList(Arrays.asList("Evening zikr", day(soon) + "  10:30 AM", "Cheikh Mbaye")),
                rows(activity, R.id.zihara_list, "Evening zikr"));
        // ll_map_view switches to the past tab here and ll_list_view switches back to the upcoming
        // one.
        click(activity, R.id.ll_map_view);
        assertEquals(Arrays.asList(Arrays.asList("Last gamou", day(before) + "  09:15 AM", "Cheikh Mbaye")),
                rows(activity, R.id.zihara_list, "Last gamou"));
        click(activity, R.id.ll_list_view);
        assertEquals("Evening zikr", rows(activity, R.id.zihara_list, "Evening zikr").get(0).get(0));
    }

    /** Picks a day in the open date picker: today (days = 0) or later. */
    static void pickDate(MainActivity activity, int days) {
        click(activity, R.id.et_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Both sides are reduced to 00:00:00 of their day, so this checks only that the picker's
        // minimum date falls on today.
        assertEquals(at(0, 0, 0), at(0, 0, 0, dialog.getDatePicker().getMinDate()));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The positive button closes the dialog, and the wait makes sure the chosen date has been
        // handled before the caller reads et_date.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor("the date", () -> !dialog.isShowing());
    }

    static void pickTime(MainActivity activity, int hour, int minute) {
        click(activity, R.id.et_time);
        // The time dialog is a custom layout with its own TimePicker and a tv_ok button, not a
        // TimePickerDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitFor("the time", () -> !dialog.isShowing());
    }

    @Test
    public void createAnInvitationWithPlaceAndInvitees() throws Exception {
        String tag = "Guest" + Long.toString(System.nanoTime(), 36);
        JSONObject host = account("Serigne", "Fall"), one = account(tag, "Diouf"), two = account(tag, "Kane");
        MainActivity activity = openZihara(host);
        AppTestSupport.waitFor("the create screen", () -> screen(activity) instanceof AddUserFragment);
        EditText title = activity.findViewById(R.id.et_title);
        // Focus is moved to the button first, so the later isFocused check proves the failed
        // submit moved focus back to the title.
        activity.findViewById(R.id.btn_sub).requestFocus();
        click(activity, R.id.btn_sub);
        assertEquals(activity.getString(R.string.for_blank_add_user), message());
        assertTrue(title.isFocused());

        type(activity, R.id.et_title, "Thiant at home");
        // Today at 00:00 is already past, which makes the form reject the date and time with
        // date_time_issue.
        pickDate(activity, 0);
        pickTime(activity, 0, 0);
        assertEquals(activity.getString(R.string.date_time_issue), message());
        pickDate(activity, 1);
        String soon = at(1, 18, 45);
        // et_date shows the server's date part, "yyyy-MM-dd".
        assertEquals(soon.substring(0, 10), text(activity, R.id.et_date));
        pickTime(activity, 18, 45);
        assertEquals("06:45 PM", text(activity, R.id.et_time));

        ShadowActivity shadow = shadowOf(activity);
        click(activity, R.id.et_location);
        // The place picker is started for a result, and its answer is handed back with the extras
        // PlacePicker.getPlace reads.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("place_name", "Daara")
                .putExtra("place_address", "Route de Mbacke, Touba").putExtra("place_latitude", 14.86).putExtra("place_longitude", -15.87));
        AppTestSupport.waitFor("the place", () -> true);
        // The location field shows the place's address, not its name.
        assertEquals("Route de Mbacke, Touba", text(activity, R.id.et_location));

        click(activity, R.id.et_user);
        Intent users = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UserListActivity.class.getName(), users.getComponent().getClassName());
        // The user picker is built separately from the intent the form started; Robolectric
        // doesn't run it on its own.
        UserListActivity picker = Robolectric.buildActivity(UserListActivity.class, users).setup().get();
        RecyclerView list = picker.findViewById(R.id.user_list);
        AppTestSupport.waitFor("the users", () -> list.getAdapter() != null);
        EditText search = picker.findViewById(R.id.et_search);
        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both the item count and the laid-out children must reach 2, because
        // findViewHolderForAdapterPosition only finds bound holders.
        AppTestSupport.waitFor("the search", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertTrue(AppTestSupport.texts(list.getChildAt(1)).contains(tag + " Kane"));
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb_user).performClick();
        }
        picker.findViewById(R.id.iv_right).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are copied into the form's activity by hand, as the
        // two activities are not linked.
        shadow.receiveResult(users, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.waitFor("the invitees", () -> true);
        // The chosen names are joined with ", " in list order.
        assertEquals(tag + " Diouf, " + tag + " Kane", text(activity, R.id.et_user));

        click(activity, R.id.btn_sub);
        AppTestSupport.waitFor("sent", () -> screen(activity) instanceof DashBoardFragment);
        assertEquals(1, shown(activity));
        AppTestSupport.tapTile(activity, 5);
        List<String> row = Arrays.asList("Thiant at home", day(soon) + "  06:45 PM", "Serigne Fall");
        // The new invitation must appear in the host's list and, below, in the lists of both
        // invitees.
        assertTrue(rows(activity, R.id.zihara_list, "Thiant at home").contains(row));
        for (JSONObject user : Arrays.asList(one, two)) {
            assertTrue(rows(openZihara(user), R.id.zihara_list, "Thiant at home").contains(row));
        }
    }

    /** How many fragments the container shows. */
    static long shown(MainActivity activity) {
        // Counts only visible fragments placed in R.id.container; hidden or other fragments are
        // left out.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container && f.isVisible()).count();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name, e-mail, phone and what the row offers: its status, or "accept/reject" when it shows the buttons. */
    static List<String> invitee(RecyclerView list, int position) {
        // Each view that is not VISIBLE reads as "-", so hidden fields can be compared in the
        // expected lists.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_name, R.id.tv_email, R.id.tv_phone_num, R.id.status}) {
            TextView view = row.findViewById(id);
            out.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-");
        }
        boolean buttons = row.findViewById(R.id.accept).getVisibility() == View.VISIBLE;
        // Accept and reject are always shown or hidden together; a mismatch fails the test here.
        assertEquals(buttons, row.findViewById(R.id.reject).getVisibility() == View.VISIBLE);
        out.add(buttons ? "accept/reject" : "-");
        return out;
    }

    @Test
    public void detailShowsTheInviteesAndTheInviteeAnswersOwnRow() throws Exception {
        JSONObject host = account("Mame", "Diarra");
        JSONObject guest = account("Khady", "Ba");
        String number = AccountTest.freshNumber();
        // With empty names and an empty e-mail, the row below shows "N/A" and hides the e-mail.
        JSONObject nameless = register("", "", "", number, "secret1");
        String soon = at(1, 20, 0);
        invite(host, "Magal night", soon, "Grande Mosquee, Touba", id(guest) + ", " + id(nameless));

        MainActivity activity = openZihara(guest);
        // Only waits until the invitation row exists, so that position 0 can be tapped.
        rows(activity, R.id.zihara_list, "Magal night");
        ((RecyclerView) activity.findViewById(R.id.zihara_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.waitFor("the detail", () -> screen(activity) instanceof ZiharaDetailFragment);
        RecyclerView list = activity.findViewById(R.id.news_list);
        AppTestSupport.waitFor("the invitees", () -> list.getChildCount() == 2);
        // In the detail view the day and time are separated by one space, unlike the list row.
        assertEquals(Arrays.asList("Magal night", day(soon) + " 08:00 PM", "Grande Mosquee, Touba", "Mame Diarra"),
                Arrays.asList(text(activity, R.id.tv_title), text(activity, R.id.tv_date_time), text(activity, R.id.tv_location),
                        text(activity, R.id.tv_user)));
        String email = guest.getJSONObject("result").getString("email");
        String phone = guest.getJSONObject("result").getString("phone_number");
        // The signed-in guest's own row offers the buttons and has no status yet. The other
        // invitee's row shows "Pending" and no buttons.
        assertEquals(Arrays.asList("Khady Ba", email, phone, "-", "accept/reject"), invitee(list, 0));
        assertEquals(Arrays.asList("N/A", "-", number, "Pending", "-"), invitee(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.accept).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.accept_msg), ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_yes).performClick();
        assertEquals("Invitation accepted.", message());
        // The row reloads after the answer, so the wait polls until the status text changes.
        AppTestSupport.waitFor("the reload", () -> invitee(list, 0).get(3).equals("Accepted"));
        assertEquals(Arrays.asList("Khady Ba", email, phone, "Accepted", "-"), invitee(list, 0));
        // the holder that hid the e-mail of the last row shows it again once reused for the first
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        // Binding the holder that showed the nameless row to position 0 checks that binding sets
        // the e-mail's visibility again and doesn't keep the hidden state.
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tv_email).getVisibility());
    }

    @Test
    public void aSavedInviteeUncheckedInThePickerStaysUncheckedAfterScrolling() throws Exception {
        String tag = "Pick" + Long.toString(System.nanoTime(), 36);
        // Twelve accounts share the tag, enough that scrolling to position 11 recycles the first
        // row's holder.
        for (int i = 0; i < 12; i++) {
            account(tag, "N" + i);
        }
        // The passes depend on their order: the first saves the first user as checked, so the
        // second pass's new picker must open with it checked, and unchecking it saves an empty
        // list.
        for (boolean saved : new boolean[]{false, true}) {
            UserListActivity picker = Robolectric.buildActivity(UserListActivity.class).setup().get();
            RecyclerView list = picker.findViewById(R.id.user_list);
            EditText search = picker.findViewById(R.id.et_search);
            search.setText(tag);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppTestSupport.waitFor("the search", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
            CheckBox first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_user);
            assertEquals(saved, first.isChecked());
            first.performClick();
            // The scroll ends once position 11 is bound, and scrolling back rebinds position 0, so
            // its check mark comes from the adapter's state, not from the old view.
            list.scrollBy(0, 5000);
            AppTestSupport.waitFor("the end", () -> list.findViewHolderForAdapterPosition(11) != null);
            list.scrollBy(0, -5000);
            AppTestSupport.waitFor("the start", () -> list.findViewHolderForAdapterPosition(0) != null);
            assertEquals(!saved, ((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_user)).isChecked());
            picker.findViewById(R.id.iv_right).performClick();
            // iv_right stores the checked users under "user_list": one after checking in the first
            // pass, none after unchecking in the second.
            assertEquals(saved ? 0 : 1, UtilMethod.getArrayList1(picker, "user_list").size());
        }
    }
}
