// Stand-in for Google Maps' Marker (play-services-maps), which can't run here without the Google Play services app: a marker on a GoogleMap stand-in, with position, title, icon, visibility and info window state.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mapMarkers;
    private LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private boolean visible = true;
    private boolean infoWindowShown;

    /** Not a library member: made by the GoogleMap stand-in; mapMarkers are the map's markers (one info window at a time). */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options - a position is required.");
        }
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
    }

    /** Shows this marker's info window and hides any other on the same map; a hidden marker shows none. */
    public void showInfoWindow() {
        if (!visible) return;
        for (Marker other : mapMarkers) other.infoWindowShown = false;
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Not a library member: the marker's icon (for tests). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
