// Stand-in for the unserved firebase-auth library: a phone credential (verification id and SMS code).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;

    PhoneAuthCredential(String verificationId, String code) {
        super("phone", code);
        this.verificationId = verificationId;
    }
}
