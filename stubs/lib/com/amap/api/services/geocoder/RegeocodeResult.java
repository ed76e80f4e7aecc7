// Stand-in for AMap's search SDK RegeocodeResult (com.amap.api:search): its web service cannot be reached here.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        // The query is dropped here, unlike the SDK, whose result also returns it from
        // getRegeocodeQuery.
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
