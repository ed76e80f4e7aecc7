// Stand-in for AMap's MapView (com.amap.api:3dmap): the real one draws through a native library the JVM cannot load, so this is a plain View.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private static final String KEY_CAMERA = "com.amap.api.maps.camera";
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            getMap().restoreCamera(camera);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(KEY_CAMERA, getMap().saveCamera());
    }

    public void onDestroy() {
        getMap().destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches only reach the touch listener; no pan or pinch gesture moves the camera as it
        // does in the SDK.
        getMap().touched(event);
        return true;
    }
}
