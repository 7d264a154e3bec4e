// Stand-in for the unserved com.renrafen.lib statistical library: an analytics target StatisticalManager sends to.
package com.renrafen.lib.statistical;

import android.content.Context;

import java.util.Map;

public interface EventAble {
    /** Bit matched against StatisticalManager.addDefaultType. */
    int getType();

    void sendEvent(Context context, String name, Map<String, String> params);
}
