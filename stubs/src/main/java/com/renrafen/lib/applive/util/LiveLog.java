// Stand-in for the unserved com.renrafen.lib applive library: debug log.
package com.renrafen.lib.applive.util;

import android.util.Log;

public final class LiveLog {
    private LiveLog() {
    }

    public static void log(String message) {
        Log.d("AppLive", String.valueOf(message));
    }
}
