// Stand-in for AMap's SmoothMoveMarker (com.amap.api:3dmap): its map SDK renders through a native library the JVM cannot load.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

/** The app sets the points and removes the marker; it never starts the move. */
public class SmoothMoveMarker {
    private final AMap map;
    private Marker marker;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    /** Places the marker on the first point. */
    public synchronized void setPoints(List<LatLng> points) {
        removeMarker();
        if (points.isEmpty()) {
            return;
        }
        marker = map.addMarker(new MarkerOptions().position(points.get(0)));
    }

    public synchronized void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }
}
