// Stand-in for the fused location API's FusedLocationProviderClient (play-services-location), which can't run here
// without the Google Play services app. Fixes come from Android's LocationManager (which Robolectric's
// ShadowLocationManager lets a test set): the last location is the newest last-known fix of the GPS, network and
// fused providers; updates come from a LocationListener registered on those providers. As the fused provider does,
// a new request is answered at once with the last fix when that fix is younger than the requested interval.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};
    // One registration per callback across clients, as the service keeps them.
    private static final Map<LocationCallback, LocationListener> REGISTRATIONS = new IdentityHashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        try {
            source.setResult(lastFix());
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private Location lastFix() {
        Location best = null;
        for (String provider : PROVIDERS) {
            if (!locationManager.getAllProviders().contains(provider)) continue;
            Location l = locationManager.getLastKnownLocation(provider);
            if (l != null && (best == null || timeOf(l) > timeOf(best))) best = l;
        }
        return best;
    }

    private static long timeOf(Location l) {
        return l.getElapsedRealtimeNanos() != 0 ? l.getElapsedRealtimeNanos() / 1000000L : l.getTime();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) throw new IllegalStateException("Can't create handler inside thread that has not called Looper.prepare()");
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        synchronized (REGISTRATIONS) {
            REGISTRATIONS.put(callback, listener);
        }
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.fastestInterval, 0f, listener, target);
            }
        }
        final Location last = lastFix();
        if (last != null && isFresh(last, request.interval)) {
            new Handler(target).post(() -> {
                boolean stillRegistered;
                synchronized (REGISTRATIONS) {
                    stillRegistered = REGISTRATIONS.get(callback) == listener;
                }
                if (stillRegistered) listener.onLocationChanged(last);
            });
        }
        return Tasks.forResult(null);
    }

    /** A fix without any timestamp counts as fresh. */
    private static boolean isFresh(Location l, long maxAgeMillis) {
        long age;
        if (l.getElapsedRealtimeNanos() != 0) {
            age = (SystemClock.elapsedRealtimeNanos() - l.getElapsedRealtimeNanos()) / 1000000L;
        } else if (l.getTime() != 0) {
            age = System.currentTimeMillis() - l.getTime();
        } else {
            return true;
        }
        return age <= maxAgeMillis;
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (REGISTRATIONS) {
            listener = REGISTRATIONS.remove(callback);
        }
        if (listener != null) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
