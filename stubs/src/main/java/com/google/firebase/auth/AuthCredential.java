// Stand-in for the unserved firebase-auth library: a sign-in credential (provider id and the token it carries).
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
