/*
 * Lets a user set a new password after proving control of a phone number with an SMS code through
 * Firebase phone authentication. When the arguments carry a "phone_number", verification starts as
 * soon as the view is created. The callbacks save either the verification id from onCodeSent or,
 * on automatic verification, the code or the whole credential. On submit the form is checked and a
 * credential is built from what was saved. A successful Firebase sign-in then leads to a POST of
 * the number and new password to the update-password endpoint, after which the main screen opens.
 * s_verification_id, verifiedCredential and s_otp are shared between these asynchronous callbacks
 * and the click handler.
 */
package com.selsavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.selsavia.MainActivity;
import com.selsavia.R;
import com.selsavia.databinding.FragmentResetPasswordBinding;
import com.selsavia.utils.AppConstants;
import com.selsavia.utils.AppSession;
import com.selsavia.utils.OnTaskCompleted;
import com.selsavia.utils.SSVolleyApiTask;
import com.selsavia.utils.UtilMethod;
import com.selsavia.utils.Utilities;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener, AppConstants {

    AppSession appSession;
    FragmentResetPasswordBinding binding;
    Context cxt;
    Utilities utilities;
    /**
     * Rebuilt on each callResetPasswordAPI call as name/value maps for SSVolleyApiTask.
     */
    private ArrayList<HashMap<String, String>> parameterList;
    Bundle bun;

    //Firebase
    private FirebaseAuth mAuth;
    /**
     * s_mobile_number is the number as given in the arguments, without a country code;
     * s_verification_id stays null until onCodeSent runs.
     */
    String s_mobile_number, s_otp, s_new_password, s_verification_id;
    /**
     * Set only when Firebase verified the number without giving an SMS code; it is then used for
     * sign-in in place of a credential built from a typed code.
     */
    PhoneAuthCredential verifiedCredential;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cxt = getActivity();
        appSession = new AppSession(cxt);
        utilities = Utilities.getInstance(cxt);

        binding.btnSubmit.setOnClickListener(this);
        bun = getArguments();
        //get firebase instance
        mAuth = FirebaseAuth.getInstance();

        // With no arguments no code is requested, and a later submit reaches the branch in onClick
        // that finds nothing to check against.
        if (bun != null) {
            s_mobile_number = bun.getString("phone_number");
            sendVerificationCode(s_mobile_number);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == binding.btnSubmit) {
            String s_confirm_password;
            s_otp = binding.etOtp.getText().toString();
            s_new_password = binding.etPassword.getText().toString();
            s_confirm_password = binding.etConfirmPassword.getText().toString();

            // The code must be exactly 6 characters, for example "12345" fails; blank is tested
            // first so the length calls never see null.
            if (UtilMethod.isStringNullOrBlank(s_otp) || (s_otp.length() > 6 || s_otp.length() < 6)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.otp_validation), getString(R.string.ok), false);
                binding.etOtp.requestFocus();
            } else if (s_new_password.length() < 6) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.password_validation), getString(R.string.ok), false);
                binding.etPassword.requestFocus();
            } else if (!s_new_password.equals(s_confirm_password)) {
                utilities.dialogOK(cxt, getString(R.string.validation_title), getString(R.string.password_mismatch_validation), getString(R.string.ok), false);
                binding.etConfirmPassword.requestFocus();
            } else if (verifiedCredential == null && s_verification_id == null) {
                // no code was sent yet (or sending failed), so there is nothing to check it against
                utilities.dialogOK(cxt, "", "Something went wrong. Please resend OTP to your registered mobile number", cxt.getResources().getString(R.string.ok), false);
            } else {
                // Either saved state is enough here: verifiedCredential from automatic
                // verification, or s_verification_id together with the typed s_otp.
                verifyVerificationCode();
            }
        }

    }

    /**
     * Called only after a successful Firebase sign-in; it sends the stored number and the new
     * password as a POST to BASE_URL + "auth/update-password".
     */
    public void callResetPasswordAPI() {
        try {
            Utilities.hideKeyboard();
        } catch (Exception e) {
        }

        if (!utilities.isNetworkAvailable()) {
            utilities.dialogOK(getActivity(), "", getResources().getString(R.string.network_error), getString(R.string.ok), false);
            return;
        }

        OnTaskCompleted listener = new OnTaskCompleted() {
            @Override
            public void onTaskCompleted(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);

                    // A "success" of "false" in any case shows the server message; anything else,
                    // including a missing key, opens MainActivity without storing session data
                    // here.
                    if (jObj.optString("success").equalsIgnoreCase("false")) {
                        utilities.dialogOK(cxt, "", jObj.getString("message"), cxt.getResources().getString(R.string.ok), false);
                    } else {

                        Intent i = new Intent(cxt, MainActivity.class);
                        startActivity(i);
                        getActivity().finish();

                    }
                } catch (Exception e) {
                    Log.v("Exception ", " " + e);
                    e.printStackTrace();
                }
            }
        };

        parameterList = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> param1 = new HashMap<String, String>();
        param1.put("name", "phone_number");
        param1.put("value", s_mobile_number);
        parameterList.add(param1);

        HashMap<String, String> param2 = new HashMap<String, String>();
        param2.put("name", "password");
        param2.put("value", s_new_password);
        parameterList.add(param2);
        new SSVolleyApiTask(getActivity(), BASE_URL + "auth/update-password", listener, parameterList, null, "", Request.Method.POST, true);
    }


    //the method is sending verification code
    //the country code of the device locale is concatenated
    private void sendVerificationCode(String mobile) {

        // The region comes from the device locale, and PhoneNumberUtil maps it to a calling code;
        // for example country "IN" gives 91, so "9876543210" is sent as "+919876543210". An
        // unknown or empty region gives 0.
        String region = cxt.getResources().getConfiguration().locale.getCountry();
        int countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
        // 30 seconds is the timeout for automatic SMS retrieval; the callbacks run on the main
        // thread, so they can update the views directly.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+" + countryCode + mobile,
                30,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks);
    }


    //the callback to detect the verification status
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

                    //Getting the code sent by SMS
                    String code = phoneAuthCredential.getSmsCode();

                    //the code may be missing when the number is verified without an SMS;
                    //the given credential is kept for the sign-in then, and a placeholder code
                    //fills the hidden input field
                    try {
                        if (!UtilMethod.isStringNullOrBlank(code)) {
                            s_otp = code;
                            //sets the code in the input field
                            binding.etOtp.setText(s_otp);
                        } else {
                            verifiedCredential = phoneAuthCredential;
                            s_otp = "123456";
                            //sets the code in the input field
                            binding.etOtp.setText(s_otp);
                            binding.etOtp.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // An exception while filling the view falls back to the same path as a
                        // missing code, keeping the credential so sign-in can still use it.
                        verifiedCredential = phoneAuthCredential;
                        s_otp = "123456";
                        //sets the code in the input field
                        binding.etOtp.setText(s_otp);
                        binding.etOtp.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    Log.v("Code Data Failded", "==" + e);
                    // Every verification failure shows this number-format message, whatever the
                    // cause carried in e.
                    utilities.dialogOK(cxt, "", "The format of your mobile number is not correct. Please check it", cxt.getResources().getString(R.string.ok), false);

                }

                @Override
                public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(verificationId, forceResendingToken);
                    // Saving the id lets a typed code be checked; without it and without
                    // verifiedCredential, onClick refuses to verify.
                    s_verification_id = verificationId;
                }
            };

    private void verifyVerificationCode() {
        //creating the credential, unless the number was verified without an SMS
        PhoneAuthCredential credential = verifiedCredential != null ? verifiedCredential : PhoneAuthProvider.getCredential(s_verification_id, s_otp);
        //signing the user
        signInWithPhoneAuthCredential(credential);
    }


    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is tied to the activity, so it is removed if the activity stops before
        // Firebase answers.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.v("Task123", "==> " + task);
                        //verification successful, the new password is sent to the server

                        if (task.isSuccessful()) {

                            callResetPasswordAPI();

                        } else {

                            // A wrong or expired code ends here, and the password is not sent.
                            utilities.dialogOK(cxt, "", "Something went wrong. Please resend OTP to your registered mobile number", cxt.getResources().getString(R.string.ok), false);

                        }
                    }
                });
    }
}
