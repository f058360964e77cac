/*
 * Drives MainActivity's account screens (sign-in, register, forgot password and reset) under
 * Robolectric against the HTTP server that AppTestSupport starts. The tests type into fields,
 * click buttons and read the alert dialogs the screens show. openSignIn reaches LoginFragment from
 * home tile 6. message() waits for and dismisses the newest message dialog.
 * assertRestartedSignedInAs checks that a successful sign-in finishes the activity, relaunches
 * MainActivity and leaves an AppSession holding the user and a token. Each click is followed by an
 * idle of the main looper, because server answers are delivered there, so every assertion depends
 * on clicking first and then waiting.
 */
package com.selsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsavia.fragment.ForgotPasswordFragment;
import com.selsavia.fragment.LoginFragment;
import com.selsavia.fragment.ResetPasswordFragment;
import com.selsavia.utils.AppSession;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The five permissions the account screens request. answer() requires the last request to list
     * them in exactly this order, and openSignIn grants them up front so a sign-in goes straight
     * to the server.
     */
    static final String[] SCREEN_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA};

    /** MainActivity with the account screens' permissions granted, on the sign-in screen (home tile 6 tapped twice). */
    static MainActivity openSignIn() {
        // Grants location and sets a GPS fix before the activity is built, so the home screen
        // already has a position when it starts.
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCREEN_PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tile 6 needs two taps: after the first the home screen is still showing, and the second
        // opens the sign-in screen while no one is signed in.
        AppTestSupport.tapTile(activity, 6);
        AppTestSupport.tapTile(activity, 6);
        assertTrue(screen(activity) instanceof LoginFragment);
        return activity;
    }

    /**
     * The current screen is whatever fragment occupies R.id.container, or null if none does.
     */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so waitFor skips its polling loop but still idles the
        // main looper once, running whatever the click posted.
        AppTestSupport.waitFor("click", () -> true);
    }

    /** Waits for a message dialog (not the loader) to show and returns its message, closing it. */
    static String message() {
        // Fails the test with "timed out waiting for a message" if no message dialog appears
        // within 15 s.
        AppTestSupport.waitFor("a message", () -> shownMessage() != null);
        AlertDialog dialog = shownMessage();
        String text = shadowOf(dialog).getMessage().toString();
        // Dismissing matters because shownMessage only returns dialogs that are still showing, so
        // the next call will not see this one again.
        dialog.dismiss();
        return text;
    }

    static AlertDialog shownMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans Robolectric's list of shown dialogs from the end so the most recent one wins.
        // ProgressDialog is excluded because it extends AlertDialog, and the loader would
        // otherwise be taken for a message.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        // null means no message dialog is up yet, and message() keeps waiting.
        return null;
    }

    /** A new account as the register screen would make it: the answer holds result (the user) and token. */
    static JSONObject register(String firstName, String lastName, String email, String phone, String password) throws Exception {
        // Posts the form straight to the server with no token, bypassing the app's screens.
        // password_confirmation is always the same as password, so only the other fields can make
        // it fail.
        return AppTestSupport.call("POST", "auth/register", null, "first_name", firstName, "last_name", lastName, "email", email,
                "phone_number", phone, "password", password, "password_confirmation", password);
    }

    /** A number no other test uses. */
    static String freshNumber() {
        // Returns "9" followed by the last nine digits of nanoTime, zero-padded, so it is always
        // ten digits. For example, nanoTime 1234000000042 gives 42, which becomes "9000000042".
        return String.format("9%09d", System.nanoTime() % 1000000000L);
    }

    static void signIn(MainActivity activity, String user, String password) {
        type(activity, R.id.et_email_mobile, user);
        type(activity, R.id.et_password, password);
        // Waits only for the click's single idle. Callers follow with message() or
        // assertRestartedSignedInAs, which wait for the server's answer.
        click(activity, R.id.btn_signin);
    }

    static void assertRestartedSignedInAs(MainActivity activity, int userId) {
        // A successful sign-in finishes the activity, so waiting on isFinishing also gives the
        // server's answer time to arrive.
        AppTestSupport.waitFor("the restart", activity::isFinishing);
        // The activity started next must be MainActivity itself, meaning the app relaunches rather
        // than switching fragments.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppSession session = new AppSession(activity);
        assertTrue(session.isLogin());
        assertEquals(userId, session.getUser().getId());
        // The stored token must be 48 characters long.
        assertEquals(48, session.getToken().length());
    }

    /**
     * Covers the blank fields, then a wrong password, then the right one. It then clears the login
     * flag and signs in with the phone number, checking that both identifiers reach the same user
     * id 1.
     */
    @Test
    public void signInWithEmailOrNumberStoresTheSessionAndRestarts() {
        MainActivity activity = openSignIn();
        // With both fields empty the screen refuses locally, showing the blank-fields string
        // before any request is made.
        click(activity, R.id.btn_signin);
        assertEquals(activity.getString(R.string.for_blank_login_fields), message());
        signIn(activity, "awa.ndiaye@example.com", "wrong1");
        assertEquals("These credentials do not match our records.", message());
        signIn(activity, "awa.ndiaye@example.com", "awa12345");
        assertRestartedSignedInAs(activity, 1);

        // Only the login flag is cleared, which is enough for a new activity to show the sign-in
        // screen again.
        new AppSession(activity).setLogin(false);
        activity = openSignIn();
        signIn(activity, "7712345678", "awa12345");
        assertRestartedSignedInAs(activity, 1);
    }

    /** The user answers the permission prompt alike for all five; rationale: whether the system may ask again. */
    static void answer(MainActivity activity, int result, boolean rationale) {
        // Takes the activity's last permission request and checks that it names the five
        // permissions in order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(SCREEN_PERMISSIONS), Arrays.asList(request.requestedPermissions));
        for (String permission : SCREEN_PERMISSIONS) {
            // The rationale flag is set before the result is delivered, so the screen can read it
            // while handling the result. asked() then shows whether the screen prompted again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A denial revokes nothing here, so permissions that were already granted stay
            // granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SCREEN_PERMISSIONS);
        }
        // All five entries get the same result; for a denial each one is PERMISSION_DENIED (-1).
        int[] results = new int[SCREEN_PERMISSIONS.length];
        Arrays.fill(results, result);
        // as the system delivers it: the prompt's result, which also ends the request in progress
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", SCREEN_PERMISSIONS)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * True while a started-for-result activity (the permission prompt) is waiting to be taken.
     * peek leaves it in place, whereas answer() consumes it through getNext.
     */
    static boolean asked(MainActivity activity) {
        return shadowOf(activity).peekNextStartedActivityForResult() != null;
    }

    /**
     * Only location is granted here, so each account screen has to ask for the other permissions.
     * A denial with the rationale flag set allows another prompt, a denial without it allows none,
     * and a later click asks again. Once granted, the screen's server request goes through.
     */
    @Test
    public void signInAsksForMissingPermissionsAndGoesOnOnceGranted() {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.tapTile(activity, 6);
        AppTestSupport.tapTile(activity, 6);
        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // a screen asks again after a plain denial, but not after one for good (a device answers that at once)
        click(activity, R.id.btn_signup);
        type(activity, R.id.et_email, "perm" + System.nanoTime() + "@example.com");
        type(activity, R.id.et_password, "secret1");
        type(activity, R.id.et_confirm_password, "secret1");
        click(activity, R.id.btn_signup);
        // A denial with no rationale counts as a denial for good, so the register screen must not
        // open a second prompt.
        answer(activity, denied, false);
        assertFalse(asked(activity));
        // Leaves the register screen for sign-in, then follows the forgot link.
        click(activity, R.id.btn_signin);
        click(activity, R.id.tv_forgot);
        type(activity, R.id.et_email, "fatou.sow@example.com");
        click(activity, R.id.btn_forgot);
        answer(activity, denied, true);
        assertTrue(asked(activity));
        answer(activity, denied, false);
        assertFalse(asked(activity));
        // A fresh click starts a new request even after a denial for good. Granting it lets the
        // reset request reach the server, and the screen returns to sign-in.
        click(activity, R.id.btn_forgot);
        answer(activity, granted, false);
        assertEquals("We have e-mailed your password reset link!", message());
        assertTrue(screen(activity) instanceof LoginFragment);

        // Revokes the permissions so the sign-in screen has to ask again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SCREEN_PERMISSIONS);
        signIn(activity, "moussa.diop@example.com", "moussa123");
        answer(activity, denied, false);
        assertFalse(asked(activity));
        click(activity, R.id.btn_signin);
        answer(activity, granted, false);
        // Signing in as the account with id 2 confirms that the sign-in blocked earlier was
        // carried out once permission was granted.
        assertRestartedSignedInAs(activity, 2);
    }

    /**
     * Each row is refused with its own message, and the row order mirrors the order of the checks.
     * Blank e-mail and mobile are checked first, then a blank password, then e-mail format and a
     * nine-digit mobile. After that comes "short" (five characters, refused where "secret1" with
     * seven passes) and finally a mismatched confirmation.
     */
    @Test
    public void registerValidatesInOrderThenCreatesAndSignsIn() {
        MainActivity activity = openSignIn();
        click(activity, R.id.btn_signup);
        String email = "reg" + System.nanoTime() + "@example.com";
        String[][] refused = {
                // e-mail, mobile, password, confirmation, message
                {"", "", "secret1", "secret1", activity.getString(R.string.for_blank_registration_fields)},
                {email, "", "", "secret1", activity.getString(R.string.for_blank_registration_fields)},
                {"reg.example.com", "", "secret1", "secret1", activity.getString(R.string.email_validation)},
                {email, "771234567", "secret1", "secret1", activity.getString(R.string.mobile_validation)},
                {email, freshNumber(), "short", "short", activity.getString(R.string.password_validation)},
                {email, "", "secret1", "secret2", activity.getString(R.string.password_mismatch_validation)}};
        // The first name is typed once and kept for every row.
        type(activity, R.id.et_f_name, "Ibra");
        for (String[] row : refused) {
            type(activity, R.id.et_email, row[0]);
            type(activity, R.id.et_mobile, row[1]);
            type(activity, R.id.et_password, row[2]);
            type(activity, R.id.et_confirm_password, row[3]);
            click(activity, R.id.btn_signup);
            assertEquals(row[4], message());
        }
        // After the last row the fields hold a valid e-mail, an empty mobile and "secret1"; fixing
        // the confirmation is the only change needed for the registration to pass.
        type(activity, R.id.et_confirm_password, "secret1");
        click(activity, R.id.btn_signup);
        AppTestSupport.waitFor("the restart", activity::isFinishing);
        int id = new AppSession(activity).getUser().getId();
        // An id above 3 shows that the session holds a newly created account rather than one of
        // the first three.
        assertTrue(id > 3);
        assertRestartedSignedInAs(activity, id);
    }

    /**
     * A blank field is refused locally. An unknown address gets the server's error and stays on
     * the forgot screen, while a known one gets the server's success text and returns to sign-in.
     */
    @Test
    public void forgotWithAnEmailShowsTheServersMessage() {
        MainActivity activity = openSignIn();
        click(activity, R.id.tv_forgot);
        click(activity, R.id.btn_forgot);
        assertEquals(activity.getString(R.string.for_blank_forgot_fields), message());
        type(activity, R.id.et_email, "nobody@example.com");
        click(activity, R.id.btn_forgot);
        assertEquals("We can't find a user with that e-mail address.", message());
        assertTrue(screen(activity) instanceof ForgotPasswordFragment);
        type(activity, R.id.et_email, "fatou.sow@example.com");
        click(activity, R.id.btn_forgot);
        assertEquals("We have e-mailed your password reset link!", message());
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void forgotWithANumberResetsThePasswordWithTheTextedCode() throws Exception {
        String number = freshNumber();
        // Registers with no e-mail and only the fresh number, so the reset has to go through the
        // texted code.
        int id = register("Reset", "", "", number, "before1").getJSONObject("result").getInt("id");
        MainActivity activity = openSignIn();
        click(activity, R.id.tv_forgot);
        type(activity, R.id.et_email, number);
        click(activity, R.id.btn_forgot);
        AppTestSupport.waitFor("the reset screen", () -> screen(activity) instanceof ResetPasswordFragment);
        TextView code = activity.findViewById(R.id.et_otp);
        // The reset screen fills the code field itself, and the test reads the code from there.
        AppTestSupport.waitFor("the texted code", () -> code.getText().length() > 0);
        String sent = code.getText().toString();
        assertTrue(sent.matches("[0-9]{6}"));

        type(activity, R.id.et_otp, "");
        type(activity, R.id.et_password, "after12");
        type(activity, R.id.et_confirm_password, "after12");
        click(activity, R.id.btn_submit);
        assertEquals(activity.getString(R.string.otp_validation), message());
        // Picks a six-digit code that always differs from the one sent: "111111" if the sent code
        // was "000000", and "000000" otherwise.
        type(activity, R.id.et_otp, sent.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_submit);
        assertEquals("Something went wrong. Please resend OTP to your registered mobile number", message());

        type(activity, R.id.et_otp, sent);
        click(activity, R.id.btn_submit);
        AppTestSupport.waitFor("the restart", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The restart left the old activity finishing, so the sign-in check needs a new one.
        MainActivity again = openSignIn();
        signIn(again, number, "before1");
        assertEquals("These credentials do not match our records.", message());
        signIn(again, number, "after12");
        assertRestartedSignedInAs(again, id);
    }
}
