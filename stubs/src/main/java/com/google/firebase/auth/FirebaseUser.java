// Stand-in for the unserved firebase-auth library: the signed-in user (uid, phone or email; no profile name or photo).
package com.google.firebase.auth;

import android.net.Uri;
import androidx.annotation.Nullable;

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

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return null;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return null;
    }
}
