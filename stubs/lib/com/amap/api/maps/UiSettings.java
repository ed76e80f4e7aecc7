// Stand-in for AMap's UiSettings (com.amap.api:3dmap): its map SDK renders through a native library the JVM cannot load.
package com.amap.api.maps;

public final class UiSettings {
    private volatile boolean myLocationButtonEnabled;
    private volatile boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    /**
     * These settings are only stored. AMap would show or hide its controls.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
