// Stand-in for the unserved com.renrafen.lib statistical library: forwards events to Facebook AppEventsLogger once the Facebook SDK is initialised.
package com.renrafen.lib.statistical.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.renrafen.lib.statistical.EventAble;

import java.util.HashMap;
import java.util.Map;

public final class FacebookEvent implements EventAble {
    public static final int TYPE = 16;
    private static final FacebookEvent INSTANCE = new FacebookEvent();

    private volatile String appId;
    private final Map<String, String> userProperties = new HashMap<>();

    private FacebookEvent() {
    }

    public static FacebookEvent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    /** The Facebook SDK has no user-property call, so they are only kept here. */
    public void updateUserProperties(Context context, Map<String, String> properties) {
        synchronized (userProperties) {
            userProperties.putAll(properties);
        }
    }

    /** The properties given so far (for tests). */
    public Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return new HashMap<>(userProperties);
        }
    }

    /** Deferred deep-link attribution needs Facebook's servers; nothing to do here. */
    public void sendAnalysisByDeepLink() {
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void sendEvent(Context context, String name, Map<String, String> params) {
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        AppEventsLogger.newLogger(context, appId).logEvent(name, bundle);
    }
}
