// Stand-in for the unserved firebase-auth library: settings of an email sign-in link.
package com.google.firebase.auth;

public class ActionCodeSettings {
    final boolean handleCodeInApp;

    ActionCodeSettings(boolean handleCodeInApp) {
        this.handleCodeInApp = handleCodeInApp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean handleCodeInApp;

        /**
         * The url is dropped here; the library keeps it as the link's continue URL.
         */
        public Builder setUrl(String url) {
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            this.handleCodeInApp = status;
            return this;
        }

        public Builder setIOSBundleId(String iOSBundleId) {
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(handleCodeInApp);
        }
    }
}
