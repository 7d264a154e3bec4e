// Stand-in for the unserved com.renrafen.lib applive library's R: its name string is the app's name.
package com.renrafen.lib.applive;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int live_lib_name = locket.live.R.string.app_name;

        private string() {
        }
    }
}
