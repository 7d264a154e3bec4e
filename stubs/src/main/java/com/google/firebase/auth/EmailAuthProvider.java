// Stand-in for the unserved firebase-auth library: builds email-link credentials.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredentialWithLink(String email, String emailLink) {
        return new EmailAuthCredential(email, emailLink);
    }
}
