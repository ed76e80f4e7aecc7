/*
 * Checks the track screen `MapActivity`, both for the user's own positions and for a friend's.
 * Positions are reported straight to `server` with timestamps in the past. The drawn result is
 * read by reflection from the map's `markers` and `polylines` fields. The start and end times are
 * set by filling the NumberPickers of the time dialog. `befriend` makes the friend accept over
 * HTTP, so a friendship exists without a second running app.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.view.VipTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/** Tracks: mine between picked times with distance, a friend's, and the checks before them. */
public class TrackTest extends AppTest {
    /**
     * Each constant is a fixed "lat,lng" string, and `drawn()` formats points the same way. That
     * lets results compare directly with the constants as written, for example "36.062" rather
     * than "36.0620".
     */
    static final String STATION = "36.0646,120.3127", PIER = "36.0612,120.3172", SQUARE = "36.062,120.3844",
            LAOSHAN = "36.1573,120.6025", BEIJING = "39.9042,116.4074";

    /** A position report of phone made minutes ago. */
    static void report(String phone, int minutesAgo, String at) {
        String[] p = at.split(",");
        // Timestamps are in milliseconds, so 20 minutes ago is now minus 1,200,000. The long
        // literal keeps the product out of int range.
        server.report(phone, p[0], p[1], System.currentTimeMillis() - minutesAgo * 60_000L);
    }

    /** The friend registers and accepts my invitation from their own phone. */
    static void befriend(String me, String friend) {
        try {
            // Calls the agree-invite endpoint as the friend, using the token from registering the
            // friend on the server and sending my phone as the form field.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/v1/agreeinvite").openConnection();
            c.setRequestProperty("access-token", server.register(friend));
            c.setDoOutput(true);
            c.getOutputStream().write(("friendphone=" + me).getBytes(StandardCharsets.UTF_8));
            // Only the first line of the reply is read. The friendship counts as made when that
            // line starts with a zero code.
            assertTrue(new Scanner(c.getInputStream(), "UTF-8").nextLine().startsWith("{\"code\":0"));
        } catch (IOException e) {
            // Turns the IOException into a failed assertion so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private static AMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /** The drawn markers' positions ("markers") or track points ("polylines"). */
    private static List<String> drawn(Activity screen, String overlays) {
        List<String> points = new ArrayList<>();
        // The overlay lists are read by field name from the map. Each marker holds one `position`,
        // and each polyline holds a list of `points`.
        for (Object o : (List<?>) ReflectionHelpers.getField(map(screen), overlays)) {
            Object p = ReflectionHelpers.getField(o, overlays.equals("markers") ? "position" : "points");
            // A single marker position is wrapped in a list so both kinds of overlay go through
            // the same loop.
            for (Object l : p instanceof List ? (List<?>) p : Arrays.asList(p)) {
                points.add(((LatLng) l).latitude + "," + ((LatLng) l).longitude);
            }
        }
        return points;
    }

    private static void waitForTrack(Activity screen) {
        // A finished track has exactly a start and an end marker plus at least one line point.
        // Waiting for both avoids reading a half-drawn map.
        waitFor("track", () -> drawn(screen, "markers").size() == 2 && !drawn(screen, "polylines").isEmpty());
    }

    /** Picks the time minutes ago in the time picker of the row id. */
    private static void pick(Activity screen, int id, int minutesAgo) {
        click(screen, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, -minutesAgo);
        // Fields are set in year, month, day, hour, minute order, which is the order `collect`
        // finds the pickers. Calendar counts months from 0, so March is 2 there and 3 in the
        // picker.
        int[] fields = {at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
        for (int i = 0; i < fields.length; i++) pickers.get(i).setValue(fields[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<NumberPicker> pickers) {
        // Walks the view tree depth first in child order, so pickers come out in layout order.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), pickers);
        }
    }

    /**
     * Five reports ten minutes apart. A range from 45 to 15 minutes ago keeps only those at 40, 30
     * and 20, so the line runs STATION, PIER, SQUARE with markers at its two ends.
     */
    @Test
    public void myTrackBetweenPickedTimesIsDrawnWithStartAndEnd() {
        MainActivity main = member("13730000011");
        report("13730000011", 50, LAOSHAN);
        report("13730000011", 40, STATION);
        report("13730000011", 30, PIER);
        report("13730000011", 20, SQUARE);
        report("13730000011", 10, LAOSHAN);
        // Clears earlier starts so the next started activity is the track screen opened by this
        // click.
        shadowOf(main).clearNextStartedActivities();
        click(main.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_trajectory);
        MapActivity track = next(main, MapActivity.class);

        pick(track, R.id.ll_startTime, 45);
        pick(track, R.id.ll_endTime, 15);
        click(track, R.id.img_travel);
        waitForTrack(track);
        assertEquals(Arrays.asList(STATION, PIER, SQUARE), drawn(track, "polylines"));
        assertEquals(Arrays.asList(STATION, SQUARE), drawn(track, "markers"));
        // Points this close together keep the camera zoomed in past level 4.
        assertTrue(map(track).getCameraPosition().zoom > 4);
    }

    @Test
    public void friendsTrackIsDrawnFromTheirPoints() {
        member("13730000012");
        befriend("13730000012", "13731000012");
        report("13731000012", 20, STATION);
        report("13731000012", 10, PIER);
        // Opens the friend's track screen with their last position and phone as extras. Before any
        // track is requested, it marks only that position.
        MapActivity track = start(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", "36.0612").putExtra("lng", "120.3172").putExtra("phone", "13731000012"));
        assertEquals("Ta的轨迹", MapTest.title(track));
        assertEquals(Arrays.asList(PIER), drawn(track, "markers"));

        click(track, R.id.img_travel);
        waitForTrack(track);
        assertEquals(Arrays.asList(STATION, PIER), drawn(track, "polylines"));
        assertEquals(Arrays.asList(STATION, PIER), drawn(track, "markers"));
    }

    /**
     * When logged out, the track button only shows a toast. When logged in without membership, it
     * shows `VipTipDialog` and sends no request for the track.
     */
    @Test
    public void tracksNeedLoginThenMembershipBeforeAnyRequest() throws InterruptedException {
        click(start(MapActivity.class), R.id.img_travel);
        waitForToast("暂无轨迹信息");

        login("13730000013");
        MapActivity track = start(MapActivity.class);
        click(track, R.id.img_travel);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog && ShadowDialog.getLatestDialog().isShowing());
        // Gives any request that was sent time to appear in the OkHttp log before checking that
        // none went to mylocation.
        Thread.sleep(500);
        assertTrue(ShadowLog.getLogsForTag("OkHttp").stream().noneMatch(l -> l.msg.contains("/api/v1/mylocation")));
        assertTrue(drawn(track, "polylines").isEmpty());
    }

    /**
     * Covers an empty range, a start later than the end, a friend with no points, and two points
     * far apart.
     */
    @Test
    public void emptyReversedAndLongRanges() {
        member("13730000014");
        befriend("13730000014", "13731000014");
        MapActivity track = start(MapActivity.class);
        click(track, R.id.img_travel);
        waitForToast("暂时没有轨迹");
        pick(track, R.id.ll_startTime, 30);
        // Starting 30 minutes ago and ending 60 minutes ago reverses the range, which is refused
        // with a toast.
        pick(track, R.id.ll_endTime, 60);
        click(track, R.id.img_travel);
        waitForToast("开始时间不能晚于结束时间");

        click(start(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", "36.0612").putExtra("lng", "120.3172").putExtra("phone", "13731000014")), R.id.img_travel);
        // The friend reported nothing, so their track is empty too, with a different message.
        waitForToast("暂无轨迹可查");

        report("13730000014", 20, SQUARE);
        report("13730000014", 10, BEIJING);
        MapActivity far = start(MapActivity.class);
        click(far, R.id.img_travel);
        waitForTrack(far);
        // SQUARE and BEIJING lie far apart, and the camera ends at exactly zoom 4.
        assertEquals(4, map(far).getCameraPosition().zoom, 0);
    }
}
