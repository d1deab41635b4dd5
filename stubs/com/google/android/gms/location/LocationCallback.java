// Stand-in for the fused location API's LocationCallback (play-services-location), which can't run here without the Google Play services app: receives location updates.
package com.google.android.gms.location;

public class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}
