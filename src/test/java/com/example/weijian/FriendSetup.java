package com.example.weijian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.MessageActivity;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the care, friend, message and safety tests share, above all two users made friends. */
abstract class FriendSetup extends AppTest {

    /** me (a member) asks in AddFriendActivity, friend logs in and agrees; ends logged in as me. */
    protected void befriend(String me, String friend) {
        server.register(friend);
        // me must be a member; a plain account gets the membership prompt instead of
        // AddFriendActivity.
        member(me);
        ask(friend);
        login(friend);
        MessageActivity messages = start(MessageActivity.class);
        // Tab 0 of the message screen lists incoming requests.
        ListView list = list(fragment(messages, 0));
        waitFor("request row", () -> list.getCount() == 1);
        row(list, 0).findViewById(R.id.tv_agree).performClick();
        waitFor("friends", () -> server.friendsOf(me).contains(friend));
        // Back to me, as the callers expect.
        login(me);
    }

    /** The member logged in asks to in AddFriendActivity; to gets the request. */
    protected void ask(String to) {
        // Counted first, so a friend who already has messages still shows a new one.
        int before = server.messagesOf(to).size();
        AddFriendActivity add = start(AddFriendActivity.class);
        type(add, R.id.et_addf_phone, to);
        click(add, R.id.tv_addf);
        waitFor("request to " + to, () -> server.messagesOf(to).size() > before);
    }

    /** Grants what the care tab asks for and puts the device at lat, lng. */
    protected static void located(double lat, double lng) {
        // Fine location is granted too, though the care tab asks only for coarse location and
        // phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** phone logs in on this device, whose care tab then reports it at lat, lng. */
    protected void reportFrom(String phone, double lat, double lng) {
        login(phone);
        located(lat, lng);
        start(MainActivity.class);
        // The care tab asks for permissions a second after it opens, and the report follows.
        tick(1000);
        waitFor("report of " + phone, () -> !server.locationsOf(phone).isEmpty());
    }

    protected static Fragment fragment(FragmentActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i);
    }

    /** The care tab's friend list or a message tab's list. */
    protected static ListView list(Fragment f) {
        View list = f.getView().findViewById(R.id.listview);
        // Care tab rows live in listview; message tabs use lv_message.
        return (ListView) (list != null ? list : f.getView().findViewById(R.id.lv_message));
    }

    /** The shown row i of a list, after the layout pass that draws it. */
    protected static View row(ListView list, int i) {
        // Returns null for a row scrolled out of view, since getChildAt counts from the first
        // visible row.
        tick(50);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no " + type.getSimpleName() + " showing",
                type.isInstance(d) && d.isShowing());
        return (T) d;
    }

    /** Lets every request under way, and those its reply starts, finish and reach the screens. */
    protected static void tick(long ms) {
        // Advances the looper clock by ms, running delayed tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String phone(int cls, int test, int role) {
        // Eleven digits only while cls and test are single digits; phone(1, 3, 1) is
        // "13721300001".
        return "1372" + cls + test + "0000" + role;
    }
}
