// Stand-in for AMap's search SDK GeocodeSearch (com.amap.api:search): its web service cannot be reached, so addresses come from the nearest place in Places.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    /** Beyond this distance from every known place the point is outside the data's area. */
    private static final double COVERED_METRES = 30000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The nearest place's address; empty outside the area the data covers. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        // The query's radius and coordinate type go unused here; the SDK sends both to its web
        // service.
        PoiItem nearest = Places.nearest(query.point);
        boolean covered = nearest != null && Places.distance(query.point, nearest.getLatLonPoint()) <= COVERED_METRES;
        return new RegeocodeAddress(covered ? Places.PROVINCE + nearest.getCityName() + nearest.getAdName() + nearest.getSnippet() : "");
    }

    /** Answers on the main thread with rCode 1000. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        new Handler(Looper.getMainLooper()).post(() -> {
            OnGeocodeSearchListener l = listener;
            if (l != null) {
                l.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
