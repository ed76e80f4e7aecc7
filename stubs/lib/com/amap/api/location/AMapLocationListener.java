// Stand-in for AMap's location SDK listener (com.amap.api:location): the real SDK is a device service; see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
