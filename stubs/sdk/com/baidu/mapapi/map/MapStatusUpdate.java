// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate (the real SDK is not
// served by any registry here): a change of centre and/or zoom; the part it leaves unset keeps
// the map's current value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;   // null: keep the current centre
    private final Float zoom;      // null: keep the current zoom

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                zoom != null ? zoom : current.zoom);
    }
}
