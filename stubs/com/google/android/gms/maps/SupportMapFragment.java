// Stand-in for Google Maps' SupportMapFragment (play-services-maps), which can't run here: the real one needs the
// Google Play services app and never calls onMapReady without it. This androidx Fragment shows an empty map view
// and, once that view exists and has been laid out (so the map has its size, as camera updates such as
// newLatLngBounds need), hands its GoogleMap stand-in to each getMapAsync callback on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        map = new GoogleMap(mapView);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
    }

    @Override
    public void onDestroyView() {
        main.removeCallbacksAndMessages(null);
        map = null;
        super.onDestroyView();
    }

    /** Must be called on the main thread; the callback runs there once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (callback == null) throw new NullPointerException("callback must not be null.");
        if (map == null) waiting.add(callback); else deliver(callback);
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        main.post(() -> {
            View view = getView();
            if (map != ready || view == null) return;
            if (view.isLaidOut()) {
                callback.onMapReady(ready);
                return;
            }
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() { // ready once the map has its size
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    if (map == ready) callback.onMapReady(ready);
                }
            });
        });
    }
}
