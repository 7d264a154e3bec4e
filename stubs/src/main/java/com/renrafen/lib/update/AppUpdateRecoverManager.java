// Stand-in for the unserved com.renrafen.lib update library: no update-recovery service exists here, so startWork does nothing.
package com.renrafen.lib.update;

public final class AppUpdateRecoverManager {
    private static final AppUpdateRecoverManager INSTANCE = new AppUpdateRecoverManager();

    private AppUpdateRecoverManager() {
    }

    public static AppUpdateRecoverManager getInstance() {
        return INSTANCE;
    }

    public void startWork() {
    }
}
