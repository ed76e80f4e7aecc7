/*
 * Robolectric tests of place reminders, run across four screens. AddressTipActivity lists the
 * places set for a friend, AddAddressActivity names and saves or deletes one, and
 * AddressChooseActivity picks its location. PlaceRemindActivity lists the notices made when the
 * friend reports near a saved place. Screens start from intents carrying the friend's phone and
 * name, and results pass between them by hand through back. Friendships and reports come from
 * TrackTest helpers, and device positions from MapTest.locate.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.example.weijian.activity.AddAddressActivity;
import com.example.weijian.activity.AddressChooseActivity;
import com.example.weijian.activity.AddressTipActivity;
import com.example.weijian.activity.PlaceRemindActivity;
import com.example.weijian.view.MyCareChooseDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Place reminders set on a friend, and the notices the friend's reports make. */
public class PlaceTest extends AppTest {

    private static Intent screen(Class<? extends Activity> type, String phone, String name) {
        // Every screen here reads the friend from these two extras.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("phone", phone).putExtra("name", name);
    }

    /** Hands a finished screen's result back to the one that started it. */
    private static void back(Activity from, Activity to) {
        // The result is sent only after the screen really finished; receiveResult matches the
        // pending request through from's own intent and delivers the stored code and data, and
        // idle lets work posted from that callback finish.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static View row(ListView list, int i) {
        // Builds a row straight from the adapter, so it works before the ListView has laid out any
        // children.
        return list.getAdapter().getView(i, null, list);
    }

    private static int count(ListView list) {
        // -1 stands for no adapter yet, so waits can read a count without a null check, and a test
        // like count > 0 stays false until the adapter exists.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Picks the first place the chooser lists (after typing keyword, if not null). */
    private void choosePlace(AddAddressActivity add, String keyword, String expected) {
        // The first row is taken by an item click and confirmed with the title bar's right button,
        // and the chooser's result then goes back to add.
        click(add, R.id.ll_address_choose);
        AddressChooseActivity choose = next(add, AddressChooseActivity.class);
        if (keyword != null) type(choose, R.id.edt_search, keyword);
        ListView places = list(choose, R.id.lv_choose);
        // The first row must both exist and carry the expected title, because search results can
        // replace earlier rows when they arrive.
        waitFor("places", () -> count(places) > 0 && text(row(places, 0), R.id.tv_title).equals(expected));
        places.performItemClick(row(places, 0), 0, 0);
        click(choose, R.id.tv_base_right);
        back(choose, add);
    }

    @Test
    public void placeFoundByKeywordIsSavedAndTheFriendsVisitsMakeNotices() {
        member("13730000021");
        TrackTest.befriend("13730000021", "13731000121");
        PlaceRemindActivity remind = start(screen(PlaceRemindActivity.class, "13731000121", "用户0121"));
        click(remind, R.id.ll_location_manage);
        AddressTipActivity tip = next(remind, AddressTipActivity.class);
        // The empty-state text shows while the friend has no places; the header name comes from
        // the intent extra.
        waitFor("no places yet", () -> tip.findViewById(R.id.tv_noTip).isShown());
        assertEquals("用户0121", text(tip.getWindow().getDecorView(), R.id.tv_name));

        click(tip, R.id.ll_add_location);
        AddAddressActivity add = next(tip, AddAddressActivity.class);
        choosePlace(add, "栈桥", "栈桥");
        click(add, R.id.ll_address_choose);
        AddressChooseActivity again = next(add, AddressChooseActivity.class);
        click(again, R.id.tv_base_right); // 确定 with no new pick keeps 栈桥
        back(again, add);
        // The chosen place is shown as its title followed by its address in brackets.
        assertEquals("栈桥(青岛市市南区太平路12号)", text(add.getWindow().getDecorView(), R.id.tv_address_choose));
        type(add, R.id.edt_name, "海边");
        click(add, R.id.tv_sure);
        // Saving is confirmed by the screen finishing, and back hands its result to the tip list,
        // which then lists the new place.
        waitFor("saved", add::isFinishing);
        back(add, tip);
        ListView places = list(tip, R.id.lv_address);
        waitFor("place listed", () -> count(places) == 1);
        assertEquals("海边", text(row(places, 0), R.id.tv_name));
        assertEquals("栈桥(青岛市市南区太平路12号)", text(row(places, 0), R.id.tv_address));

        // Two reports from the friend after the place is saved; row 0 then holds the leave notice
        // and row 1 the enter notice, the reverse of the report order.
        TrackTest.report("13731000121", 2, TrackTest.PIER);
        TrackTest.report("13731000121", 1, TrackTest.LAOSHAN);
        // A fresh PlaceRemindActivity is started so its list loads after both reports.
        ListView notices = list(start(screen(PlaceRemindActivity.class, "13731000121", "用户0121")), R.id.lv_location);
        waitFor("notices", () -> count(notices) == 2);
        assertEquals("用户0121离开了海边", text(row(notices, 0), R.id.tv_content));
        assertEquals("用户0121进入了海边", text(row(notices, 1), R.id.tv_content));
        // Deleting a notice shows a toast and reloads the list down to the remaining row.
        row(notices, 0).findViewById(R.id.tv_delete).performClick();
        waitForToast("删除成功");
        waitFor("one left", () -> count(notices) == 1);
        assertEquals("用户0121进入了海边", text(row(notices, 0), R.id.tv_content));
    }

    @Test
    public void placeForSwitchedFriendChosenNearbyThenEditedAndDeleted() {
        // The device position decides which places the chooser lists when no keyword is typed, so
        // the expected first result depends on this fix.
        MapTest.locate(36.0620, 120.3844);
        member("13730000022");
        TrackTest.befriend("13730000022", "13731000122");
        TrackTest.befriend("13730000022", "13731000222");
        AddressTipActivity tip = start(screen(AddressTipActivity.class, "13731000122", "用户0122"));
        click(tip, R.id.ll_name);
        // The friend picker is a dialog; picking row 1 switches the screen to the second friend,
        // whose name the header then shows.
        waitFor("friends", () -> ShadowDialog.getLatestDialog() instanceof MyCareChooseDialog);
        ListView friends = ((MyCareChooseDialog) ShadowDialog.getLatestDialog()).getLvMycare();
        assertEquals("13731000222", text(row(friends, 1), R.id.tv_phone));
        friends.performItemClick(row(friends, 1), 1, 0);
        assertEquals("用户0222", text(tip.getWindow().getDecorView(), R.id.tv_name));

        click(tip, R.id.ll_add_location);
        AddAddressActivity add = next(tip, AddAddressActivity.class);
        choosePlace(add, null, "五四广场");
        type(add, R.id.edt_name, "公司");
        click(add, R.id.tv_sure);
        waitFor("saved", add::isFinishing);
        back(add, tip);
        ListView places = list(tip, R.id.lv_address);
        // Exactly one place appears, the one saved for the friend chosen in the picker.
        waitFor("place of the chosen friend", () -> count(places) == 1);
        assertEquals("公司", text(row(places, 0), R.id.tv_name));

        // Tapping a saved place opens AddAddressActivity for editing, with its note filled in.
        row(places, 0).findViewById(R.id.ll_address).performClick();
        AddAddressActivity edit = next(tip, AddAddressActivity.class);
        assertEquals("公司", text(edit.getWindow().getDecorView(), R.id.edt_name));
        type(edit, R.id.edt_name, "单位");
        click(edit, R.id.tv_sure);
        // The list shows the new name without any result being handed back through back.
        waitFor("renamed", () -> count(places) == 1 && text(row(places, 0), R.id.tv_name).equals("单位"));

        row(places, 0).findViewById(R.id.ll_address).performClick();
        // The edit screen's delete button removes the place, which brings back the empty-state
        // text.
        click(next(tip, AddAddressActivity.class), R.id.tv_delTip);
        waitFor("deleted", () -> tip.findViewById(R.id.tv_noTip).isShown());
        close(tip);
        // Closing the tip screen must unregister it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(tip));
    }

    @Test
    public void noteOfOneToSixCharactersAndAPlaceAreNeeded() {
        member("13730000023");
        TrackTest.befriend("13730000023", "13731000123");
        AddressTipActivity tip = start(screen(AddressTipActivity.class, "13731000123", "用户0123"));
        click(tip, R.id.ll_add_location);
        AddAddressActivity add = next(tip, AddAddressActivity.class);
        // Checks run in this order: a note is needed, it may hold at most six characters (the
        // seven-character note fails), and then a place must be chosen.
        assertFalse(add.findViewById(R.id.tv_delTip).isShown()); // not saved yet: nothing to delete
        click(add, R.id.tv_sure);
        waitForToast("请给地点添加备注");
        type(add, R.id.edt_name, "小区东门超市口");
        click(add, R.id.tv_sure);
        waitForToast("备注不能多于6个字");
        type(add, R.id.edt_name, "超市");
        click(add, R.id.tv_sure);
        waitForToast("请选择地点");
        click(add, R.id.ll_address_choose);
        AddressChooseActivity choose = next(add, AddressChooseActivity.class);
        // Confirming before any pick returns without a place, so the save below still fails.
        click(choose, R.id.tv_base_right); // 确定 before any place is picked
        back(choose, add);
        close(choose); // left before the phone had a fix: its map locates no more
        // With the chooser already closed, a fix set now and five idle seconds must leave its
        // camera away from that position.
        MapTest.locate(36.0620, 120.3844);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(36.0620, ((MapView) choose.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 1e-6);
        // The toast count proves the final click made exactly one more toast, and the screen stays
        // open.
        int toasts = ShadowToast.shownToastCount();
        click(add, R.id.tv_sure);
        waitForToast("请选择地点");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(add.isFinishing());
    }
}
