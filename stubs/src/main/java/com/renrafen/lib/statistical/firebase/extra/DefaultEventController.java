// Stand-in for the unserved com.renrafen.lib statistical library: decides whether FirebaseEvent sends an event.
package com.renrafen.lib.statistical.firebase.extra;

import android.content.Context;

public class DefaultEventController {
    public boolean needSend(Context context, String eventName) {
        return true;
    }
}
