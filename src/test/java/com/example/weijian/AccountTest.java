/*
 * Drives the login screen, the My tab, the settings screen and the delete-account screen in
 * Robolectric against the local backend server. It checks both what each screen shows and what the
 * server records. Before each test, AppTest resets the static user info, membership flag and
 * unread count. A test that needs a session calls login or member, which log in through
 * LoginActivity using the code the server issued for that phone. A screen that a tap starts is
 * taken from the shadow's started-activity queue and then started for real, so its own requests
 * run. Requests from a second phone go straight to the server with OkHttp, outside the app, to
 * change state the app must then notice.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.weijian.activity.AddFriendActivity;
import com.example.weijian.activity.AddressTipActivity;
import com.example.weijian.activity.ConfigActivity;
import com.example.weijian.activity.DeleteAccountActivity;
import com.example.weijian.activity.FeedBackActivity;
import com.example.weijian.activity.FuntionIntroActivity;
import com.example.weijian.activity.LoginActivity;
import com.example.weijian.activity.MapActivity;
import com.example.weijian.activity.MessageActivity;
import com.example.weijian.activity.MyCouponActivity;
import com.example.weijian.activity.VipActivity;
import com.example.weijian.activity.WebViewActivity;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.network.ResponseData;
import com.example.weijian.utils.Sputil;
import com.example.weijian.view.ConfirmDialog;
import com.example.weijian.view.VipTipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;

/** Log in by SMS code, the My tab, and deleting the account. */
public class AccountTest extends AppTest {

    /** Taps an entry of the tab and checks the screen it starts. */
    private static void opens(Activity main, View tab, int id, Class<?> expected) {
        click(tab, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Comparing class names with a null fallback means that when nothing is started, the
        // assertion fails and names the expected screen, instead of a NullPointerException being
        // thrown.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private static String token() {
        // The empty-string default makes isEmpty the logged-out check used by the tests below.
        return (String) Sputil.getInstance().getValue("token", "");
    }

    /** A request another phone makes with its own token. */
    private static void asOther(String token, String path, String key, String value) throws IOException {
        // The token goes in the access-token header and the body is a one-field form. Because
        // execute blocks until the reply arrives and close releases it, the server has answered
        // before the caller goes on.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).header("access-token", token)
                .post(new FormBody.Builder().add(key, value).build()).build()).execute().close();
    }

    @Test
    public void logInBySmsCodeFromMyTab_headerShowsTheUser() {
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        // While logged out, the nickname field holds the login prompt, and tapping it opens
        // LoginActivity.
        assertEquals("请登录", text(my, R.id.tv_my_nickname));
        click(my, R.id.tv_my_nickname);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edt_phone, "13710000001");
        click(login, R.id.tv_get_code);
        waitForToast("验证码已发送");
        // The code is read back from the server's record for this phone rather than from a
        // message.
        type(login, R.id.edt_code, server.codeOf("13710000001"));
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(token().isEmpty());
        // The header fills in from a later request, so it is polled. The expected nickname is a
        // fixed prefix followed by the last four digits of the phone, here 0001.
        waitFor("header", () -> text(my, R.id.tv_my_nickname).equals("用户0001"));
        assertEquals("13710000001", text(my, R.id.tv_name));
        assertEquals("功能未解锁", text(my, R.id.tv_vip));
    }

    @Test
    public void loginRefusesWrongPhoneMissingAndWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        // Ten digits, one short of eleven, so the app refuses before any request and the server
        // records no code.
        type(login, R.id.edt_phone, "1371000002");
        click(login, R.id.tv_get_code);
        waitForToast("请输入正确的手机号");
        assertNull(server.codeOf("1371000002"));
        type(login, R.id.edt_phone, "13710000002");
        // The phone is now valid but the code field is empty, so the refusal comes before any
        // login request.
        click(login, R.id.tv_login);
        waitForToast("请输入验证码");
        click(login, R.id.tv_get_code);
        waitFor("code", () -> server.codeOf("13710000002") != null);
        // The typed code always differs from the one issued: it is 000000 unless that was the real
        // code, in which case it is 111111.
        type(login, R.id.edt_code, server.codeOf("13710000002").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertTrue(token().isEmpty());

        // A request that never reaches the server (here cancelled) still gets an answer.
        Call<ResponseData<List>> call = ApiHelper.getLoginService().getLoginCode("13710000002");
        // A call cancelled before enqueue fails without reaching the server, so only onFailure can
        // answer. The asserted text is what ApiCallback passes on for that failure.
        call.cancel();
        // A one-element array lets the anonymous callback store a result that the waiting lambda
        // can read. Null means no answer yet.
        String[] answer = {null};
        call.enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List list) {
                answer[0] = "sent";
            }

            @Override
            public void onFailure(String error) {
                answer[0] = error;
            }
        });
        waitFor("answer", () -> answer[0] != null);
        assertEquals("操作失败", answer[0]);
    }

    @Test
    public void myTabShowsUnreadBadge_renamesInDialog() throws IOException {
        login("13710000003");
        // A second phone registers and sends a friend request to the logged-in user. This gives
        // that user one unread message before the main screen opens.
        asOther(server.register("13710000013"), "/api/v1/friend", "friend_phone", "13710000003");
        MainActivity main = start(MainActivity.class);
        View first = myTab(main);
        waitFor("badge", () -> first.findViewById(R.id.tv_msg).isShown());
        assertEquals("1", text(first, R.id.tv_msg));
        waitFor("header", () -> text(first, R.id.tv_my_nickname).equals("用户0003"));
        assertEquals(View.GONE, first.findViewById(R.id.ll_coupon).getVisibility());
        // Index 2 is the My tab, the third of the fragments MainActivity holds.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        newView(tab); // the new view is the one kept up to date
        // The view must be fetched again after newView, since the earlier reference is no longer
        // updated.
        View my = tab.getView();

        click(my, R.id.tv_editName);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getTvConfirm().performClick();
        waitForToast("请输入昵称");
        // Twenty-one characters, one over the limit, so the dialog must stay open.
        dialog.getEdtName().setText("一二三四五六七八九十一二三四五六七八九十一");
        dialog.getTvConfirm().performClick();
        waitForToast("名称不能超过20个字");
        assertTrue(dialog.isShowing());
        dialog.getEdtName().setText("小明");
        dialog.getTvConfirm().performClick();
        waitFor("renamed", () -> text(my, R.id.tv_my_nickname).equals("小明"));
        assertFalse(dialog.isShowing());
        // The new nickname is checked on the server as well as in the header.
        assertEquals("小明", server.userInfo("13710000003").get("nickname"));
    }

    @Test
    public void myTabSharesToWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        // A package with the share target's name and one signature is registered with the shadow
        // package manager, so the app finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login("13710000004");
        MainActivity main = start(MainActivity.class);
        click(myTab(main), R.id.ll_share);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("定位用位见，守护看得见", sent.getExtras().getString("_wxobject_title"));
    }

    @Test
    public void myTabEntries_askLoginOrMembershipWhereNeeded() {
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        int[] gated = {R.id.tv_editName, R.id.tv_message, R.id.ll_share, R.id.tv_my_setting, R.id.tv_coupon,
                R.id.tv_travel, R.id.ll_location, R.id.tv_getVip, R.id.ll_tip};
        // Logged out, all nine gated entries lead to LoginActivity, while the four checked after
        // the loop open their screens without a session.
        for (int id : gated) opens(main, my, id, LoginActivity.class);
        opens(main, my, R.id.ll_course, WebViewActivity.class);
        opens(main, my, R.id.ll_service, WebViewActivity.class);
        opens(main, my, R.id.ll_function_introduce, FuntionIntroActivity.class);
        opens(main, my, R.id.ll_user_feedback, FeedBackActivity.class);

        // The My tab view obtained earlier is kept. Once logged in without membership, the three
        // entries in the loop show VipTipDialog instead of starting a screen.
        login("13710000005");
        for (int id : new int[]{R.id.tv_coupon, R.id.ll_location, R.id.ll_tip}) {
            click(my, id);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt instanceof VipTipDialog && prompt.isShowing());
            // Each prompt is dismissed so the prompts do not pile up.
            prompt.dismiss();
        }
        // These four entries open their screens once logged in, with no membership needed.
        opens(main, my, R.id.tv_travel, MapActivity.class);
        opens(main, my, R.id.tv_message, MessageActivity.class);
        opens(main, my, R.id.tv_my_setting, ConfigActivity.class);
        opens(main, my, R.id.tv_getVip, VipActivity.class);
    }

    @Test
    public void memberHeaderShowsDeadline_entriesOpenTheirScreens() {
        // member returns only after Constants.isVip becomes 1, which the care tab's info fetch
        // sets after the server has granted membership.
        MainActivity main = member("13710000006");
        View my = myTab(main);
        waitFor("member header", () -> text(my, R.id.tv_vip).equals("功能已解锁"));
        // The countdown is a fixed prefix followed by the server's vip_deadline value unchanged.
        assertEquals("倒计时：" + server.userInfo("13710000006").get("vip_deadline"), text(my, R.id.tv_vipTime));
        assertEquals("续费", text(my, R.id.tv_getVip));
        assertTrue(my.findViewById(R.id.tv_coupon).isShown());
        // The three entries that gave VipTipDialog to a plain user now open their own screens.
        opens(main, my, R.id.tv_coupon, MyCouponActivity.class);
        opens(main, my, R.id.ll_location, AddFriendActivity.class);
        opens(main, my, R.id.ll_tip, AddressTipActivity.class);
    }

    @Test
    public void deleteAccount_onlyWhenTicked_thenLogsOut() {
        login("13710000007");
        MainActivity main = start(MainActivity.class);
        View my = myTab(main);
        waitFor("user info", () -> text(my, R.id.tv_my_nickname).equals("用户0007"));
        click(my, R.id.tv_my_setting);
        ConfigActivity config = next(main, ConfigActivity.class);
        click(config, R.id.ll_destroy);
        DeleteAccountActivity delete = next(config, DeleteAccountActivity.class);
        TextView button = delete.findViewById(R.id.tv_delete);
        // The delete button follows the checkbox: it is disabled until ticked and disabled again
        // when unticked. The third tick leaves it enabled for the rest of the test.
        assertFalse(button.isEnabled());
        click(delete, R.id.checkbox);
        assertTrue(button.isEnabled());
        click(delete, R.id.checkbox);
        assertFalse(button.isEnabled());
        click(delete, R.id.checkbox);

        click(delete, R.id.tv_delete);
        Dialog sure = ShadowDialog.getLatestDialog();
        // A dialog is not an Activity, so its title is read through its window's decor view.
        assertEquals("确定要销毁账号吗？", text(sure.getWindow().getDecorView(), R.id.tv_title));
        // Cancel closes the confirmation without a request, so the account still exists on the
        // server.
        sure.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sure.isShowing());
        assertNotNull(server.userInfo("13710000007"));
        click(delete, R.id.tv_delete);
        // The confirmation is opened a second time and now confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("destroyed", delete::isFinishing);
        // After deletion the server no longer knows the phone, the stored token is empty, and the
        // My tab is back to its logged-out texts.
        assertNull(server.userInfo("13710000007"));
        assertTrue(token().isEmpty());
        assertEquals("请登录", text(my, R.id.tv_my_nickname));
        assertEquals("点击登录", text(my, R.id.tv_name));
    }

    @Test
    public void deleteAccountRefused_whenTheSessionIsGone() throws IOException {
        login("13710000008");
        // The token server.register returns for the already logged-in phone is used to call the
        // destroy endpoint directly, so the session the app holds is gone before it asks.
        asOther(server.register("13710000008"), "/api/v1/destroy", "x", "");
        DeleteAccountActivity delete = start(DeleteAccountActivity.class);
        click(delete, R.id.checkbox);
        click(delete, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitForToast("请重新登录");
        // The refusal keeps the delete screen open, so the user is not sent away.
        assertFalse(delete.isFinishing());
    }
}
