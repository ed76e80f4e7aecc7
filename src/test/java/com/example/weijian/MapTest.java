/*
 * Robolectric tests for the map tab, the first fragment of MainActivity. They cover its header
 * name, the address found for the device's position, the camera following new fixes, and where its
 * two entries lead for a guest, a logged-in user and a member. Positions are faked through the
 * shadow LocationManager by locate, which PlaceTest also calls. Results are read back from the
 * MapView camera target and the tab's text views.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.LoginActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.VipActivity;
import com.example.weijian.view.VipTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home map tab: my position and its address, the header and the entries. */
public class MapTest extends AppTest {

    /** Lets the app locate and puts the device at lat, lng. */
    static void locate(double lat, double lng) {
        // Both location permissions are granted on every call so the app may read the last known
        // position; the fix is stamped with the current time, as a real recent fix would be.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static String title(Activity screen) {
        // Reads the shared title bar text from the activity's window.
        return text(screen.getWindow().getDecorView(), R.id.tv_base_title);
    }

    private static View tab(MainActivity main) {
        // The map tab is the first fragment the support fragment manager holds.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static LatLng dot(View tab) {
        // The camera target of the tab's map stands for the user's dot.
        return ((MapView) tab.findViewById(R.id.map)).getMap().getCameraPosition().target;
    }

    @Test
    public void myFixMovesTheDotAndNamesTheAddress_entriesOpenTheirScreens() {
        locate(36.0620, 120.3844);
        View tab = tab(member("13730000001"));
        // For a member the tab shows the default name, looks up the address of the fix and centres
        // the camera on it.
        waitFor("address", () -> text(tab, R.id.tv_location).equals("山东省青岛市市南区东海西路35号"));
        assertEquals("用户0001", text(tab, R.id.tv_name));
        assertEquals(36.0620, dot(tab).latitude, 1e-9);

        locate(36.0612, 120.3172);
        // Advancing the main looper six seconds lets the tab's delayed location work run again and
        // pick up the second fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor("new address", () -> text(tab, R.id.tv_location).equals("山东省青岛市市南区太平路12号"));
        assertEquals(120.3172, dot(tab).longitude, 1e-9);

        MainActivity main = (MainActivity) tab.getContext();
        click(tab, R.id.tv_trajectory);
        assertEquals("我的轨迹", title(next(main, MapActivity.class)));
        click(tab, R.id.tv_ta_loca);
        next(main, AddFriendActivity.class);
    }

    @Test
    public void addressComingAfterTheViewIsGone_isShownByTheNextView() {
        locate(36.0620, 120.3844);
        MainActivity main = start(MainActivity.class);
        Fragment map = main.getSupportFragmentManager().getFragments().get(0);
        waitFor("address", () -> text(map.getView(), R.id.tv_location).equals("山东省青岛市市南区东海西路35号"));
        locate(36.0612, 120.3172);
        // Runs main-looper tasks one by one, capped at 1000, until the camera shows the new fix;
        // stopping there leaves its address lookup still pending.
        for (int i = 0; i < 1000 && dot(map.getView()).longitude != 120.3172; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // until the fix is in; its address is on its way
        }
        // Detaching destroys the view, idle lets the pending address arrive while no view exists,
        // and attaching builds a new view that must show that address.
        map.getParentFragmentManager().beginTransaction().detach(map).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        map.getParentFragmentManager().beginTransaction().attach(map).commitNow();
        assertEquals("山东省青岛市市南区太平路12号", text(map.getView(), R.id.tv_location));
    }

    @Test
    public void headerAndFindFriendBehindLoginAndMembership() {
        MainActivity main = start(MainActivity.class);
        View tab = tab(main);
        // Without login the header shows a fixed self label and no address; finding a friend leads
        // to login, while the own track opens without it.
        assertEquals("我自己", text(tab, R.id.tv_name));
        assertEquals("", text(tab, R.id.tv_location));
        click(tab, R.id.tv_ta_loca);
        next(main, LoginActivity.class);
        click(tab, R.id.tv_trajectory);
        next(main, MapActivity.class);

        login("13730000002");
        main = start(MainActivity.class);
        View tab2 = tab(main);
        waitFor("header", () -> text(tab2, R.id.tv_name).equals("用户0002"));
        click(tab2, R.id.tv_ta_loca);
        // A logged-in non-member gets the VIP tip instead of a new screen, and its button opens
        // VipActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        VipTipDialog tip = (VipTipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.getTv_getVip().performClick();
        next(main, VipActivity.class);
    }
}
