// Stand-in for AMap's search SDK GeocodeResult (com.amap.api:search): only named by the listener; the app does no forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
