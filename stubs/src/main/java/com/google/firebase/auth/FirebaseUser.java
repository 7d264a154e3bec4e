// Stand-in for the unserved firebase-auth library: the signed-in user (uid, phone or email; no profile name or photo).
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    final String uid;
    final String phoneNumber;
    final String email;

    FirebaseUser(String uid, String phoneNumber, String email) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
