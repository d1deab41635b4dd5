// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps), which can't run here without the Google Play services app: builds camera updates (Web Mercator maths for bounds).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each update is a lambda that runs only when animateCamera applies it, so it reads the map's
 * camera, view size and padding at that moment.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(latLng, GoogleMap.clampZoom(zoom), c.tilt, c.bearing);
        });
    }

    /** Centres the bounds and takes the largest zoom at which they fit in the map, less padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int[] pad = map.padding();
            double availW = map.viewWidth() - pad[0] - pad[2] - 2.0 * padding;
            double availH = map.viewHeight() - pad[1] - pad[3] - 2.0 * padding;
            if (availW <= 0 || availH <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): View size is too small after padding is applied.");
            }
            double world = Projection.worldSize(map.density(), 0);
            double west = bounds.southwest.longitude, east = bounds.northeast.longitude;
            if (east < west) east += 360.0;
            double spanX = (east - west) / 360.0 * world;
            double yNorth = Projection.mercatorY(bounds.northeast.latitude, world);
            double ySouth = Projection.mercatorY(bounds.southwest.latitude, world);
            double spanY = ySouth - yNorth;
            double zoom = GoogleMap.MAX_ZOOM;
            if (spanX > 0) zoom = Math.min(zoom, Math.log(availW / spanX) / Math.log(2));
            if (spanY > 0) zoom = Math.min(zoom, Math.log(availH / spanY) / Math.log(2));
            LatLng target = new LatLng(Projection.latitudeAt((yNorth + ySouth) / 2.0, world), (west + east) / 2.0);
            CameraPosition c = map.getCameraPosition();
            // This stub keeps the current tilt and bearing, whereas the library's newLatLngBounds
            // gives a camera with tilt 0 and bearing 0.
            return new CameraPosition(target, GoogleMap.clampZoom((float) zoom), c.tilt, c.bearing);
        });
    }
}
