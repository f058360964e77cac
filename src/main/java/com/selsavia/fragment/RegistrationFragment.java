/*
 * Collects sign-up details from a form, checks them in a fixed order, makes sure five runtime
 * permissions are held, then posts the details with device data to the register endpoint. On
 * success it stores the returned user and token and opens the main screen. Field values read in
 * onClick are kept in fields because the request is built later in callRegisterAPI. That method
 * may run straight from the click or from onRequestPermissionsResult after a permission prompt.
 * The push token is read once when the view is created and reused in the request.
 */
package com.selsavia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.databinding.FragmentRegistrationBinding;
import com.selsavia.dto.UserDTO;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RegistrationFragment extends Fragment implements View.OnClickListener, AppConstants {

    /**
     * Request code that tags the permission prompt; onRequestPermissionsResult acts only on
     * results carrying this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    AppSession appSession;
    Context cxt;
    FragmentRegistrationBinding fragmentRegistrationBinding;
    Utilities utilities;
    /**
     * Results of checkSelfPermission, filled only on Android 6.0 (API 23) and later; each holds
     * PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    int phoneStatePermission, writeStoragePermission, networkStatePermission, readStoragePermission, cameraPermission;
    /**
     * Form values copied in onClick and read later by callRegisterAPI; notificationID starts empty
     * and is filled in onViewCreated.
     */
    String s_first_name, s_last_name, s_email, s_phone_number, s_password, s_confirm_password, notificationID = "";
    /**
     * Rebuilt on every callRegisterAPI call; each entry is a map with a "name" key for the form
     * field and a "value" key for its text, the shape passed to SSVolleyApiTask.
     */
    private ArrayList<HashMap<String, String>> parameterList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        fragmentRegistrationBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_registration, container, false);
        return fragmentRegistrationBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity serves as the context for the session, utilities, dialogs and the
        // Intent to MainActivity.
        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);

        fragmentRegistrationBinding.back.setOnClickListener(this);
        fragmentRegistrationBinding.btnSignin.setOnClickListener(this);
        fragmentRegistrationBinding.btnSignup.setOnClickListener(this);


        // A stored token is reused; only when the session holds an empty string is the token
        // fetched from Firebase and saved, so later visits skip the fetch.
        notificationID = appSession.getFCMToken();
        if (notificationID.equals("")) {
            notificationID = FirebaseInstanceId.getInstance().getToken();
            appSession.setFCMToken(notificationID);
        }
    }

    @Override
    public void onClick(View v) {

        // Back and Sign in both pop the back stack, returning to whichever fragment was shown
        // before this one.
        if (v == fragmentRegistrationBinding.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == fragmentRegistrationBinding.btnSignin) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == fragmentRegistrationBinding.btnSignup) {
            // All six fields are read again on each tap, so the request uses the latest text.
            s_email = fragmentRegistrationBinding.etEmail.getText().toString();
            s_password = fragmentRegistrationBinding.etPassword.getText().toString();
            s_first_name = fragmentRegistrationBinding.etFName.getText().toString();
            s_last_name = fragmentRegistrationBinding.etLName.getText().toString();
            s_confirm_password = fragmentRegistrationBinding.etConfirmPassword.getText().toString();
            s_phone_number = fragmentRegistrationBinding.etMobile.getText().toString();

            // Checks run in this order and stop at the first failure, each showing a dialog and
            // focusing the field at fault. Email and phone are each optional but at least one is
            // required: with both blank this branch fires, and with only a phone given the email
            // format check is skipped.
            if (UtilMethod.isStringNullOrBlank(s_email) && UtilMethod.isStringNullOrBlank(s_phone_number)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_registration_fields), getString(R.string.ok), false);
                fragmentRegistrationBinding.etEmail.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_password)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_registration_fields), getString(R.string.ok), false);
                fragmentRegistrationBinding.etPassword.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_confirm_password)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_registration_fields), getString(R.string.ok), false);
                fragmentRegistrationBinding.etConfirmPassword.requestFocus();
            } else if (!UtilMethod.isStringNullOrBlank(s_email) && !utilities.isEmailValid(s_email)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.email_validation), getString(R.string.ok), false);
                fragmentRegistrationBinding.etEmail.requestFocus();
            } else if (!UtilMethod.isStringNullOrBlank(s_phone_number) && (s_phone_number.length() > 10 || s_phone_number.length() < 10)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.mobile_validation), getString(R.string.ok), false);
                fragmentRegistrationBinding.etMobile.requestFocus();
            } else if (s_password.length() < 6) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.password_validation), getString(R.string.ok), false);
                fragmentRegistrationBinding.etPassword.requestFocus();
            } else if (!s_password.equals(s_confirm_password)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.password_mismatch_validation), getString(R.string.ok), false);
                fragmentRegistrationBinding.etConfirmPassword.requestFocus();
            } else {
                try {
                    // Runtime permissions exist from Android 6.0 (API 23); below that they are
                    // granted at install, so registration goes ahead at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneStatePermission = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE);
                        writeStoragePermission = ContextCompat.checkSelfPermission(cxt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        readStoragePermission = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_EXTERNAL_STORAGE);
                        networkStatePermission = ContextCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_NETWORK_STATE);
                        cameraPermission = ContextCompat.checkSelfPermission(cxt, Manifest.permission.CAMERA);


                        // If any one of the five is missing, all five are requested together and
                        // registration waits for onRequestPermissionsResult; otherwise it proceeds
                        // now.
                        if (phoneStatePermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED
                                || networkStatePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED
                                || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            requestPermission();
                        } else {
                            callRegisterAPI();
                        }
                    } else {
                        callRegisterAPI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The order of this array fixes the indices read from grantResults: 0 phone state, 1 write
     * storage, 2 read storage, 3 network state, 4 camera.
     */
    private void requestPermission() {
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the prompt was interrupted, and such a result is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean phoneStateAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean readStorageAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean networkStateAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean cameraAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;


            // Registration goes ahead only when all five are granted; any single denial leads to
            // the re-ask step below instead.
            if (!phoneStateAccepted || !writeStorageAccepted || !networkStateAccepted || !readStorageAccepted || !cameraAccepted) {
                // Only a denial that the system may still ask about asks again; one denied for good
                // is answered at once and would ask without end.
                boolean askAgain = false;
                // shouldShowRequestPermissionRationale is true for a permission denied without
                // "don't ask again", so one such permission is enough to ask for all five once
                // more. If none qualifies, the flow stops with no message.
                for (String permission : permissions) {
                    askAgain |= shouldShowRequestPermissionRationale(permission);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && askAgain) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CODE);
                }
            } else {
                callRegisterAPI();
            }
        }
    }

    /**
     * Sends the form as a POST to BASE_URL + "auth/register", using the fields set in onClick, and
     * handles the reply asynchronously in the listener. It runs only after validation and the
     * permission checks pass.
     */
    public void callRegisterAPI() {
        try {
            // A failure while hiding the keyboard is ignored so it cannot stop the request.
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // Without a network a dialog is shown and nothing is sent.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted listener = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);

                    // A "success" value of "false" in any letter case shows the server's
                    // "message". Any other value counts as success, including a missing key, for
                    // which optString gives an empty string.
                    if (jObj.optString("success").equalsIgnoreCase("false")) {
                        utilities.dialogOK(cxt, "", jObj.getString("message"), cxt.getResources().getString(R.string.ok), false);
                    } else {
                        // On success the "result" object is mapped to UserDTO by Gson and stored
                        // with the "token" string, and the login flag is set before MainActivity
                        // starts, so the main screen finds a logged-in session. If a key is
                        // missing, the JSONException jumps to the catch and only the steps before
                        // it have run.
                        UserDTO userDTO = new Gson().fromJson(jObj.getJSONObject("result").toString(), UserDTO.class);
                        appSession.setUser(userDTO);
                        appSession.setToken(jObj.getString("token"));
                        appSession.setLogin(true);
                        Intent i = new Intent(cxt, MainActivity.class);
                        startActivity(i);
                        // Finishing the host activity removes the registration flow, so Back from
                        // the main screen does not return here.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Parse and key errors are only logged; the user sees no message.
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };

        // A fresh list on every call, so a repeated tap does not carry entries from an earlier
        // attempt.
        parameterList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> params1 = new HashMap<String, String>();
        params1.put("name", "first_name");
        params1.put("value", s_first_name);
        parameterList.add(params1);

        HashMap<String, String> params2 = new HashMap<String, String>();
        params2.put("name", "last_name");
        params2.put("value", s_last_name);
        parameterList.add(params2);

        // Email and phone are added only when non-blank, so the server receives whichever of the
        // two were given.
        if (!UtilMethod.isStringNullOrBlank(s_email)) {
            HashMap<String, String> params3 = new HashMap<String, String>();
            params3.put("name", "email");
            params3.put("value", s_email);
            parameterList.add(params3);
        }

        if (!UtilMethod.isStringNullOrBlank(s_phone_number)) {
            HashMap<String, String> params3 = new HashMap<String, String>();
            params3.put("name", "phone_number");
            params3.put("value", s_phone_number);
            parameterList.add(params3);
        }

        HashMap<String, String> params4 = new HashMap<String, String>();
        params4.put("name", "password");
        params4.put("value", s_password);
        parameterList.add(params4);

        HashMap<String, String> params5 = new HashMap<String, String>();
        params5.put("name", "password_confirmation");
        params5.put("value", s_confirm_password);
        parameterList.add(params5);

        HashMap<String, String> params6 = new HashMap<String, String>();
        params6.put("name", "is_term_accept");
        // Terms acceptance is sent as the fixed value "1", not read from the form.
        params6.put("value", "1");
        parameterList.add(params6);

        HashMap<String, String> params7 = new HashMap<String, String>();
        params7.put("name", "device_name");
        params7.put("value", "" + Build.MANUFACTURER);
        parameterList.add(params7);

        HashMap<String, String> params8 = new HashMap<String, String>();
        params8.put("name", "imei");
        // On API 23 and later this runs only once READ_PHONE_STATE is granted, since the earlier
        // checks require it.
        params8.put("value", utilities.getIMEIorDeviceId());
        parameterList.add(params8);

        HashMap<String, String> params9 = new HashMap<String, String>();
        params9.put("name", "notification_id");
        params9.put("value", "" + notificationID);
        parameterList.add(params9);

        HashMap<String, String> params10 = new HashMap<String, String>();
        params10.put("name", "device_type");
        params10.put("value", "android");
        parameterList.add(params10);

        HashMap<String, String> params11 = new HashMap<String, String>();
        params11.put("name", "modal_no");
        params11.put("value", "" + Build.MODEL);
        parameterList.add(params11);


        // The constructor gets everything needed for the POST, including the listener; no
        // reference to the task is kept.
        new SSVolleyApiTask(getActivity(), BASE_URL + "auth/register", listener, parameterList, null, "", Request.Method.POST, true);

    }
}
