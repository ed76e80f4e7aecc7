// Stand-in for AMap's search SDK PoiSearch (com.amap.api:search): its web service cannot be reached, so it searches the places of Places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean distanceSort = true;

        /** query: keyword matched in titles; ctgr: category (not used by the stand-in); city: where to search. */
        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** Places within radiusInMeters of center. */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private volatile SearchBound bound;
    private volatile OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Without a bound: places of the query's city whose title contains the keyword (an empty
     * keyword finds nothing). With one: places within its radius (and matching a keyword, if
     * given), nearest first. Answers on the main thread with rCode 1000.
     */
    public void searchPOIAsyn() {
        // The whole search runs on the calling thread and only the callback is posted. The SDK's
        // asynchronous search does its work off the calling thread.
        final SearchBound b = bound;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : Places.all()) {
            boolean keyword = query.query.isEmpty() ? b != null : item.getTitle().contains(query.query);
            boolean place = b != null
                    ? Places.distance(b.center, item.getLatLonPoint()) <= b.radius
                    : item.getCityName().contains(query.city) || query.city.contains(item.getCityName());
            if (keyword && place) {
                found.add(item);
            }
        }
        if (b != null && query.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem x, PoiItem y) {
                    return Double.compare(Places.distance(b.center, x.getLatLonPoint()), Places.distance(b.center, y.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(() -> {
            OnPoiSearchListener l = listener;
            if (l != null) {
                l.onPoiSearched(result, 1000);
            }
        });
    }
}
