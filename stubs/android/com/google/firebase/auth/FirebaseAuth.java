// Stand-in for Firebase Authentication's FirebaseAuth, which no registry serves here: only the members this app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds only when the credential's code is the one PhoneAuthProvider issued for its verification id.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (PhoneAuthProvider.isIssued(credential)) {
            source.setResult(new AuthResult() {
            });
        } else {
            source.setException(new FirebaseException("The verification code is invalid"));
        }
        return source.getTask();
    }
}
