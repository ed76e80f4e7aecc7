// Stand-in for AMap's Marker (com.amap.api:3dmap): its map SDK renders through a native library the JVM cannot load.
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean draggable;
    final boolean flat;

    /** Made by AMap.addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
        flat = options.flat;
    }

    public void remove() {
        owner.remove(this);
    }
}
