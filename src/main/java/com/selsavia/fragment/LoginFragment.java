/*
 * Signs a user in by reading the email-or-mobile and password fields, rejecting blanks, and
 * posting them with device details to the auth/login endpoint. On API 23 and up, five runtime
 * permissions must all be granted first; if any is missing, the login resumes from
 * onRequestPermissionsResult once all are granted. A successful response stores the user, token
 * and logged-in flag in AppSession, then swaps the host for a new MainActivity. onViewCreated must
 * run first because it fills notificationID from the session or Firebase. Each sign-in tap sets
 * s_email and s_password, which callLoginAPI reads even when it runs later from the permission
 * callback.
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
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.databinding.FragmentLoginBinding;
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

/**
 * BASE_URL, used in callLoginAPI, is not declared here and comes from AppConstants, which this
 * fragment implements.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, AppConstants {

    Context cxt;
    FragmentLoginBinding fragmentLoginBinding;
    AppSession appSession;
    Utilities utilities;
    /**
     * Sent as notification_id; onViewCreated replaces this initial value with the session's stored
     * token or a freshly fetched one.
     */
    String notificationID = "";
    /**
     * Both credentials are captured on every sign-in tap and kept as fields, because callLoginAPI
     * may run later from the permission callback, after onClick has returned.
     */
    String s_email;
    String s_password;
    /**
     * Rebuilt from scratch on each callLoginAPI call, so parameters from an earlier attempt never
     * carry over.
     */
    private ArrayList<HashMap<String, String>> parameterList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentLoginBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        return fragmentLoginBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // cxt is the host activity; dialogs, permission checks and the MainActivity intent all use
        // it.
        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);
        fragmentLoginBinding.back.setOnClickListener(this);
        fragmentLoginBinding.btnSignin.setOnClickListener(this);
        fragmentLoginBinding.btnSignup.setOnClickListener(this);
        fragmentLoginBinding.tvForgot.setOnClickListener(this);

        // A blank stored token triggers a Firebase fetch, and the result is saved to the session
        // so later launches reuse it instead of fetching again.
        notificationID = appSession.getFCMToken();
        if (notificationID.equals("")) {
            notificationID = FirebaseInstanceId.getInstance().getToken();
            appSession.setFCMToken(notificationID);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fragmentLoginBinding.back) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == fragmentLoginBinding.btnSignup) {
            Fragment myFragment = new RegistrationFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing the container and adding the transaction to the back stack lets the back
            // button return to this login screen.
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentLoginBinding.tvForgot) {
            Fragment myFragment = new ForgotPasswordFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, myFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (v == fragmentLoginBinding.btnSignin) {
            s_email = fragmentLoginBinding.etEmailMobile.getText().toString();
            s_password = fragmentLoginBinding.etPassword.getText().toString();
            // Email is checked before password, so with both blank only the email field gets
            // focus; both cases show the same message.
            if (UtilMethod.isStringNullOrBlank(s_email)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_login_fields), getString(R.string.ok), false);
                fragmentLoginBinding.etEmailMobile.requestFocus();
            } else if (UtilMethod.isStringNullOrBlank(s_password)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.for_blank_login_fields), getString(R.string.ok), false);
                fragmentLoginBinding.etPassword.requestFocus();
            } else {
                try {
                    // On API 23 and up, login runs only if all five checks pass, otherwise the
                    // request dialog opens and login continues in onRequestPermissionsResult.
                    // Below 23, permissions are granted at install, so login runs at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneStateResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE);
                        storageWriteResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        storageReadResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_EXTERNAL_STORAGE);
                        networkStateResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_NETWORK_STATE);
                        cameraResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.CAMERA);

                        if ((phoneStateResult == PackageManager.PERMISSION_GRANTED) &&
                                (storageWriteResult == PackageManager.PERMISSION_GRANTED) &&
                                (networkStateResult == PackageManager.PERMISSION_GRANTED) &&
                                (storageReadResult == PackageManager.PERMISSION_GRANTED) &&
                                (cameraResult == PackageManager.PERMISSION_GRANTED)) {

                            callLoginAPI();
                        } else {

                            requestPermission();
                        }
                    } else {
                        utilities.isNetworkAvailable();
                        callLoginAPI();

                    }
                } catch (Exception e) {
                    // Any exception while checking is only printed; the tap then has no visible
                    // effect.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Results of the five checks, written and read only within the sign-in branch of onClick.
     */
    int phoneStateResult;
    int storageWriteResult;
    int networkStateResult;
    int storageReadResult;
    int cameraResult;
    /**
     * Ties the permission requests to their callback; both requestPermissions calls in this class
     * pass it.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    //Requesting permission
    private void requestPermission() {
        // Using the fragment's own requestPermissions routes the answer to this fragment's
        // callback. The array order fixes the indexes read there: 0 phone state, 1 write storage,
        // 2 read storage, 3 network state, 4 camera.
        requestPermissions(
                new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CAMERA
                },
                PERMISSION_REQUEST_CODE
        );
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result array is skipped, so nothing happens and the user must tap sign in
        // again.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            // Each index matches the position of that permission in the requested array.
            boolean phone = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean readExternal = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean networkState = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean camera = grantResults[4] == PackageManager.PERMISSION_GRANTED;

            if (phone && writeExternal && networkState && readExternal && camera) {
                callLoginAPI();

            } else {
                // The OR over every permission makes askAgain true if at least one could still be
                // asked; for example, camera denied once gives true, while all denied for good
                // gives false, and login then stops silently.
                boolean askAgain = false;
                for (String permission : permissions) {
                    askAgain |= shouldShowRequestPermissionRationale(permission);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && askAgain) {

                    // A denial asks again for the whole set with the same request code, but only
                    // while the system may still ask about one (it would show a rationale): one
                    // denied for good is answered at once, so asking again would never end.
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_NETWORK_STATE,
                                    Manifest.permission.CAMERA
                            },
                            PERMISSION_REQUEST_CODE);
                }
            }
        }
    }

    public void callLoginAPI() {
        try {
            // A failure to hide the keyboard is ignored so it cannot block the login request.
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        // Without a network the error dialog is shown and no request is made.
        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(
                    R.string.network_error), getString(R.string.ok), false);
            return;
        }
        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The success field is compared as text in any letter case; any value other
                    // than false is treated as success and needs a result object and a token.
                    if (jsonObject.getString("success").equalsIgnoreCase("false")) {
                        utilities.dialogOK(cxt, "", jsonObject.getString("message"),
                                cxt.getResources().getString(R.string.ok), false);
                    } else {
                        // Gson maps the result object onto UserDTO by field name.
                        UserDTO user = new Gson().fromJson(jsonObject.
                                getJSONObject("result").toString(), UserDTO.class);

                        // User and token are stored before the login flag is set, so the session
                        // never reads as logged in without them.
                        appSession.setUser(user);
                        appSession.setToken(jsonObject.getString("token"));
                        appSession.setLogin(true);

                        // A fresh MainActivity is started and the host finished, so the login
                        // screen does not stay behind it.
                        Intent intent = new Intent(cxt, MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } catch (Exception ex) {
                    // A missing key or malformed response lands here and is only logged; the user
                    // sees no dialog.
                    Log.v("Exception ", " " + ex);
                    ex.printStackTrace();
                }
            }
        };
        // Each parameter is a map holding a "name" key and its "value".
        parameterList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("name", "username");
        hashMap.put("value", s_email);
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "password");
        hashMap.put("value", s_password);
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "device_name");
        // Concatenating with "" always yields a String; a null value would be sent as the text
        // "null".
        hashMap.put("value", "" + Build.MANUFACTURER);
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "imei");
        hashMap.put("value", utilities.getIMEIorDeviceId());
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "notification_id");
        hashMap.put("value", "" + notificationID);
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "device_type");
        hashMap.put("value", "android");
        parameterList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("name", "modal_no");
        hashMap.put("value", "" + Build.MODEL);
        parameterList.add(hashMap);


        // Posts the list to BASE_URL plus auth/login, with onTaskCompleted above as the callback
        // that handles the reply.
        new SSVolleyApiTask(
                getActivity(),
                BASE_URL + "auth/login",
                onTaskCompleted,
                parameterList,
                null,
                "",
                Request.Method.POST,
                true);
    }
}
