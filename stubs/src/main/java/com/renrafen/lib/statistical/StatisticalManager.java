// Stand-in for the unserved com.renrafen.lib statistical library: sends events to the added targets and keeps them in memory.
package com.renrafen.lib.statistical;

import android.content.Context;

import com.renrafen.lib.statistical.privacy.PrivacyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatisticalManager {
    private static final StatisticalManager INSTANCE = new StatisticalManager();

    private final List<EventAble> eventAbles = new CopyOnWriteArrayList<>();
    private final List<Event> sentEvents = Collections.synchronizedList(new ArrayList<>());
    private volatile int defaultTypes;

    private StatisticalManager() {
    }

    public static StatisticalManager getInstance() {
        return INSTANCE;
    }

    public void addEventAble(EventAble eventAble) {
        if (!eventAbles.contains(eventAble)) {
            eventAbles.add(eventAble);
        }
    }

    public void addDefaultType(int type) {
        defaultTypes |= type;
    }

    public void sendAllEvent(Context context, String name) {
        send(context, true, name, null);
    }

    public void sendAllEvent(Context context, String name, Map<String, String> params) {
        send(context, true, name, params);
    }

    public void sendAllEvent(Context context, boolean flag, String name) {
        send(context, flag, name, null);
    }

    public void sendAllEvent(Context context, boolean flag, String name, Map<String, String> params) {
        send(context, flag, name, params);
    }

    /** Events sent so far, oldest first (for tests). */
    public List<Event> getSentEvents() {
        synchronized (sentEvents) {
            return new ArrayList<>(sentEvents);
        }
    }

    /** Nothing is sent once the user refused data collection. */
    private void send(Context context, boolean flag, String name, Map<String, String> params) {
        if (PrivacyManager.getInstance().isUserRefusedAuthorizeDataCollection(context)) {
            return;
        }
        Map<String, String> copy = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
        sentEvents.add(new Event(name, copy, flag));
        for (EventAble target : eventAbles) {
            if ((target.getType() & defaultTypes) != 0) {
                target.sendEvent(context, name, copy);
            }
        }
    }

    public static final class Event {
        public final String name;
        public final Map<String, String> params;
        /** The caller's boolean argument (true for the overloads without it); its meaning is not known. */
        public final boolean flag;

        Event(String name, Map<String, String> params, boolean flag) {
            this.name = name;
            this.params = params;
            this.flag = flag;
        }

        @Override
        public String toString() {
            return name + params;
        }
    }
}
