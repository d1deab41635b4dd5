// Stand-in for Google Maps' GoogleMap (play-services-maps), which can't run here: the real map needs the Google
// Play services app to render and host it. This one keeps the camera (target, zoom), map type, style, padding,
// markers, circles, UI settings and the listeners the app registers, and fires them as a user would.
//
// Test controls (not library members) for driving the map as a user would:
//   simulateLongClick(LatLng)         - a long press at that point: calls the OnMapLongClickListener.
//   simulateMarkerClick(Marker)       - a tap on a marker: calls the OnMarkerClickListener; when it returns false
//                                       (or none is set) the map does its default: info window + centre on marker.
//   simulateZoomGesture(float zoom)   - a pinch to that zoom: the camera moves, then onCameraMove, then onCameraIdle.
//   simulateMyLocationButtonClick()   - a tap on the my-location button (shown only when setMyLocationEnabled(true)
//                                       and the UiSettings button is enabled): calls the listener; when it returns
//                                       false the camera moves to the device's last known fix (LocationManager).
//   getMarkers(), getCircles(), getMapStyle() - what the map holds.
// animateCamera applies the update at once and then, on the main looper, reports one onCameraMove and one
// onCameraIdle (coalesced when several animations are started in a row, as a newer animation cancels an older one).
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final View mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private boolean moveReportPending;

    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    int viewWidth() {
        int w = mapView.getWidth();
        return w > 0 ? w : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int h = mapView.getHeight();
        return h > 0 ? h : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    int[] padding() {
        return padding.clone();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), padding.clone(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.change.apply(this);
        if (!moveReportPending) {
            moveReportPending = true;
            main.post(() -> {
                moveReportPending = false;
                reportCameraMoved();
            });
        }
    }

    private void reportCameraMoved() {
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Parses the style JSON (an array of style rules); invalid JSON leaves the style as it was and returns false. */
    public boolean setMapStyle(MapStyleOptions options) {
        if (options == null) {
            style = null;
            return true;
        }
        try {
            Object parsed = new JSONTokener(options.getJson()).nextValue();
            if (!(parsed instanceof JSONArray)) return false;
            JSONArray rules = (JSONArray) parsed;
            for (int i = 0; i < rules.length(); i++) rules.getJSONObject(i);
        } catch (JSONException e) {
            return false;
        }
        style = options;
        return true;
    }

    /** Shows the my-location layer; like the real map, this needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context ctx = mapView.getContext();
            int pid = Process.myPid(), uid = Process.myUid();
            if (ctx.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) != PackageManager.PERMISSION_GRANTED
                    && ctx.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.cameraMoveListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        this.myLocationButtonClickListener = listener;
    }

    // ---- test controls (not library members) ----

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public MapStyleOptions getMapStyle() {
        return style;
    }

    public void simulateLongClick(LatLng point) {
        if (mapLongClickListener != null) mapLongClickListener.onMapLongClick(point);
    }

    public void simulateMarkerClick(Marker marker) {
        if (!marker.isVisible()) return;
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    public void simulateZoomGesture(float zoom) {
        camera = new CameraPosition(camera.target, clampZoom(zoom), camera.tilt, camera.bearing);
        reportCameraMoved();
    }

    /** Returns false when the button is not on screen (my-location layer off or button disabled). */
    public boolean simulateMyLocationButtonClick() {
        if (!myLocationEnabled || !uiSettings.isMyLocationButtonEnabled()) return false;
        boolean consumed = myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick();
        if (!consumed) {
            Location fix = deviceLocation();
            if (fix != null) animateCamera(CameraUpdateFactory.newLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
        }
        return true;
    }

    private Location deviceLocation() {
        LocationManager lm = (LocationManager) mapView.getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (RuntimeException ignored) {
            }
        }
        return best;
    }
}
