// Stand-in for Play Core's InstallState (in-app updates), which can't run here without the Play Store: the install status reported to InstallStateUpdatedListener.
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;

    /** Not a library constructor: made by the AppUpdateManager stand-in. */
    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
