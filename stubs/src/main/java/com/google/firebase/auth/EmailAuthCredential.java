// Stand-in for the unserved firebase-auth library: an email-link credential (email and sign-in link).
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential {
    final String email;

    EmailAuthCredential(String email, String link) {
        super("password", link);
        this.email = email;
    }
}
