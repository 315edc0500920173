// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap (the real SDK is not served
// by any registry here). It keeps the overlays added to it, the current map status and the
// listeners; nothing is rendered. The on-loaded callback runs once the MapView is laid out.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12f);
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerClickListener;
    private boolean loaded;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    // Nothing is drawn, so an animated change is the same as an immediate one.
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void onViewLaidOut() {
        if (loaded) return;
        loaded = true;
        if (loadedCallback != null) {
            new Handler(Looper.getMainLooper()).post(loadedCallback::onMapLoaded);
        }
    }
}
