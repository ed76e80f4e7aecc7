// Stand-in for AMap's AMapLocationClient (com.amap.api:location): reads the device's position from Android's LocationManager instead of AMap's positioning service.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/** Reports on the main thread: once right after startLocation, then every option interval. */
public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile AMapLocationListener listener;
    private volatile boolean started;
    private int notificationId = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = locate();
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(fix);
            }
            if (started) {
                main.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public synchronized void startLocation() {
        if (!started) {
            started = true;
            main.post(tick);
        }
    }

    public synchronized void stopLocation() {
        started = false;
        main.removeCallbacks(tick);
    }

    /** The real SDK keeps locating from a foreground service; here its notification is shown. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && notification != null) {
            nm.notify(notificationId, notification);
            this.notificationId = notificationId;
        }
    }

    /** Ends background locating; its notification goes too when removeNotification is set. */
    public void disableBackgroundLocation(boolean removeNotification) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && removeNotification && notificationId != -1) {
            nm.cancel(notificationId);
        }
        notificationId = -1;
    }

    /** Stops locating for good; the client reports nothing more. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocationClientOption opt = option;
        String[] providers;
        switch (opt.getLocationMode()) {
            case Device_Sensors:
                providers = new String[]{LocationManager.GPS_PROVIDER};
                break;
            case Battery_Saving:
                providers = new String[]{LocationManager.NETWORK_PROVIDER};
                break;
            default:
                providers = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        boolean denied = false;
        for (String provider : providers) {
            try {
                // This reads only each provider's cached last fix and never requests an update,
                // unlike the SDK, which locates actively. A device with no cached fix therefore
                // reports error 13 on every tick.
                Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // provider unknown on this device
            }
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("");
            failed.errorCode = denied ? 12 : 13;
            failed.errorInfo = denied ? "缺少定位权限" : "定位失败，当前没有可用的GPS或网络定位结果";
            return failed;
        }
        AMapLocation fix = new AMapLocation(best);
        // Every fix not from GPS, whether network or fused, is typed wifi, whereas the SDK also
        // reports cell-tower and other location types.
        fix.locationType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI;
        if (opt.isNeedAddress()) {
            LatLonPoint point = new LatLonPoint(best.getLatitude(), best.getLongitude());
            fix.address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP)).getFormatAddress();
        }
        return fix;
    }
}
