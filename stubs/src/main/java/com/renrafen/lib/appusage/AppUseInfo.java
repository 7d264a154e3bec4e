// Stand-in for the unserved com.renrafen.lib appusage library: install day, use days and a once-a-day report, kept in SharedPreferences.
package com.renrafen.lib.appusage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.StatisticalManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class AppUseInfo {
    static final String PREFS = "lib_app_use_info";
    private static final String KEY_INSTALL_DAY = "install_day";
    private static final String KEY_LAST_USE_DAY = "last_use_day";
    private static final String KEY_USE_DAYS = "use_days";
    private static final String KEY_LAST_REPORT_DAY = "last_report_day";
    private static final AppUseInfo INSTANCE = new AppUseInfo();

    private AppUseInfo() {
    }

    public static AppUseInfo getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return GlobalConfig.getInstance().getGlobalContext();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Local calendar day number. */
    private static long today() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / 86_400_000L;
    }

    /** The first day seen is stored as the install day. */
    private static synchronized long installDay(SharedPreferences sp) {
        long day = sp.getLong(KEY_INSTALL_DAY, -1);
        if (day < 0) {
            day = today();
            sp.edit().putLong(KEY_INSTALL_DAY, day).apply();
        }
        return day;
    }

    /** Counts each calendar day the app is used once. */
    public synchronized void addUseDay() {
        SharedPreferences sp = prefs();
        installDay(sp);
        long today = today();
        if (sp.getLong(KEY_LAST_USE_DAY, -1) != today) {
            sp.edit().putLong(KEY_LAST_USE_DAY, today).putInt(KEY_USE_DAYS, sp.getInt(KEY_USE_DAYS, 0) + 1).apply();
        }
    }

    private int getUseDays() {
        return prefs().getInt(KEY_USE_DAYS, 0);
    }

    /** 1 on the install day, 2 the next day, and so on. */
    public long getInstallDayCount() {
        SharedPreferences sp = prefs();
        return today() - installDay(sp) + 1;
    }

    /**
     * Once per calendar day sends activeEvent and reportEvent (with use_days and install_days)
     * through StatisticalManager.
     */
    public synchronized void startWork(String activeEvent, String reportEvent) {
        SharedPreferences sp = prefs();
        long today = today();
        if (sp.getLong(KEY_LAST_REPORT_DAY, -1) == today) {
            return;
        }
        sp.edit().putLong(KEY_LAST_REPORT_DAY, today).apply();
        Map<String, String> report = new HashMap<>();
        report.put("use_days", String.valueOf(getUseDays()));
        report.put("install_days", String.valueOf(getInstallDayCount()));
        StatisticalManager.getInstance().sendAllEvent(context(), activeEvent);
        StatisticalManager.getInstance().sendAllEvent(context(), reportEvent, report);
    }
}
