// Stand-in for Play Core's AppUpdateInfo (in-app updates), which can't run here without the Play Store: a snapshot of the update state PlayUpdates holds.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Carries only availability, install status and which of the two update types are allowed, unlike
 * Play Core's AppUpdateInfo, which also reports version code, download bytes, staleness and
 * priority; the package-visible used flag lets one info start a single flow.
 */
public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final boolean flexibleAllowed;
    private final boolean immediateAllowed;
    boolean used;

    AppUpdateInfo(int updateAvailability, int installStatus, boolean flexibleAllowed, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.flexibleAllowed = flexibleAllowed;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        if (updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            return appUpdateType == AppUpdateType.IMMEDIATE;
        }
        if (updateAvailability != UpdateAvailability.UPDATE_AVAILABLE) return false;
        return appUpdateType == AppUpdateType.FLEXIBLE ? flexibleAllowed : appUpdateType == AppUpdateType.IMMEDIATE && immediateAllowed;
    }
}
