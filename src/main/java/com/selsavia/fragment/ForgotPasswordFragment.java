/*
 * Starts password recovery for the value typed into the email field. An all-digit entry is checked
 * as a phone number and, on success, opens ResetPasswordFragment with that number. Any other entry
 * is posted as an email address, and the server's message is shown. On Android 6.0 and later the
 * request waits until five runtime permissions are granted; otherwise they are requested, and
 * onRequestPermissionsResult resumes the same choice of call. `s_email` carries the entry from the
 * click through the permission round trip to whichever call is made.
 */
package com.selsavia.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.selsavia.R;
import com.selsavia.databinding.FragmentForgotBinding;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener, AppConstants {

    FragmentForgotBinding fragmentForgotBinding;

    Context cxt;

    AppSession appSession;

    Utilities utilities;

    /**
     * Holds the raw entry, whether phone number or email. It is set before any permission request
     * so the permission callback can still send it.
     */
    String s_email;

    private ArrayList<HashMap<String, String>> parameterList;

    /**
     * Ties the requests made here to the results checked in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Results of the most recent permission check only; they are overwritten on each submit.
     */
    int phoneStateResult, writeStorageResult, readStorageResult, networkStateResult,cameraResult;

    public ForgotPasswordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentForgotBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_forgot, container, false);
        return fragmentForgotBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);

        fragmentForgotBinding.back.setOnClickListener(this);
        fragmentForgotBinding.btnSignin.setOnClickListener(this);
        fragmentForgotBinding.btnForgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
       // Back hides the keyboard before popping; sign-in pops straight back to the previous
       // screen.
       if(view == fragmentForgotBinding.back) {
            Utilities.hideKeyboard();
            getActivity().getSupportFragmentManager().popBackStack();
        } else if(view == fragmentForgotBinding.btnSignin) {
            getActivity().getSupportFragmentManager().popBackStack();
        }  else if(view == fragmentForgotBinding.btnForgot) {

            s_email = fragmentForgotBinding.etEmail.getText().toString();

            // A blank entry shows a validation dialog, returns focus to the field and sends
            // nothing.
            if (UtilMethod.isStringNullOrBlank(s_email)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title),
                        getString(R.string.for_blank_forgot_fields), getString(R.string.ok), false);
                fragmentForgotBinding.etEmail.requestFocus();
            } else {
                try {

                    // Runtime permissions exist only from API 23, so the check is limited to that
                    // level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneStateResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE);
                        writeStorageResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        readStorageResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.READ_EXTERNAL_STORAGE);
                        networkStateResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.ACCESS_NETWORK_STATE);
                        cameraResult = ContextCompat.checkSelfPermission(cxt, Manifest.permission.CAMERA);
                        // All five must be granted; if any one is missing, all five are requested
                        // again.
                        if (phoneStateResult == PackageManager.PERMISSION_GRANTED &&
                                writeStorageResult == PackageManager.PERMISSION_GRANTED &&
                                networkStateResult == PackageManager.PERMISSION_GRANTED &&
                                readStorageResult == PackageManager.PERMISSION_GRANTED &&
                                cameraResult == PackageManager.PERMISSION_GRANTED) {


                            Log.v("Email Address ", "==> " + s_email);
                            // An all-digit entry is treated as a phone number
                            if (TextUtils.isDigitsOnly(s_email))
                                callForMobileAPI();
                            else
                            callForEmailAPI();
                        } else {
                            requestPermission();
                        }

                    } else {
                        // The result is not used here; both call methods repeat the network check
                        // and stop with a dialog when offline.
                        utilities.isNetworkAvailable();
                        Log.v("Email Address ", "==> " + s_email);
                        if (TextUtils.isDigitsOnly(s_email))
                            callForMobileAPI();
                        else
                        callForEmailAPI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * onRequestPermissionsResult reads grantResults by position, so it relies on the order of this
     * array.
     */
    private void requestPermission() {

        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults means the request was interrupted, and nothing is sent. Indexes 0
        // to 4 follow the order used in requestPermission.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {

            boolean phoneStateChecked = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeStorageChecked = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean readStorageChecked = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            boolean networkStateChecked = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            boolean cameraChecked = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            if (phoneStateChecked && writeStorageChecked && networkStateChecked && readStorageChecked && cameraChecked) {
                Log.v("Email Address ", "==> " + s_email);

                if (TextUtils.isDigitsOnly(s_email))
                    callForMobileAPI();
                else
                callForEmailAPI();

            } else {
                // Only a denial that the system may still ask about asks again; one denied for good
                // is answered at once and would ask without end.
                boolean askAgain = false;
                for (String permission : permissions) {
                    askAgain |= shouldShowRequestPermissionRationale(permission);
                }
                // If every denial is permanent, no request is repeated and no call is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && askAgain) {
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CODE);
                }
            }
        }

    }

    /**
     * Posts the entry as "email" to the password-email endpoint. The server's "message" is shown
     * whether or not the request succeeded, and on success the fragment pops back. getString
     * returns a boolean "success" as text, so both true and "true" match the case-insensitive
     * test. A reply missing either key throws, and the catch logs it without showing anything.
     */
    public void callForEmailAPI() {

        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String responseString) {

                try {
                    Log.v("Response ", " " + responseString);

                    JSONObject jsonObject = new JSONObject(responseString);
                    String successStatus = jsonObject.getString("success");

                    utilities.dialogOK(cxt, "",
                            jsonObject.getString("message"),
                            cxt.getResources().getString(R.string.ok), false);

                    if (successStatus.equalsIgnoreCase("true")) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Each parameter is a map with "name" and "value" keys, the shape SSVolleyApiTask is given
        // throughout.
        parameterList = new ArrayList<>();

        HashMap<String, String> param1 = new HashMap<String, String>();
        param1.put("name", "email");
        param1.put("value", s_email);
        parameterList.add(param1);

        String url = BASE_URL + "auth/password/email";

        new SSVolleyApiTask(getActivity(), url, onTaskCompleted, parameterList,
                null, "", Request.Method.POST, true);

    }

    /**
     * Posts the entry as "phone_number" to the mobile-number check. On success it pushes
     * ResetPasswordFragment with the number as its "phone_number" argument, keeping this screen on
     * the back stack. Otherwise it shows the server's message. A reply without "success" throws
     * and is only logged.
     */
    public void callForMobileAPI() {

        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error),
                    getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted onTaskCompleted = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String responseString) {

                try {
                    Log.v("Response ", " " + responseString);

                    JSONObject jsonObject = new JSONObject(responseString);
                    String successStatus = jsonObject.getString("success");


                    if (successStatus.equalsIgnoreCase("true")) {
                        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("phone_number", s_email);
                        resetPasswordFragment.setArguments(bundle);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, resetPasswordFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        utilities.dialogOK(cxt, "",
                                jsonObject.getString("message"),
                                cxt.getResources().getString(R.string.ok), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        parameterList = new ArrayList<>();

        HashMap<String, String> param1 = new HashMap<String, String>();
        param1.put("name", "phone_number");
        param1.put("value", s_email);
        parameterList.add(param1);

        String url = BASE_URL + "auth/check-mobile-number";

        new SSVolleyApiTask(getActivity(), url, onTaskCompleted, parameterList,
                null, "", Request.Method.POST, true);

    }
}
