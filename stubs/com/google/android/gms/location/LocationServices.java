// Stand-in for the fused location API's LocationServices (play-services-location), which can't run here without the Google Play services app: hands out a client whose fixes come from Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
