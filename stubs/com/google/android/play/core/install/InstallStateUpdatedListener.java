// Stand-in for Play Core's InstallStateUpdatedListener (in-app updates), which can't run here without the Play Store.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
