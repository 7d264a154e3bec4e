// Stand-in for the unserved com.renrafen.lib config library: holds the application context and domain config.
package com.renrafen.lib.config;

import android.content.Context;

import com.renrafen.lib.config.domain.AmberDomainConfig;

public final class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    private volatile Context globalContext;
    private volatile AmberDomainConfig domainConfig;

    private GlobalConfig() {
    }

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        globalContext = app != null ? app : context;
    }

    public void setDomainConfig(AmberDomainConfig config) {
        domainConfig = config;
    }

    public Context getGlobalContext() {
        return globalContext;
    }
}
