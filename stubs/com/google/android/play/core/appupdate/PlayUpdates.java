// Not part of Play Core: the update state behind the in-app update stand-in (the Play Store can't run here).
// By default no update is available. Test controls: setUpdateAvailable(flexibleAllowed, immediateAllowed) publishes
// an update; installStatus() reads the install status (INSTALLED after completeUpdate); reset() restores the default.
package com.google.android.play.core.appupdate;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class PlayUpdates {
    private static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    private static int installStatus = InstallStatus.UNKNOWN;
    private static boolean flexibleAllowed, immediateAllowed;

    private PlayUpdates() {
    }

    public static synchronized void setUpdateAvailable(boolean flexible, boolean immediate) {
        availability = UpdateAvailability.UPDATE_AVAILABLE;
        installStatus = InstallStatus.UNKNOWN;
        flexibleAllowed = flexible;
        immediateAllowed = immediate;
    }

    public static synchronized int installStatus() {
        return installStatus;
    }

    public static synchronized void reset() {
        availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        installStatus = InstallStatus.UNKNOWN;
        flexibleAllowed = immediateAllowed = false;
        listeners.clear();
    }

    static synchronized AppUpdateInfo info() {
        return new AppUpdateInfo(availability, installStatus, flexibleAllowed, immediateAllowed);
    }

    static synchronized void register(InstallStateUpdatedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    static synchronized void unregister(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    /** The accepted flexible update downloads in the background, one reported step per main-loop turn. */
    static void downloadFlexible() {
        Handler main = new Handler(Looper.getMainLooper());
        for (int status : new int[]{InstallStatus.PENDING, InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADED}) {
            main.post(() -> report(status));
        }
    }

    /** Installs a downloaded update; false when nothing is downloaded. */
    static boolean install() {
        synchronized (PlayUpdates.class) {
            if (installStatus != InstallStatus.DOWNLOADED) return false;
        }
        report(InstallStatus.INSTALLING);
        synchronized (PlayUpdates.class) {
            availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        }
        report(InstallStatus.INSTALLED);
        return true;
    }

    private static void report(int status) {
        List<InstallStateUpdatedListener> targets;
        synchronized (PlayUpdates.class) {
            installStatus = status;
            targets = new ArrayList<>(listeners);
        }
        for (InstallStateUpdatedListener l : targets) l.onStateUpdate(new InstallState(status));
    }
}
