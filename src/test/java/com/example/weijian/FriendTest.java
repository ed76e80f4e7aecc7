/*
 * Robolectric tests drive the care tab of MainActivity and AddFriendActivity against the test
 * server inherited from FriendSetup. They check both what the screens show and what the server
 * records. Each test builds its users with the setup helpers (befriend, register, member, login),
 * starts a screen and clicks its views. It then waits with waitFor or waitForToast, because list
 * loads and server replies arrive later on the main looper. Each test passes phone its own
 * argument triple, and friend rows are reached through careList and the rename dialog through
 * rename.
 */
package com.example.weijian;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.PlaceRemindActivity;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.view.ConfirmDialog;
import com.example.weijian.view.MyCareConfigDialog;
import com.example.weijian.view.VipTipDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

/** Friend rows of the care tab (track, place notices, rename, delete) and adding a friend. */
public class FriendTest extends FriendSetup {

    /**
     * Switches to the care tab (fragment index 1) and blocks until its list holds exactly rows
     * entries, so later row(list, 0) calls never read an adapter that is still empty.
     */
    private ListView careList(MainActivity main, int rows) {
        click(main, R.id.tv_tab_care);
        ListView list = list(fragment(main, 1));
        waitFor(rows + " friends", () -> list.getCount() == rows);
        return list;
    }

    /**
     * Opens the first row's settings dialog and taps its name entry, then returns the
     * ConfirmDialog that shows; callers fill and confirm its edit field themselves.
     */
    private static ConfirmDialog rename(ListView list) {
        click(row(list, 0), R.id.img_config);
        tap(dialog(MyCareConfigDialog.class).getTv_edtName());
        return dialog(ConfirmDialog.class);
    }

    @Test
    public void friendRow_opensTrackAndPlaceNotices_renameAndDeleteReloadTheList() {
        // The default display name is "用户" plus the number from its eighth digit on; for an
        // 11-digit number ending 0001 that is "用户0001".
        String me = phone(2, 1, 1), friend = phone(2, 1, 2), name = "用户" + friend.substring(7);
        befriend(me, friend);
        // The report gives the friend a position, which both the row's address and the track
        // extras below depend on.
        reportFrom(friend, 36.0671, 120.3826);
        login(me);
        MainActivity main = start(MainActivity.class);
        ListView list = careList(main, 1);
        // The expected address and update time are read back from the server, so the assertion
        // follows whatever the server stored for this report.
        String address = server.userInfo(friend).get("address").toString();
        // shownTexts gives the row's visible texts in order: name, address, update time, then the
        // place-reminder label.
        assertEquals(Arrays.asList(name, address, server.userInfo(friend).get("update_time"), "地点提醒"),
                shownTexts(row(list, 0)));

        // Tapping the row body opens the track map, and the reported coordinates travel as string
        // extras.
        row(list, 0).performClick();
        MapActivity track = next(main, MapActivity.class);
        assertEquals("Ta的轨迹", text(track, R.id.tv_base_title));
        assertEquals("36.0671", track.getIntent().getStringExtra("lat"));
        assertEquals("120.3826", track.getIntent().getStringExtra("lng"));
        assertEquals(friend, track.getIntent().getStringExtra("phone"));

        // The place label is a separate click target from the row body and opens the place notices
        // for the same friend.
        click(row(list, 0), R.id.tv_place);
        PlaceRemindActivity notices = next(main, PlaceRemindActivity.class);
        assertEquals("地点提醒消息", text(notices, R.id.tv_base_title));
        assertEquals(friend, notices.getIntent().getStringExtra("phone"));

        click(row(list, 0), R.id.img_config);
        assertEquals(name, dialog(MyCareConfigDialog.class).getTv_tip().getText().toString());
        tap(dialog(MyCareConfigDialog.class).getTv_edtName());
        ConfirmDialog rename = dialog(ConfirmDialog.class);
        // Both the settings dialog's tip line and the rename field start with the friend's current
        // name.
        assertEquals(name, rename.getEdtName().getText().toString());
        rename.getEdtName().setText("老王");
        tap(rename.getTvConfirm());
        // The row shows the new name only after the list reloads, hence the wait; the rename
        // dialog must be gone by then.
        waitFor("renamed row", () -> text(row(list, 0), R.id.tv_name).equals("老王"));
        assertFalse(rename.isShowing());

        click(row(list, 0), R.id.img_config);
        tap(dialog(MyCareConfigDialog.class).getTv_delete());
        SureDialog sure = dialog(SureDialog.class);
        assertEquals("确定删除该好友吗？", sure.getTv_title().getText().toString());
        tap(sure.getTv_confirm());
        // Deleting removes the friendship on both sides, checked through each user's friend list
        // on the server.
        waitFor("empty list", () -> list.getCount() == 0);
        assertTrue(server.friendsOf(me).isEmpty());
        assertTrue(server.friendsOf(friend).isEmpty());
    }

    @Test
    public void friendRow_withoutPlaceOpensNoTrack_emptyOrLongNameRefused_cancelKeepsFriend() {
        String me = phone(2, 2, 1), friend = phone(2, 2, 2), name = "用户" + friend.substring(7);
        befriend(me, friend);
        MainActivity main = start(MainActivity.class);
        ListView list = careList(main, 1);
        // Without any report the friend has no position, so the tap shows a toast instead of
        // opening the map.
        row(list, 0).performClick();
        waitForToast("该好友暂无位置信息");
        assertNull(shadowOf(main).getNextStartedActivity());

        ConfirmDialog rename = rename(list);
        // A name of blanks counts as empty.
        rename.getEdtName().setText("  ");
        tap(rename.getTvConfirm());
        waitForToast("请输入备注名");
        // This name has 21 characters, one over the 20-character limit the toast states; both
        // refusals leave the dialog open, and only cancel closes it.
        rename.getEdtName().setText("一二三四五六七八九十一二三四五六七八九十一");
        tap(rename.getTvConfirm());
        waitForToast("名称不能超过20个字");
        assertTrue(rename.isShowing());
        tap(rename.getTvCancel());
        assertFalse(rename.isShowing());

        click(row(list, 0), R.id.img_config);
        tap(dialog(MyCareConfigDialog.class).getTv_delete());
        // Cancelling the confirm keeps the friend; settle lets queued work run before the server
        // and the row are checked.
        tap(dialog(SureDialog.class).getTv_cancel());
        settle();
        assertEquals(Arrays.asList(friend), server.friendsOf(me));
        assertEquals(name, text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void addFriend_lookupAndRequest_contactPickFills_unregisteredGetsWeChatInvite() {
        String me = phone(2, 3, 1), other = phone(2, 3, 2), stranger = phone(2, 3, 3), next = phone(2, 3, 4);
        // other and next are registered so the lookup finds them, while stranger stays
        // unregistered for the invite branch.
        server.register(other);
        server.register(next);
        MainActivity main = member(me);
        click(main, R.id.tv_tab_care);
        click(fragment(main, 1).getView(), R.id.tv_addfriend);
        AddFriendActivity add = next(main, AddFriendActivity.class);
        // Typing the number alone triggers the lookup, and the info panel appears only once the
        // server has answered.
        type(add, R.id.et_addf_phone, other);
        waitFor("status", () -> add.findViewById(R.id.ll_friend_info).isShown());
        assertEquals(other, text(add, R.id.tv_user_phone));
        assertEquals("添加", text(add, R.id.tv_addf));
        assertFalse(add.findViewById(R.id.tv_no_user).isShown());
        click(add, R.id.tv_addf);
        waitForToast("请求已发送");
        // After a successful request the button shows the invited label, and the other user holds
        // a friend-request message sent from me.
        assertEquals("已邀请", text(add, R.id.tv_addf));
        assertEquals("好友请求", server.messagesOf(other).get(0).get("title"));
        assertEquals(me, server.messagesOf(other).get(0).get("phone"));

        // With READ_CONTACTS already granted, the contacts button goes straight to the picker
        // without asking.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(add, R.id.tv_tongxunliu);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Phone.CONTENT_TYPE, pick.getType());
        // The picker returns a phone row URI, and the shadow content resolver answers a query on
        // exactly that URI with the one-row cursor below.
        Uri picked = Uri.withAppendedPath(Phone.CONTENT_URI, "7");
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        // The number is stored as "xxx-xxxx xxxx" but the field must then hold the plain digits,
        // so the app strips the dash and space: 137-3000 0001 becomes 13730000001.
        contact.setResults(new Object[][]{{"小陈",
                stranger.substring(0, 3) + "-" + stranger.substring(3, 7) + " " + stranger.substring(7)}});
        shadowOf(add.getContentResolver()).setCursor(picked, contact);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(stranger, text(add, R.id.et_addf_phone));
        // The picked number is looked up like a typed one; an unregistered number switches the
        // button to the invite label and shows the no-user line.
        waitFor("unregistered", () -> text(add, R.id.tv_addf).equals("微信邀请"));
        assertTrue(add.findViewById(R.id.tv_no_user).isShown());

        // Installing a package under that name with a signature lets the app find the app it
        // shares the invite through, and the click launches an activity inside that package.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(add.getPackageManager()).installPackage(weChat);
        click(add, R.id.tv_addf);
        Intent invite = shadowOf(add.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", invite.getComponent().getPackageName());
        // The shared page URL carries my own number as its friendphone parameter, so the invite
        // points back to the inviting user.
        assertEquals("https://weijian.vipdaishu.com/invite.html?friendphone=" + me,
                invite.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("定位用位见，守护看得见", invite.getStringExtra("_wxobject_title"));

        type(add, R.id.et_addf_phone, next); // a registered number after the unregistered one
        waitFor("registered", () -> text(add, R.id.tv_user_phone).equals(next));
        // A registered number typed after an unregistered one must restore the add label and hide
        // the no-user line.
        assertEquals("添加", text(add, R.id.tv_addf));
        assertFalse(add.findViewById(R.id.tv_no_user).isShown());
        click(add, R.id.tv_addf);
        waitFor("request", () -> !server.messagesOf(next).isEmpty());
        assertEquals(me, server.messagesOf(next).get(0).get("phone"));
    }

    @Test
    public void addFriend_withoutMembershipVipPrompt_shortNumberNoLookup_friendOrSelfRefused() {
        String guest = phone(2, 4, 1), me = phone(2, 4, 2), friend = phone(2, 4, 3);
        server.register(friend);
        login(guest);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_care);
        click(fragment(main, 1).getView(), R.id.tv_addfriend);
        AddFriendActivity add = next(main, AddFriendActivity.class);
        // Ten digits (the number without its first digit) start no lookup, so after settle the
        // info panel is still hidden.
        type(add, R.id.et_addf_phone, friend.substring(1));
        settle();
        assertFalse(add.findViewById(R.id.ll_friend_info).isShown());
        type(add, R.id.et_addf_phone, friend);
        waitFor("status", () -> add.findViewById(R.id.ll_friend_info).isShown());
        // As a non-member, both the add button and the invite row show the VIP tip instead of
        // acting, and nothing reaches the server.
        click(add, R.id.tv_addf);
        dialog(VipTipDialog.class).dismiss();
        click(add, R.id.ll_invite_weixin_friend);
        dialog(VipTipDialog.class);
        settle();
        assertTrue(server.messagesOf(friend).isEmpty());

        // READ_CONTACTS is not granted here, so the click asks for it, and the test answers that
        // request with a denial.
        click(add, R.id.tv_tongxunliu);
        PermissionsRequest ask = shadowOf(add).getLastRequestedPermission();
        add.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PERMISSION_DENIED});
        waitForToast("授权被禁止");
        // Robolectric records the permission request as a started activity with this action; once
        // it is taken nothing else is queued, so the contact picker never opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(add).getNextStartedActivity().getAction());
        assertNull(shadowOf(add).getNextStartedActivity()); // no contact picker

        befriend(me, friend);
        // A fresh AddFriendActivity is started so that its lookups see the friendship just made.
        AddFriendActivity again = start(AddFriendActivity.class);
        type(again, R.id.et_addf_phone, friend);
        waitFor("friend status", () -> text(again, R.id.tv_addf).equals("已是好友"));
        click(again, R.id.tv_addf);
        waitForToast("已经是好友");
        // Looking up one's own number shows it, and adding it is refused with a toast.
        type(again, R.id.et_addf_phone, me);
        waitFor("own status", () -> text(again, R.id.tv_user_phone).equals(me));
        click(again, R.id.tv_addf);
        waitForToast("不能添加自己");
        // The friend still has one message only, so neither the guest's tries nor the refused
        // clicks sent a request.
        assertEquals(1, server.messagesOf(friend).size());
    }
}
