// Stand-in for AMap's SpatialRelationUtil (com.amap.api:3dmap): its map SDK renders through a native library the JVM cannot load.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * The point of the line nearest to point: first = index of the segment's start, second = the
     * point itself, projected onto that segment. Null for an empty line.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
        if (line == null || line.isEmpty() || point == null) {
            return null;
        }
        // Local flat projection around point: x = east, y = north, in degrees of latitude.
        double k = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> best = Pair.create(0, line.get(0));
        double bestD = Double.MAX_VALUE;
        int segments = Math.max(1, line.size() - 1);
        for (int i = 0; i < segments; i++) {
            LatLng a = line.get(i), b = line.get(Math.min(i + 1, line.size() - 1));
            double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
            double px = point.longitude * k, py = point.latitude;
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / len));
            double qx = ax + t * (bx - ax), qy = ay + t * (by - ay);
            double d = (px - qx) * (px - qx) + (py - qy) * (py - qy);
            if (d < bestD) {
                bestD = d;
                best = Pair.create(i, new LatLng(qy, qx / k));
            }
        }
        return best;
    }
}
