// Stand-in for Firebase Authentication's PhoneAuthProvider, which no registry serves here: only the members this app calls.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Issues a random verification id and 6-digit code per request and reports them as a device that reads the
 * SMS itself would: onCodeSent, then onVerificationCompleted with the code. FirebaseAuth checks credentials
 * against the codes issued here.
 */
public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    // verification id -> code issued for it
    private static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Executor executor,
            final OnVerificationStateChangedCallbacks callbacks) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // E.164: a plus sign, then 7 to 15 digits, the first not zero
                if (!phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
                    return;
                }
                String verificationId = UUID.randomUUID().toString();
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                ISSUED_CODES.put(verificationId, code);
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
                callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code));
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean isIssued(PhoneAuthCredential credential) {
        String verificationId = credential.getVerificationId();
        String code = verificationId == null ? null : ISSUED_CODES.get(verificationId);
        return code != null && code.equals(credential.getSmsCode());
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
