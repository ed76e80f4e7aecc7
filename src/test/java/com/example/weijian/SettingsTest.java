/*
 * Drives the settings, feedback, function intro and web page screens under Robolectric, then
 * checks both what the screens show and what `server` stored. Each test logs in a different phone
 * number so server records don't collide. `settings()` reaches `ConfigActivity` the way a user
 * would, through the main screen's My tab. `picture()` writes PNGs into the Pictures folder,
 * `pick()` ticks them in the picker dialog, and `fetch()` and `lastFeedbackOf()` read back what
 * the app sent.
 */
package com.example.weijian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.weijian.activity.ChangeCellPNumActivity;
import com.example.weijian.activity.ChangeNickNameActivity;
import com.example.weijian.activity.ChangePhoneNumActivity;
import com.example.weijian.activity.ConfigActivity;
import com.example.weijian.activity.ContactUsActivity;
import com.example.weijian.activity.FeedBackActivity;
import com.example.weijian.activity.FuntionIntroActivity;
import com.example.weijian.activity.WebViewActivity;
import com.example.weijian.utils.Sputil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Settings, feedback with pictures, function intro and the web pages. */
public class SettingsTest extends AppTest {

    /** Logs in, opens the main screen and the My tab's settings once the user's info is there. */
    private ConfigActivity settings(String phone, MainActivity[] main) {
        login(phone);
        // The login has to come first. The main screen is handed back through the caller's array
        // so a test can return to its My tab after settings closes.
        main[0] = start(MainActivity.class);
        View my = myTab(main[0]);
        // Clicking settings before the user info arrives would show empty fields, so this waits
        // until the loaded phone equals the one just logged in.
        waitFor("user info", () -> Constants.userInfoModel.getPhone().equals(phone));
        click(my, R.id.tv_my_setting);
        return next(main[0], ConfigActivity.class);
    }

    /** A picture in the device's Pictures folder, where the picker looks. */
    private static File picture(String name, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // `mkdirs` returns false when the folder already exists, which is why its result is not
        // checked.
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8x8 bitmap of one colour keeps the file small and gives each colour its own bytes.
        // PNG is lossless, so the quality argument of 100 is ignored and the uploaded bytes can be
        // compared exactly.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Ticks the given rows of the open picture picker and confirms. */
    private static void pick(int... rows) {
        // The picker is whichever AlertDialog was shown last, so `pick` must run right after the
        // click that opens it.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picture list is taken as the second child of the dialog's view, which ties this
        // helper to the picker's layout order.
        ListView list = (ListView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
        // The row index serves as both position and id. The row view is built through the adapter
        // so the click listener gets a real view.
        for (int row : rows) list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm click before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        // Looks the id up in the whole window, so views outside the content layout are found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String title(Activity screen) {
        // Screens that use the shared title bar show their name in `tv_base_title`.
        return text(screen, R.id.tv_base_title);
    }

    private static byte[] fetch(String url) throws IOException {
        // Reads the whole response body into memory with a new client. It is used to compare an
        // uploaded avatar byte for byte.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Sets one picture as the avatar and checks the URL and bytes the server keeps. It then
     * renames the user, checking that an empty name is refused and that the new name reaches both
     * the screen and the server.
     */
    @Test
    public void settingsChangeAvatarAndNickname() throws IOException {
        File photo = picture("me.png", Color.RED);
        ConfigActivity config = settings("13710000111", new MainActivity[1]);
        // A new user's default nickname ends with the last four digits of the phone, so
        // 13710000111 gives 用户0111.
        assertEquals("用户0111", text(config, R.id.tv_set_nickname));
        assertEquals("13710000111", text(config, R.id.tv_set_phonenum));

        click(config, R.id.rl_set_head);
        pick(0);
        // The avatar upload runs asynchronously, so this waits until the model holds a non-empty
        // URL.
        waitFor("avatar", () -> !Constants.userInfoModel.getAvatar().isEmpty());
        assertEquals(server.userInfo("13710000111").get("avatar"), Constants.userInfoModel.getAvatar());
        // Downloading that URL must return exactly the PNG written above, which shows the file was
        // stored unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(Constants.userInfoModel.getAvatar()));

        click(config, R.id.ll_set_nickname);
        // The nickname screen is started for a result, so the test starts it itself from the
        // recorded intent and later passes its result back.
        ShadowActivity.IntentForResult asked = shadowOf(config).getNextStartedActivityForResult();
        ChangeNickNameActivity nick = start(asked.intent);
        assertEquals("用户0111", text(nick, R.id.et_changenickname_name));
        type(nick, R.id.et_changenickname_name, "");
        click(nick, R.id.tv_changenickname_sure);
        waitForToast("请输入新的昵称");
        type(nick, R.id.et_changenickname_name, "老王");
        click(nick, R.id.tv_changenickname_sure);
        waitFor("renamed", nick::isFinishing);
        // Hands the nickname screen's result code and intent to `config` as the returned result,
        // after that screen has finished.
        shadowOf(config).receiveResult(asked.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("老王", text(config, R.id.tv_set_nickname));
        assertEquals("老王", server.userInfo("13710000111").get("nickname"));
        close(config);
        // Closing settings must also unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(config));
    }

    /**
     * Walks the two-step phone change: confirm the current number, then ask for a code for the new
     * number and enter it. Each refusal along the way is checked.
     */
    @Test
    public void settingsChangePhone_withCodeSentToTheNewNumber() {
        ConfigActivity config = settings("13710000112", new MainActivity[1]);
        click(config, R.id.ll_set_phonenum);
        ChangePhoneNumActivity current = next(config, ChangePhoneNumActivity.class);
        assertEquals("13710000112", text(current, R.id.et_change_num));
        type(current, R.id.et_change_num, "");
        click(current, R.id.tv_changenum_next);
        waitForToast("请输入当前手机号");
        type(current, R.id.et_change_num, "13710000112");
        click(current, R.id.tv_changenum_next);
        ChangeCellPNumActivity change = next(current, ChangeCellPNumActivity.class);
        // The first step closes itself once the second step starts.
        assertTrue(current.isFinishing());

        // A 10-digit number is rejected as malformed before any code is sent.
        type(change, R.id.et_new_num, "2371000002");
        click(change, R.id.tv_new_getcode);
        waitForToast("请输入正确的手机号");
        type(change, R.id.et_new_num, "13710000122");
        click(change, R.id.tv_new_getcode);
        waitForToast("发送成功");
        // Reads the code the server issued for the new number, so the test can enter a wrong code
        // first and then the right one.
        String code = server.codeOf("13710000122");
        click(change, R.id.tv_sure_change);
        waitForToast("请输入验证码");
        // Picks any six-digit code other than the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(change, R.id.et_new_code, code.equals("000000") ? "111111" : "000000");
        click(change, R.id.tv_sure_change);
        // Submitting first shows a confirm dialog. The code is checked only after its positive
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        waitForToast("验证码错误");

        type(change, R.id.et_new_code, code);
        click(change, R.id.tv_sure_change);
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirm text names the old and new numbers and warns that the old one will no longer
        // log in.
        assertEquals("当前手机号13710000112修改成13710000122,如果修改手机号，当前手机号将无法登录位见App",
                text(sure.getWindow().getDecorView(), R.id.tv_message));
        sure.findViewById(R.id.tv_positive).performClick();
        waitFor("changed", change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13710000122", server.userInfo("13710000122").get("phone"));
        // The account has moved: the server knows the user under the new number and has nothing
        // under the old one.
        assertNull(server.userInfo("13710000112"));
        // The phone number saved on the device follows the change.
        assertEquals("13710000122", Sputil.getInstance().getValue(Constants.MinePhoneNum, ""));
    }

    /**
     * Opens the agreement, privacy, permission and contact entries, then logs out through the
     * confirm dialog and checks the My tab and settings afterwards.
     */
    @Test
    public void settingsPages_permissions_contact_logout() {
        MainActivity[] main = new MainActivity[1];
        ConfigActivity config = settings("13710000113", main);
        click(config, R.id.ll_agreement);
        WebViewActivity page = next(config, WebViewActivity.class);
        assertEquals("用户协议", title(page));
        // The agreement page loads a fixed URL into the WebView, which the shadow records.
        assertEquals("https://app.example/deal/deal.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(config, R.id.ll_privacy);
        assertEquals("隐私政策", title(next(config, WebViewActivity.class)));
        click(config, R.id.ll_permission);
        // The permission entry leaves the app for the system's app details screen for this
        // package.
        Intent permission = shadowOf(config).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        assertEquals(Uri.parse("package:com.example.weijian"), permission.getData());
        click(config, R.id.ll_contentus);
        assertEquals("联系我们", title(next(config, ContactUsActivity.class)));

        click(config, R.id.tv_exit);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗？", text(sure.getWindow().getDecorView(), R.id.tv_title));
        sure.findViewById(R.id.tv_confirm).performClick();
        assertTrue(config.isFinishing());
        // The default "x" differs from the expected empty string, so the check fails if `getValue`
        // falls back to its default.
        assertEquals("", Sputil.getInstance().getValue("token", "x"));
        View my = myTab(main[0]);
        assertEquals("请登录", text(my, R.id.tv_my_nickname));
        assertEquals("点击登录", text(my, R.id.tv_name));
        // A newly started settings screen hides the exit button once no one is logged in.
        assertEquals(View.GONE, start(ConfigActivity.class).findViewById(R.id.tv_exit).getVisibility());
    }

    private static Map<String, Object> lastFeedbackOf(String phone) {
        // Scans the server's feedback list from the end so the newest entry for `phone` is
        // returned, or null if that phone sent none.
        List<Map<String, Object>> all = server.feedbacks();
        for (int i = all.size() - 1; i >= 0; i--) if (phone.equals(all.get(i).get("phone"))) return all.get(i);
        return null;
    }

    /**
     * Sends feedback with two pictures and checks the type, text and number of screenshots the
     * server received.
     */
    @Test
    public void feedbackWithPictures_uploadsThenSendsTheirUrls() throws IOException {
        picture("a.png", Color.BLUE);
        picture("b.png", Color.GREEN);
        login("13710000114");
        MainActivity main = start(MainActivity.class);
        click(myTab(main), R.id.ll_user_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        assertEquals("用户反馈", title(feedback));
        click(feedback, R.id.ll_problem3);
        type(feedback, R.id.edt_content, "地图加载慢");
        click(feedback, R.id.img_add);
        // Ticks both pictures written above. With two chosen, the second thumbnail slot shows and
        // the third stays hidden.
        pick(0, 1);
        assertTrue(feedback.findViewById(R.id.img_pic2).isShown());
        assertFalse(feedback.findViewById(R.id.img_pic3).isShown());
        click(feedback, R.id.tv_send);
        waitFor("sent", feedback::isFinishing);
        assertEquals("提交成功，感谢反馈！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = lastFeedbackOf("13710000114");
        // The third problem row is recorded on the server as 产品建议.
        assertEquals("产品建议", sent.get("type"));
        assertEquals("地图加载慢", sent.get("content"));
        // Two screenshots arrive with the feedback, one for each picked picture.
        assertEquals(2, ((List<?>) sent.get("screenshots")).size());
    }

    /**
     * An empty text is refused with a toast and the screen stays open. Text alone is then sent
     * without pictures.
     */
    @Test
    public void feedbackWithoutPictures_isSentDirectly_emptyTextRefused() {
        login("13710000115");
        FeedBackActivity feedback = start(FeedBackActivity.class);
        click(feedback, R.id.tv_send);
        waitForToast("请输入反馈内容");
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.edt_content, "希望增加夜间模式");
        click(feedback, R.id.tv_send);
        waitFor("sent", feedback::isFinishing);
        Map<String, Object> sent = lastFeedbackOf("13710000115");
        // No problem row was clicked, so the type sent is the screen's preselected one, 性能体验.
        assertEquals("性能体验", sent.get("type"));
        assertTrue(((List<?>) sent.get("screenshots")).isEmpty());
    }

    /**
     * Runs without logging in first. Function intro opens and closes, and the online service entry
     * opens a web page with its own title and URL.
     */
    @Test
    public void functionIntroOpensAndCloses_webPagesShowTitleAndUrl() {
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        click(my, R.id.ll_function_introduce);
        FuntionIntroActivity intro = next(main, FuntionIntroActivity.class);
        assertEquals("功能介绍", title(intro));
        // The shared back button finishes the screen.
        click(intro, R.id.tv_base_back);
        assertTrue(intro.isFinishing());
        click(my, R.id.ll_service);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("在线客服", title(page));
        // The online service page loads its own fixed URL, separate from the agreement pages.
        assertEquals("https://host.example/question.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
