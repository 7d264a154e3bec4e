// Stand-in for the unserved com.renrafen.lib statistical library: forwards events and user properties to Firebase Analytics.
package com.renrafen.lib.statistical.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrafen.lib.statistical.EventAble;
import com.renrafen.lib.statistical.firebase.extra.DefaultEventController;
import com.renrafen.lib.statistical.privacy.PrivacyManager;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseEvent implements EventAble {
    public static final int TYPE = 4;
    private static final FirebaseEvent INSTANCE = new FirebaseEvent();

    private volatile DefaultEventController controller = new DefaultEventController();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseEvent() {
    }

    public static FirebaseEvent getInstance() {
        return INSTANCE;
    }

    public void setDefaultEventController(DefaultEventController controller) {
        this.controller = controller;
    }

    public void updateUserPropertys(Context context, Map<String, String> properties) {
        synchronized (userProperties) {
            userProperties.putAll(properties);
        }
        if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        for (Map.Entry<String, String> e : properties.entrySet()) {
            analytics.setUserProperty(e.getKey(), e.getValue());
        }
    }

    /** The properties given so far (for tests). */
    public Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return new HashMap<>(userProperties);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public void sendEvent(Context context, String name, Map<String, String> params) {
        if (!controller.needSend(context, name)) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }
}
