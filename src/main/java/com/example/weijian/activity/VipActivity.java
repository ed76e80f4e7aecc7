/*
 * Membership purchase screen. initView binds the views and starts two network requests: one for
 * the plan list shown in a horizontal list, and one for the user's name, avatar and member status.
 * initData wires plan selection, the agreement checkbox and the tappable agreement text. The
 * chosen plan is held in vipModel and the checkbox state in isCheckedPlicy. The buy button checks
 * both before opening PaySelectActivity with the plan's id and prices.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.weijian.BaseActivity;
import com.example.weijian.R;
import com.example.weijian.adapter.MyVipAdapter;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.model.VipModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.view.HorizontalListView;

import java.util.List;

public class VipActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.lv_vip)
    HorizontalListView lvVip;
    @BindView(R.id.tv_getVip)
    TextView tvGetVip;
    @BindView(R.id.tv_vip_nickName)
    TextView tvVipNickName;
    @BindView(R.id.iv_vip_ava)
    ImageView ivVipAva;
    @BindView(R.id.tv_is_vip)
    TextView tvIsVip;
    @BindView(R.id.checkbox_vip)
    CheckBox checkboxVip;
    @BindView(R.id.tv_privacy_content)
    TextView tvPrivacyContent;
    /**
     * Plans as returned by the server, shared with the adapter; each plan's choose flag marks the
     * selection, and the item click handler keeps it set on exactly one plan.
     */
    private List<VipModel> vipModelList;
    private MyVipAdapter adapter;
    /**
     * Currently selected plan; it stays null until a plan list with at least one entry has loaded.
     */
    private VipModel vipModel;
    private UserInfoModel userInfoModel;
    /**
     * Agreement consent starts true, so buying is allowed until the user unticks the box.
     */
    private Boolean isCheckedPlicy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The two requests are independent; each callback fills only its own views.
        getData();
        getUserInfo();
    }

    @Override
    public void initData() {
        lvVip.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped item is read from the adapter at position i, and the same index is used
            // for vipModelList below.
            vipModel = (VipModel) adapterView.getAdapter().getItem(i);
            // Clear every flag, then set the tapped one and redraw, so only one plan shows as
            // chosen.
            for (int j = 0; j < vipModelList.size(); j++) {
                vipModelList.get(j).setChoose(false);
            }
            vipModelList.get(i).setChoose(true);
            adapter.notifyDataSetChanged();
        });
        checkboxVip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckedPlicy = isChecked;
            }
        });
        // The agreement text must contain both link phrases, because indexOf gives their start
        // positions and setSpan rejects a range starting at -1. Example: a phrase found at 10 with
        // length 6 gets spans covering 10 to 16.
        String string = getResources().getString(R.string.vip_agreement_content);
        String substring1 = getResources().getString(R.string.privacy_tips_vip1);
        String substring2 = getResources().getString(R.string.privacy_tips_vip2);

        int startIndex1 = string.indexOf(substring1);
        int startIndex2 = string.indexOf(substring2);

        SpannableString spannableString = new SpannableString(string);
        // Each phrase gets a black colour span and a clickable span over the same range.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), startIndex1, startIndex1 + substring1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), startIndex2, startIndex2 + substring2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the first phrase opens the user agreement page in WebViewActivity with title and
        // url extras; the second span does the same for the privacy policy.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(VipActivity.this, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "https://agreement.example/deal/deal.html"));
            }
        }, startIndex1, startIndex1 + substring1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(VipActivity.this, WebViewActivity.class).putExtra("title", "隐私政策").putExtra("url", "https://agreement.example/deal/policy.html"));
            }
        }, startIndex2, startIndex2 + substring2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the clickable spans would get no taps; the transparent
        // highlight hides the colour block drawn over a tapped span.
        tvPrivacyContent.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyContent.setText(spannableString);
    }

    private void getUserInfo() {
        ApiHelper.getLoginService().getUserInfo().enqueue(new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel res) {
                // Falls back to the phone number when no nickname is set.
                if (TextUtils.isEmpty(res.getNickname())) {
                    tvVipNickName.setText(res.getPhone());
                } else {
                    tvVipNickName.setText(res.getNickname());
                }
                // An empty avatar string leaves the layout's default image in place.
                if (res.getAvatar().length() > 0) {
                    Glide.with(getActivity()).load(res.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivVipAva);
                }
                // An is_vip value of 1 means a member, so the prompt is hidden; any other value
                // shows it.
                if (res.getIs_vip() == 1) {
                    tvIsVip.setVisibility(View.GONE);
                } else {
                    tvIsVip.setText("您还不是会员，开通会员尊享会员权益");
                    tvIsVip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void getData() {
        ApiHelper.getLoginService().getVip().enqueue(new ApiCallback<List<VipModel>>() {
            @Override
            public void onSuccess(List<VipModel> res) {
                vipModelList = res;
                // The first plan is preselected so the buy button works without a tap; an empty
                // list leaves vipModel null.
                if (vipModelList.size() > 0) {
                    vipModelList.get(0).setChoose(true);
                    vipModel = vipModelList.get(0);
                }
                // The adapter and the item click handler work on this same list object.
                adapter = new MyVipAdapter(vipModelList, VipActivity.this);
                lvVip.setAdapter(adapter);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_getVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_getVip:
                // Consent is checked before plan choice, so an unticked box shows its message
                // first.
                if (!isCheckedPlicy) {
                    showToast("请点击同意用户协议和隐私政策");
                    return;
                }
                // No plan is selected while the plans have not loaded. The values passed to
                // payment are the plan id and both prices, and PaySelectActivity reads them by
                // these keys.
                if (vipModel == null) {
                    showToast("请选择会员套餐");
                    return;
                }
                startActivity(new Intent(VipActivity.this, PaySelectActivity.class)
                        .putExtra("id", vipModel.getId())
                        .putExtra("price_o", vipModel.getPrice_o())
                        .putExtra("price_onsale", vipModel.getPrice_onsale()));
                break;
        }
    }
}
