// Part of the AMap search SDK stand-in (not an SDK class): the places of places.tsv, a small list of real places in Qingdao, in place of AMap's web service.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    public static final String PROVINCE = "山东省";
    public static final String CITY = "青岛市";
    private static List<PoiItem> all;

    private Places() {
    }

    /** Every place, in file order. Lines: title, district, address, latitude, longitude (tab-separated). */
    public static synchronized List<PoiItem> all() {
        if (all == null) {
            List<PoiItem> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.tsv");
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length < 5 || line.startsWith("#")) {
                        continue;
                    }
                    // Each id is QD plus the place's position among the readable lines, so ids
                    // shift when an earlier line of places.tsv is added or removed; AMap's POI ids
                    // are fixed strings issued by its service.
                    PoiItem item = new PoiItem("QD" + (list.size() + 1),
                            new LatLonPoint(Double.parseDouble(f[3]), Double.parseDouble(f[4])), f[0], f[2]);
                    item.setCityName(CITY);
                    item.setAdName(f[1]);
                    list.add(item);
                }
            } catch (Exception e) {
                throw new IllegalStateException("places.tsv unreadable", e);
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLat = la2 - la1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static PoiItem nearest(LatLonPoint p) {
        PoiItem best = null;
        for (PoiItem item : all()) {
            if (best == null || distance(p, item.getLatLonPoint()) < distance(p, best.getLatLonPoint())) {
                best = item;
            }
        }
        return best;
    }
}
