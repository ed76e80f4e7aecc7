/*
 * Robolectric tests of the safety features behind the warning button on the map tab: the one-key
 * alarm with its emergency contacts, and a fake incoming call with its caller, clip and ring
 * settings. Media is observed through ShadowMediaPlayer, whose create listener collects every
 * MediaPlayer the app makes, so last() is the newest one. Vibration and audio routing are read
 * from the shadow Vibrator and the AudioManager. Alarm messages are checked on the test server,
 * and membership is read from Constants.isVip. Time advances through tick and settle.
 */
package com.example.weijian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.ListView;

import com.example.weijian.activity.CallActivity;
import com.example.weijian.activity.CallConfigActivity;
import com.example.weijian.activity.CallContentActivity;
import com.example.weijian.activity.CallPeopleActivity;
import com.example.weijian.activity.CallPoliceActivity;
import com.example.weijian.activity.RingConfigActivity;
import com.example.weijian.dialog.SureDialog;
import com.example.weijian.fragement.MyCareFragment;
import com.example.weijian.view.ChooseWarningDialog;
import com.example.weijian.view.ConfirmDialog;
import com.example.weijian.view.MyCareChooseDialog;
import com.example.weijian.view.VipTipDialog;
import com.example.weijian.view.WarningDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The alert sheet, the one-key alarm with its emergency contacts, and the fake incoming call. */
public class SafetyTest extends FriendSetup {
    /**
     * The default ringtone URI set before each test; the fake call's ring must play this URI.
     */
    private final Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
    /**
     * Every MediaPlayer created during the test, in creation order, filled by the create listener
     * set in sounds.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void sounds() {
        // ShadowMediaPlayer needs media info for any source it is given; here every source reports
        // a duration of 600000 ms, ten minutes, so the raw clips and the ringtone can all play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(),
                RingtoneManager.TYPE_RINGTONE, ringtone);
    }

    /**
     * Opens the warning sheet from the map tab (fragment 0), taps one of its buttons inside the
     * dialog's window, and returns the screen that starts.
     */
    private <T extends Activity> T fromSheet(MainActivity main, int button, Class<T> screen) {
        click(fragment(main, 0).getView(), R.id.img_warning);
        click(dialog(WarningDialog.class).getWindow().getDecorView(), button);
        return next(main, screen);
    }

    /**
     * Goes through the add button, the type-a-number choice and the ConfirmDialog; the dialog is
     * returned so callers can check that it stays open after a refusal.
     */
    private static ConfirmDialog typedContact(CallPoliceActivity police, String phone) {
        click(police, R.id.tv_add);
        tap(dialog(ChooseWarningDialog.class).getTv_input_phone());
        ConfirmDialog input = dialog(ConfirmDialog.class);
        input.getEdtName().setText(phone);
        tap(input.getTvConfirm());
        return input;
    }

    private MediaPlayer last() {
        // Fails with an index error if no player has been created yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void alarm_contactsFromFriendsAndByNumber_sendMessagesEachUser_removeAfterConfirm() {
        String me = phone(4, 1, 1), friend = phone(4, 1, 2), other = phone(4, 1, 3);
        befriend(me, friend);
        server.register(other);
        MainActivity main = start(MainActivity.class);
        // Sending an alarm needs membership, so the test waits until the app has loaded it.
        waitFor("member", () -> Constants.isVip == 1);
        CallPoliceActivity police = fromSheet(main, R.id.img_baojing, CallPoliceActivity.class);
        assertEquals("一键报警", text(police, R.id.tv_base_title));
        ListView contacts = police.findViewById(R.id.lv_friend);

        click(police, R.id.tv_add);
        // Choosing from friends opens the friend picker once the friend list has loaded.
        tap(dialog(ChooseWarningDialog.class).getTv_add());
        waitFor("friends", () -> ShadowDialog.getLatestDialog() instanceof MyCareChooseDialog);
        ListView friends = dialog(MyCareChooseDialog.class).getLvMycare();
        assertEquals(friend, text(row(friends, 0), R.id.tv_phone));
        friends.performItemClick(row(friends, 0), 0, 0);
        waitFor("contact 1", () -> contacts.getCount() == 1);
        // A contact row shows its position label, the contact's number and the device user's own
        // number.
        assertEquals(Arrays.asList("紧急联系人1", "紧急联系人手机号：" + friend, "本机号码:" + me),
                shownTexts(row(contacts, 0)));
        typedContact(police, other);
        waitFor("contact 2", () -> contacts.getCount() == 2);

        // One send messages every contact with an account, each message carrying the emergency
        // title and my number as sender.
        click(police, R.id.img_send);
        waitForToast("求助发送成功");
        for (String contact : new String[]{friend, other}) {
            Map<String, Object> alarm = server.messagesOf(contact).get(0);
            assertEquals("紧急求助", alarm.get("title"));
            assertEquals(me, alarm.get("phone"));
        }

        // Removal asks for confirmation, and the remaining row then holds the typed contact.
        click(row(contacts, 0), R.id.img_delete);
        SureDialog sure = dialog(SureDialog.class);
        assertEquals("确认移除该紧急联系人？", sure.getTv_title().getText().toString());
        tap(sure.getTv_confirm());
        waitFor("removed", () -> contacts.getCount() == 1);
        assertEquals("紧急联系人手机号：" + other, text(row(contacts, 0), R.id.tv_phone));
        close(police);
        assertFalse(EventBus.getDefault().isRegistered(police));
    }

    @Test
    public void alarm_wrongOwnOrRepeatedNumberRefused_noContactNoSend_lapsedMembershipPrompts() {
        String me = phone(4, 2, 1), stranger = phone(4, 2, 2);
        MainActivity main = member(me);
        CallPoliceActivity police = fromSheet(main, R.id.img_baojing, CallPoliceActivity.class);
        ListView contacts = police.findViewById(R.id.lv_friend);
        // settle lets the empty contact list load, so send finds no contacts and refuses.
        settle();
        click(police, R.id.img_send);
        waitForToast("请先添加紧急联系人");

        // Ten digits fail the number check and the input dialog stays open, so it is dismissed by
        // hand before the next try.
        ConfirmDialog wrong = typedContact(police, stranger.substring(1));
        waitForToast("请输入正确的手机号");
        assertTrue(wrong.isShowing());
        wrong.dismiss();
        // The own number is refused, an unregistered number is accepted, and the same number again
        // is refused as a duplicate.
        typedContact(police, me);
        waitForToast("不能添加自己为紧急联系人");
        typedContact(police, stranger);
        waitFor("contact", () -> contacts.getCount() == 1);
        typedContact(police, stranger);
        waitForToast("该紧急联系人已添加");

        click(row(contacts, 0), R.id.img_delete);
        tap(dialog(SureDialog.class).getTv_cancel());
        // Sending still succeeds with only an unregistered contact, and with no such user on the
        // server no message is stored.
        click(police, R.id.img_send);
        waitForToast("求助发送成功");
        assertNull(server.userInfo(stranger)); // no user, so no message anywhere
        assertEquals(1, contacts.getCount());

        // Membership is revoked on the server and the care fragment's refresh reloads it, so isVip
        // drops to 0 and send shows the VIP tip.
        server.setVip(me, false);
        ((MyCareFragment) fragment(main, 1)).onRefresh();
        waitFor("membership over", () -> Constants.isVip == 0);
        click(police, R.id.img_send);
        dialog(VipTipDialog.class);
    }

    @Test
    public void fakeCall_ringsAndVibrates_answerPlaysChosenClipWithTimer_speakerToggles_refuseEnds() {
        MainActivity main = member(phone(4, 3, 1));
        click(fragment(main, 0).getView(), R.id.img_warning);
        WarningDialog sheet = dialog(WarningDialog.class);
        // The sheet's cancel closes it without opening anything.
        tap(sheet.getImg_cancel());
        assertFalse(sheet.isShowing());

        CallActivity call = fromSheet(main, R.id.img_call, CallActivity.class);
        Vibrator vibrator = call.getSystemService(Vibrator.class);
        // A new call shows the default caller name, vibrates with a one-second pause then
        // one-second on and off steps, and loops the default ringtone.
        assertEquals("亲爱的", text(call, R.id.tv_name));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertArrayEquals(new long[]{1000, 1000, 1000, 1000}, shadowOf(vibrator).getPattern());
        MediaPlayer ring = last();
        assertEquals(ringtone, shadowOf(ring).getSourceUri());
        assertTrue(ring.isPlaying() && ring.isLooping());

        click(call, R.id.tv_config);
        CallConfigActivity config = next(call, CallConfigActivity.class);
        click(config, R.id.ll_people);
        CallPeopleActivity people = next(config, CallPeopleActivity.class);
        assertEquals("亲爱的", text(people, R.id.edt_name));
        // The new caller name is saved on confirm and the people screen finishes.
        type(people, R.id.edt_name, "王经理");
        click(people, R.id.tv_sure);
        assertTrue(people.isFinishing());
        click(config, R.id.ll_content);
        CallContentActivity content = next(config, CallContentActivity.class);
        // Opening the content screen plays the stored clip at once, and tapping another row
        // switches playback to that clip.
        assertEquals(R.raw.company, shadowOf(last()).getSourceResId()); // the stored clip plays
        click(content, R.id.ll_ring2);
        assertEquals(R.raw.movie, shadowOf(last()).getSourceResId());
        assertTrue(last().isPlaying());
        leaveAndReturn(content);
        assertTrue(last().isPlaying()); // the clip plays again, and its row still plays it
        click(content, R.id.ll_ring2);
        assertTrue(last().isPlaying());
        click(config, R.id.ll_ring);
        click(next(config, RingConfigActivity.class), R.id.ll_ring3); // 铃声三
        // A fresh ring screen reads the saved choice back: the chosen row carries a bitmap
        // background and the others do not.
        RingConfigActivity rings = start(RingConfigActivity.class);
        assertTrue(rings.findViewById(R.id.tv_ring3).getBackground() instanceof BitmapDrawable);
        assertFalse(rings.findViewById(R.id.tv_ring1).getBackground() instanceof BitmapDrawable);
        // Refusing ends the call and stops the ring.
        click(call, R.id.tv_refuse);
        assertTrue(call.isFinishing());
        assertEquals(State.STOPPED, shadowOf(ring).getState());

        CallActivity again = fromSheet(main, R.id.img_call, CallActivity.class);
        // The next call uses the saved name and ring three, and its timer stays hidden until it is
        // answered.
        assertEquals("王经理", text(again, R.id.tv_name));
        MediaPlayer ringAgain = last();
        assertEquals(R.raw.ring3, shadowOf(ringAgain).getSourceResId());
        assertFalse(again.findViewById(R.id.tv_time).isShown());
        // Answering swaps the ring for the chosen clip on a loop, cancels the vibration, and
        // replaces the answer button with the speaker button.
        click(again, R.id.tv_answer);
        MediaPlayer clip = last();
        assertEquals(R.raw.movie, shadowOf(clip).getSourceResId());
        assertTrue(clip.isPlaying() && clip.isLooping());
        assertEquals(State.STOPPED, shadowOf(ringAgain).getState());
        assertTrue(shadowOf(vibrator).isCancelled());
        assertFalse(again.findViewById(R.id.tv_answer).isShown());
        assertTrue(again.findViewById(R.id.tv_speakerphone).isShown());
        assertEquals("00:01", text(again, R.id.tv_time)); // the first tick comes at once
        // After the first tick shows 00:01, 74 more seconds make 75, shown as 01:15.
        tick(74_000);
        assertEquals("01:15", text(again, R.id.tv_time));
        leaveAndReturn(again);
        // Leaving the screen and coming back does not stop the answered call's clip.
        assertTrue(clip.isPlaying()); // the answered call goes on

        AudioManager audio = again.getSystemService(AudioManager.class);
        // The answered call runs in communication mode with the speaker off, and each tap toggles
        // the speaker.
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        click(again, R.id.tv_speakerphone);
        assertTrue(audio.isSpeakerphoneOn());
        click(again, R.id.tv_speakerphone);
        assertFalse(audio.isSpeakerphoneOn());
        click(again, R.id.tv_refuse);
        assertTrue(again.isFinishing());
        assertEquals(State.STOPPED, shadowOf(clip).getState());
        // After refusal the timer no longer ticks: five more seconds still leave 01:15.
        tick(5_000);
        assertEquals("01:15", text(again, R.id.tv_time));
    }

    @Test
    public void ringAndVibrationOff_callIsSilent_emptyCallerNameRefused_nonMemberGetsVipPrompt() {
        // A logged-in non-member gets the VIP tip from the warning button instead of the sheet.
        login(phone(4, 4, 1));
        MainActivity guest = start(MainActivity.class);
        settle();
        click(fragment(guest, 0).getView(), R.id.img_warning);
        dialog(VipTipDialog.class);

        MainActivity main = member(phone(4, 4, 2));
        CallActivity call = fromSheet(main, R.id.img_call, CallActivity.class);
        click(call, R.id.tv_config);
        CallConfigActivity config = next(call, CallConfigActivity.class);
        click(config, R.id.ll_ring);
        RingConfigActivity ring = next(config, RingConfigActivity.class);
        android.widget.Switch sound = ring.findViewById(R.id.sw_ring), shake = ring.findViewById(R.id.sw_shock);
        // Sound and vibration are on by default, and tapping both switches turns them off for
        // later calls.
        assertTrue(sound.isChecked() && shake.isChecked());
        tap(sound);
        tap(shake);
        click(config, R.id.ll_people);
        CallPeopleActivity people = next(config, CallPeopleActivity.class);
        // An empty caller name is refused with a toast and the screen stays open, so the stored
        // name is kept.
        type(people, R.id.edt_name, "");
        click(people, R.id.tv_sure);
        waitForToast("请输入来电人姓名");
        assertFalse(people.isFinishing());
        click(call, R.id.tv_answer); // stops this call's ring and vibration
        click(call, R.id.tv_refuse);

        // The silent call creates no MediaPlayer and does not vibrate, and it still shows the
        // default name because the empty one was never saved.
        int created = players.size();
        CallActivity silent = fromSheet(main, R.id.img_call, CallActivity.class);
        assertEquals("亲爱的", text(silent, R.id.tv_name));
        assertEquals(created, players.size());
        assertFalse(shadowOf(silent.getSystemService(Vibrator.class)).isVibrating());
    }
}
