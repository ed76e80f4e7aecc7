// Stand-in for AMap's AMap (com.amap.api:3dmap): keeps camera, overlays and listeners instead of drawing; my-location fixes come from the location stand-in.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Safe to call from any thread; listeners are called on the main thread. */
public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private volatile OnMyLocationChangeListener myLocationListener;
    private volatile OnCameraChangeListener cameraListener;
    private volatile OnMapTouchListener touchListener;
    private MyLocationStyle style = new MyLocationStyle();
    private volatile AMapLocationClient locationClient;
    private boolean myLocationEnabled;
    private boolean destroyed;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        final CameraPosition position;
        synchronized (this) {
            position = camera = update.apply(camera, w, h);
        }
        main.post(() -> {
            OnCameraChangeListener l = cameraListener;
            if (l != null) {
                l.onCameraChange(position);
                l.onCameraChangeFinish(position);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        // There is no animation: the camera jumps at once and both callbacks fire together, while
        // the SDK calls onCameraChange during the move and onCameraChangeFinish at its end.
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and polyline; the my-location layer stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public synchronized void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
        if (myLocationEnabled) {
            setMyLocationEnabled(false);
            setMyLocationEnabled(true);
        }
    }

    public synchronized void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || (enabled && destroyed)) {
            return;
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            locationClient.stopLocation();
            locationClient = null;
            return;
        }
        final int type = style.getMyLocationType();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(style.getInterval());
        option.setNeedAddress(false);
        final AMapLocationClient client = new AMapLocationClient(view.getContext());
        client.setLocationOption(option);
        client.setLocationListener(fix -> {
            if (fix.getErrorCode() != 0 || client != locationClient) {
                return;
            }
            // Types 1-4 bring the camera to the fix; 0 (show) and 1 (locate) locate only once.
            if (type >= 1 && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE) {
                // Bearing is never changed, so the map-rotate type does not turn the map with the
                // device's heading as it does in the SDK.
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())));
            }
            if (type <= MyLocationStyle.LOCATION_TYPE_LOCATE) {
                client.stopLocation();
            }
            OnMyLocationChangeListener l = myLocationListener;
            if (l != null) {
                l.onMyLocationChange(fix);
            }
        });
        locationClient = client;
        client.startLocation();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void touched(MotionEvent event) {
        OnMapTouchListener l = touchListener;
        if (l != null) {
            l.onTouch(event);
        }
    }

    double[] saveCamera() {
        CameraPosition c = camera;
        return new double[]{c.target.latitude, c.target.longitude, c.zoom};
    }

    void restoreCamera(double[] c) {
        camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0, 0);
    }

    synchronized void destroy() {
        setMyLocationEnabled(false);
        destroyed = true;
    }
}
