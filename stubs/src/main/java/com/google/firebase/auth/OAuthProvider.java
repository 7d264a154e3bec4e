// Stand-in for the unserved firebase-auth library: a generic OAuth provider (e.g. twitter.com) for startActivityForSignInWithProvider.
package com.google.firebase.auth;

public class OAuthProvider {
    final String providerId;

    OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
