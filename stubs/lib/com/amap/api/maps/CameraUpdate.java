// Stand-in for AMap's CameraUpdate (com.amap.api:3dmap): its map SDK renders through a native library the JVM cannot load.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a map of width x height pixels (256-pixel tiles). */
    CameraPosition apply(CameraPosition from, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double dx = Math.toRadians(ne.longitude - sw.longitude);
            double dy = mercatorY(ne.latitude) - mercatorY(sw.latitude);
            double zx = log2(Math.max(1, width - 2 * padding) * 2 * Math.PI / 256 / Math.max(dx, 1e-9));
            double zy = log2(Math.max(1, height - 2 * padding) * 2 * Math.PI / 256 / Math.max(dy, 1e-9));
            return new CameraPosition(centre, (float) Math.min(zx, zy), from.tilt, from.bearing);
        }
        return new CameraPosition(target != null ? target : from.target, Float.isNaN(zoom) ? from.zoom : zoom, from.tilt, from.bearing);
    }

    private static double mercatorY(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
