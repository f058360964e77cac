// Stand-in for Firebase Authentication's AuthResult, which no registry serves here: the app calls none of its members.
package com.google.firebase.auth;

public interface AuthResult {
}
