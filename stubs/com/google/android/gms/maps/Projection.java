// Stand-in for Google Maps' Projection (play-services-maps), which can't run here without the Google Play services app: converts between screen pixels and LatLng with plain Web Mercator maths for the map's view size, camera and padding.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final double world;
    private final double centerX, centerY;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.camera = camera;
        this.world = worldSize(density, camera.zoom);
        this.centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        this.centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
    }

    /** Pixel width of the whole world at a zoom: 256 dp tiles, doubled per zoom level. */
    static double worldSize(float density, double zoom) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static double mercatorY(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }

    static double latitudeAt(double y, double world) {
        double n = Math.PI * (1 - 2 * y / world);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double x(double longitude) {
        return (longitude + 180.0) / 360.0 * world;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - x(camera.target.longitude);
        if (dx > world / 2) dx -= world;
        if (dx < -world / 2) dx += world;
        double dy = mercatorY(location.latitude, world) - mercatorY(camera.target.latitude, world);
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = x(camera.target.longitude) + (point.x - centerX);
        double wy = mercatorY(camera.target.latitude, world) + (point.y - centerY);
        wy = Math.max(0, Math.min(world, wy));
        return new LatLng(latitudeAt(wy, world), wx / world * 360.0 - 180.0);
    }
}
