/*
 * Exercises the care tab, MainActivity's second fragment, and the version check. It uses
 * FriendSetup to make two users friends and to fake the device's permissions and GPS fix. The tab
 * asks for coarse location and phone state one second of looper time after it opens, and the tests
 * answer by calling onRequestPermissionsResult themselves. A grant leads to a location report and
 * a device log on the server, with the next report five minutes of looper time later. The update
 * test sets a newer server version and restores 1.0 in a finally block, so later tests see no
 * dialog.
 */
package com.example.weijian;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.example.weijian.activity.LoginActivity;
import com.example.weijian.fragement.MyCareFragment;
import com.example.weijian.view.UpDateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** The care tab: own card, friends, unread badge, location reports, device info, update. */
public class CareTest extends FriendSetup {

    private static PermissionsRequest permissionAsked(MainActivity main) {
        tick(1000); // the tab asks a second after it opens
        PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // The order of the two requested permissions is part of the check.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(ask.requestedPermissions));
        return ask;
    }

    @Test
    public void careTab_showsCardFriendsBadge_reportsLocationAndDevice_refreshShowsIt() {
        // phone(1, 1, 1) gives 13721100001 and phone(1, 1, 2) gives 13721100002. The shown name is
        // a prefix plus the digits from index 7, here 0001 and 0002.
        String me = phone(1, 1, 1), friend = phone(1, 1, 2);
        // befriend ends logged in as me, a member with one friend.
        befriend(me, friend);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_care);
        MyCareFragment care = (MyCareFragment) fragment(main, 1);
        View v = care.getView();
        ListView friends = list(care);
        // The list and the badge both come from requests, so they are polled together.
        waitFor("care tab", () -> friends.getCount() == 1 && text(v, R.id.tv_msg).equals("1"));
        assertTrue(v.findViewById(R.id.tv_msg).isShown()); // the agreed request's notice
        assertEquals("用户" + me.substring(7), text(v, R.id.tv_name));
        // A friend who has never reported shows placeholder text. shownTexts returns the row's
        // visible texts in view order.
        assertEquals(Arrays.asList("用户" + friend.substring(7), "暂无位置信息", "地点提醒"),
                shownTexts(row(friends, 0)));

        PermissionsRequest ask = permissionAsked(main);
        // The fix and the grants are put in place before the grant is delivered, so the report it
        // triggers has a location to send.
        located(36.0671, 120.3826);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        waitFor("report", () -> !server.locationsOf(me).isEmpty());
        Map<String, Object> at = server.locationsOf(me).get(0);
        // The server holds the coordinates as strings equal to the values given to located.
        assertEquals("36.0671", at.get("lat"));
        assertEquals("120.3826", at.get("lng"));
        assertFalse(at.get("address").toString().isEmpty());
        waitFor("device log", () -> server.deviceLogs().stream().anyMatch(l -> me.equals(l.get("phone"))));
        Map<String, Object> log = server.deviceLogs().stream().filter(l -> me.equals(l.get("phone")))
                .findFirst().get();
        assertEquals("9774d56d682e549c", log.get("androidid"));
        assertEquals("com.example.weijian", log.get("packageid"));

        care.onRefresh(); // what pulling the list down calls
        // After the refresh, the card shows the address the server stored with the report and the
        // server's update_time.
        waitFor("card refreshed", () -> text(v, R.id.tv_location).equals(at.get("address")));
        assertEquals(server.userInfo(me).get("update_time"), text(v, R.id.tv_time));
        assertEquals(1, friends.getCount());

        located(36.0615, 120.3180); // moved; the next fix comes five minutes later
        // 300000 ms is the five minutes after which the next fix is taken.
        tick(300_000);
        waitFor("next report", () -> server.locationsOf(me).stream().anyMatch(l -> "36.0615".equals(l.get("lat"))));

        newView(care); // a new view loads the card and the friends again
        // The last stored report is the moved one, and its address is what the reloaded card must
        // show.
        Object moved = server.locationsOf(me).get(server.locationsOf(me).size() - 1).get("address");
        waitFor("card again", () -> text(care.getView(), R.id.tv_location).equals(moved) && list(care).getCount() == 1);
    }

    @Test
    public void newerVersion_showsUpdateDialog_updateDownloadsTheApk() {
        String apk = server.url() + "/uploads/weijian-2.0.apk";
        // The APK URL points at the test server itself, so the download request stays local.
        server.setVersion("2.0", apk);
        try {
            MainActivity main = start(MainActivity.class);
            waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpDateDialog);
            UpDateDialog update = dialog(UpDateDialog.class);
            assertEquals("V2.0", update.getTv_version().getText().toString());
            tap(update.getTv_sure());
            assertFalse(update.isShowing());
            // Tapping update queues exactly one download carrying the APK URL, the app's title and
            // an update description.
            Cursor download = main.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
            assertTrue(download.moveToFirst());
            assertEquals(apk, download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
            assertEquals("位见", download.getString(download.getColumnIndex(DownloadManager.COLUMN_TITLE)));
            assertEquals("版本更新", download.getString(download.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
            assertFalse(download.moveToNext());

            // A second MainActivity shows the dialog again. Cancelling it must not add a download,
            // so the count stays at one.
            start(MainActivity.class);
            waitFor("second dialog", () -> ShadowDialog.getLatestDialog() != update);
            UpDateDialog later = dialog(UpDateDialog.class);
            tap(later.getTv_cancel());
            assertFalse(later.isShowing());
            assertEquals(1, main.getSystemService(DownloadManager.class).query(new DownloadManager.Query()).getCount());
        } finally {
            server.setVersion("1.0", "");
        }
    }

    @Test
    public void loggedOut_entriesOpenLogin_deniedPermissionSendsNothing_sameVersionNoDialog() {
        // Logged out, the card shows a placeholder name, and both the add-friend and message
        // entries lead to LoginActivity.
        MainActivity out = start(MainActivity.class);
        click(out, R.id.tv_tab_care);
        View v = fragment(out, 1).getView();
        assertEquals("我自己", text(v, R.id.tv_name));
        click(v, R.id.tv_addfriend);
        next(out, LoginActivity.class);
        click(v, R.id.fl_msg);
        next(out, LoginActivity.class);

        // phone(1, 3, 1) gives 13721300001, a user with no friends.
        String me = phone(1, 3, 1);
        login(me);
        MainActivity main = start(MainActivity.class);
        PermissionsRequest ask = permissionAsked(main);
        // Denying both permissions must produce a toast and no report.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        waitForToast("授权被禁止");
        // settle waits for every request to finish, so an empty location list cannot be a report
        // still on its way.
        settle();
        assertTrue(server.locationsOf(me).isEmpty());
        assertEquals(View.GONE, fragment(main, 1).getView().findViewById(R.id.tv_msg).getVisibility());
        // With the server still at version 1.0, no update dialog may have been shown.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpDateDialog));
    }
}
