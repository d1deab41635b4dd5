// Stand-in for Play Core's AppUpdateManager (in-app updates), which can't run here without the Play Store. It
// answers from PlayUpdates: no update available unless a test's own call published one. An update flow starts an
// activity for result with a stand-in action (a test answers it); a flexible flow then downloads, reporting
// PENDING, DOWNLOADING and DOWNLOADED to the registered listeners; completeUpdate installs a downloaded update.
// An immediate flow leaves the update available, as the store reports it after the user backs out.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;

public class AppUpdateManager {
    /** Action of the update flow's intent (no activity in this build answers it; a test does). */
    public static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.STANDIN_UPDATE_FLOW";
    public static final String EXTRA_UPDATE_TYPE = "updateType";

    AppUpdateManager(Context context) {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(PlayUpdates.info());
    }

    /** Returns false when the info does not allow that type or was already used to start a flow. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (info.used || !info.isUpdateTypeAllowed(appUpdateType)) return false;
        info.used = true;
        activity.startActivityForResult(new Intent(ACTION_UPDATE_FLOW).putExtra(EXTRA_UPDATE_TYPE, appUpdateType), requestCode);
        if (appUpdateType == AppUpdateType.FLEXIBLE) PlayUpdates.downloadFlexible();
        return true;
    }

    public Task<Void> completeUpdate() {
        return PlayUpdates.install() ? Tasks.forResult(null)
                : Tasks.forException(new IllegalStateException("No downloaded update to install."));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        PlayUpdates.register(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        PlayUpdates.unregister(listener);
    }
}
