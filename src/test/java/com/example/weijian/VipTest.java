/*
 * Covers the membership plan list, the payment screen that follows, and the coupon list. Results
 * are read both from the screens and from the server's order, user and coupon records. Plan rows
 * are rebuilt from the adapter to see which background resource marks the chosen plan. `failAfter`
 * waits for each new `PayFailDialog` so repeated payment attempts can be told apart. Every payment
 * attempt here ends unpaid and the user gets no membership.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.weijian.activity.MyCouponActivity;
import com.example.weijian.activity.PaySelectActivity;
import com.example.weijian.activity.VipActivity;
import com.example.weijian.activity.WebViewActivity;
import com.example.weijian.view.PayFailDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Membership plans, agreement and payment, and the coupons. */
public class VipTest extends AppTest {

    private static View row(AdapterView<?> list, int i) {
        // Builds a fresh row view from the adapter, so it reflects the adapter's current state
        // rather than what is on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The resource a plan row's background was made from: which one is highlighted. */
    private static int background(AdapterView<?> plans, int i) {
        // The drawable's shadow reports the resource id it was created from, which tells the
        // highlighted row from the plain ones.
        return shadowOf(row(plans, i).findViewById(R.id.ll_vip).getBackground()).getCreatedFromResId();
    }

    private static List<String> orders(String phone) {
        // Turns each of the phone's orders into "pay type, title, real price, status", kept in the
        // server's order.
        return server.orders().stream().filter(o -> o.get("phone").equals(phone))
                .map(o -> o.get("pay_type") + " " + o.get("title") + " " + o.get("price_real") + " " + o.get("status"))
                .collect(Collectors.toList());
    }

    private static PayFailDialog failAfter(Object previous) {
        // Waits for a `PayFailDialog` other than the one already seen. Passing null accepts the
        // first one.
        waitFor("unpaid", () -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog() instanceof PayFailDialog);
        return (PayFailDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void planChosenAndOrderedByWeChatAndAlipay_bothEndUnpaid() {
        login("13730000031");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_getVip);
        VipActivity vip = next(main, VipActivity.class);
        AdapterView<?> plans = vip.findViewById(R.id.lv_vip);
        waitFor("plans", () -> plans.getAdapter() != null);
        assertEquals(3, plans.getAdapter().getCount());
        assertEquals("月卡 半年卡 年卡", text(row(plans, 0), R.id.tv_type) + " " + text(row(plans, 1), R.id.tv_type)
                + " " + text(row(plans, 2), R.id.tv_type));
        // The first plan starts highlighted. Clicking position 1, 半年卡, gives it the sale
        // background and turns the first row white.
        assertEquals(R.mipmap.icon_vip_bg, background(plans, 0));
        assertEquals(R.mipmap.icon_vip_white_bg, background(plans, 1));
        plans.performItemClick(row(plans, 1), 1, 0);
        assertEquals(R.mipmap.icon_vip_white_bg, background(plans, 0));
        assertEquals(R.mipmap.icon_vip_salebg, background(plans, 1));
        waitFor("user", () -> text(vip.getWindow().getDecorView(), R.id.tv_vip_nickName).equals("用户0031"));
        assertEquals("您还不是会员，开通会员尊享会员权益", text(vip.getWindow().getDecorView(), R.id.tv_is_vip));

        click(vip, R.id.tv_getVip);
        PaySelectActivity pay = next(vip, PaySelectActivity.class);
        assertEquals("￥88", text(pay.getWindow().getDecorView(), R.id.tv_price_onsale));
        assertEquals("原价：￥180", text(pay.getWindow().getDecorView(), R.id.tv_price_o));
        click(pay, R.id.tv_pay);
        // The WeChat attempt ends in a fail dialog and records one unpaid 半年卡 order at 88.
        PayFailDialog fail = failAfter(null);
        assertEquals(Arrays.asList("微信支付 半年卡 88 未支付"), orders("13730000031"));
        // Retrying from the dialog places a second order rather than reusing the first.
        fail.getTv_get().performClick();
        fail = failAfter(fail);
        assertEquals(2, orders("13730000031").size());

        // Switching to Alipay adds a third order, listed last.
        click(pay, R.id.ll_alipay);
        click(pay, R.id.tv_pay);
        fail = failAfter(fail);
        assertEquals("支付宝 半年卡 88 未支付", orders("13730000031").get(2));
        // Giving up closes the payment screen, and the server still shows the user as not a
        // member.
        fail.getTv_giveup().performClick();
        assertTrue(pay.isFinishing());
        assertEquals(0, server.userInfo("13730000031").get("is_vip"));
    }

    @Test
    public void agreementMustBeTickedAndItsPagesOpen() {
        MainActivity main = member("13730000032");
        click(main, R.id.tv_getVip);
        VipActivity vip = next(main, VipActivity.class);
        waitFor("user", () -> text(vip.getWindow().getDecorView(), R.id.tv_vip_nickName).equals("用户0032"));
        // A member does not see the "not yet a member" line.
        assertFalse(vip.findViewById(R.id.tv_is_vip).isShown());

        // The agreement box starts ticked, so this click unticks it and the next click is refused.
        click(vip, R.id.checkbox_vip);
        click(vip, R.id.tv_getVip);
        waitForToast("请点击同意用户协议和隐私政策");
        // The refusal happens before anything starts: no activity was launched.
        assertNull(shadowOf(vip).getNextStartedActivity());

        TextView terms = vip.findViewById(R.id.tv_privacy_content);
        Spanned text = (Spanned) terms.getText();
        for (String page : new String[]{"用户协议", "隐私政策"}) {
            // Each page name sits inside 《》 in the terms text. The clickable span on its first
            // character opens that page.
            int at = text.toString().indexOf("《" + page + "》");
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(terms);
            assertEquals(page, MapTest.title(next(vip, WebViewActivity.class)));
        }
    }

    @Test
    public void couponTabsListTheCouponsTheUserHolds() {
        MainActivity main = member("13730000033");
        click(main, R.id.tv_coupon);
        MyCouponActivity coupons = next(main, MyCouponActivity.class);
        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("未使用 已使用 已过期", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        ListView none = coupons.findViewById(R.id.listview);
        waitFor("no coupons", () -> none.getAdapter() != null);
        // A user without coupons gets an empty list once it has loaded.
        assertEquals(0, none.getAdapter().getCount());

        server.grantCoupon("13730000033", "会员立减券", "10", "2099-12-31");
        // Grants two coupons directly on the server: one dated well ahead and one already past its
        // date.
        server.grantCoupon("13730000033", "新人券", "5", "2020-01-01");
        // The list loads when the screen opens, so a new coupon screen is started to see the
        // granted coupons.
        click(main, R.id.tv_coupon);
        ListView list = next(main, MyCouponActivity.class).findViewById(R.id.listview);
        waitFor("coupons", () -> list.getAdapter() != null);
        View row = row(list, 0), expired = row(list, 1);
        // The price gets a ¥ sign and the deadline gets the 有效期至 prefix.
        assertEquals("¥10 会员立减券 有效期至 2099-12-31 未使用", text(row, R.id.tv_price) + " " + text(row, R.id.tv_title)
                + " " + text(row, R.id.tv_deadline) + " " + text(row, R.id.tv_status));
        // The past-dated coupon is listed second and marked as expired.
        assertEquals("新人券 已过期", text(expired, R.id.tv_title) + " " + text(expired, R.id.tv_status));
    }
}
