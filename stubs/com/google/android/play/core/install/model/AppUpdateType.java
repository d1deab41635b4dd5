// Stand-in for Play Core's AppUpdateType (in-app updates), which can't run here without the Play Store.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
