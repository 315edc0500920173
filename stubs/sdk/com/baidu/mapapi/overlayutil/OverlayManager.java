// Stand-in for com.baidu.mapapi.overlayutil.OverlayManager, the overlay helper that ships with
// the Baidu map SDK samples (the SDK is not served by any registry here). A subclass supplies the
// options; addToMap puts them on the BaiduMap and zoomToSpan centres the map on the markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Overlay> added = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract boolean onPolylineClick(Polyline polyline);

    public final void addToMap() {
        added.clear();
        for (OverlayOptions options : getOverlayOptions()) {
            added.add(baiduMap.addOverlay(options));
        }
    }

    // Centre of the markers' bounding box; one zoom level less for every doubling of its
    // larger side (360 degrees is level 0), kept within the map's levels 3..21.
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        int count = 0;
        for (Overlay overlay : added) {
            if (!(overlay instanceof Marker)) continue;
            LatLng p = ((Marker) overlay).getPosition();
            if (p == null) continue;
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
            count++;
        }
        if (count == 0) return;
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2));
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        if (span > 0) {
            double zoom = Math.floor(Math.log(360 / span) / Math.log(2));
            builder.zoom((float) Math.max(3, Math.min(21, zoom)));
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
}
