/*
 * Lists the place reminders of one contact, whose phone number and name come from the starting
 * intent. getData fetches the list for the current phone and shows either the list or the
 * empty-state text. It runs at start, after AddAddressActivity returns code 1001, and on the
 * EventBus action "getTipAddressList". The name row opens a bottom dialog of friends; choosing a
 * different friend switches the phone and name and loads that contact's list. The add row opens
 * AddAddressActivity for the contact now shown.
 */
package com.example.weijian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;
import com.example.weijian.adapter.MyCareChooseAdapter;
import com.example.weijian.adapter.TipAddressAdapter;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.FriendListModel;
import com.example.weijian.model.TipAddressModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.view.MyCareChooseDialog;
import com.example.weijian.view.MyListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressTipActivity extends BaseTitleActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.lv_address)
    MyListView lvAddress;
    @BindView(R.id.tv_noTip)
    TextView tvNoTip;
    @BindView(R.id.tv_addTip)
    TextView tvAddTip;
    @BindView(R.id.ll_add_location)
    LinearLayout llAddLocation;
    /**
     * Phone number of the contact whose reminders are shown; every load and the add row use it.
     */
    private String phone;
    private TipAddressAdapter adapter;
    private MyCareChooseAdapter myCareChooseAdapter;
    private FriendListModel friendListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handler through
        // AddressTipActivity_ViewBinding.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so reload events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address_tip);
        setTitle("地点提醒");
        // setContentView (BaseActivity) has bound tvName already.
        tvName.setText(getIntent().getStringExtra("name"));
        phone = getIntent().getStringExtra("phone");
        // The first load starts as soon as the layout is set, using the phone number from the
        // intent.
        getData(phone);
    }

    private void getData(String phone) {
        ApiHelper.getLoginService().getTipAddressList(phone).enqueue(new ApiCallback<List<TipAddressModel>>() {
            @Override
            public void onSuccess(final List<TipAddressModel> model) {
                // A null or empty reply hides the list and shows tvNoTip instead.
                if (model != null&&model.size()>0) {
                    lvAddress.setVisibility(View.VISIBLE);
                    tvNoTip.setVisibility(View.GONE);
                    // Each load builds a new adapter from the reply.
                    adapter = new TipAddressAdapter(AddressTipActivity.this, model);
                    lvAddress.setAdapter(adapter);
                } else {
                    lvAddress.setVisibility(View.GONE);
                    tvNoTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(final String message) {
                // On failure only a toast is shown, and the list keeps what it had.
                showToast(message);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    private void showMyCareChooseDialog() {
        ApiHelper.getLoginService().getFriendList().enqueue(new ApiCallback<List<FriendListModel>>() {

            @Override
            public void onSuccess(final List<FriendListModel> model) {
                // The dialog is built only after the friend list arrives, and a new one is made on
                // each tap of the name row.
                MyCareChooseDialog dialog = new MyCareChooseDialog(AddressTipActivity.this);
                myCareChooseAdapter=new MyCareChooseAdapter(model,AddressTipActivity.this);
                dialog.getLvMycare().setAdapter(myCareChooseAdapter);
                Window window = dialog.getWindow();
                // Places the dialog at the bottom of the screen, full width and as tall as its
                // content.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                dialog.getLvMycare().setOnItemClickListener((adapterView, view, i, l) -> {
                    dialog.dismiss();
                    friendListModel = (FriendListModel) adapterView.getAdapter().getItem(i);
                    // Picking the contact already shown just closes the dialog, with no reload.
                    if(phone.equals(friendListModel.getPhone())){
                        return;
                    }
                    phone = friendListModel.getPhone();
                    tvName.setText(friendListModel.getNickname());
                    getData(phone);
                });
                dialog.getTvCancel().setOnClickListener(view -> dialog.dismiss());
            }

            @Override
            public void onFailure(final String message) {
                showToast(message);
            }
        });
    }

    @OnClick({R.id.ll_add_location, R.id.ll_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_location:
                // The place is set on the contact now shown. A new place has no position until one
                // is chosen, so lat and lng start at 0, and it is not saved yet, so it has no delete.
                startActivityForResult(new Intent(this, AddAddressActivity.class).putExtra("phone", phone)
                        .putExtra("lat", "0").putExtra("lng", "0").putExtra("isChange", false), 1001);
                break;
            case R.id.ll_name:
                showMyCareChooseDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that comes back with result code 1001 reloads the list; the request code is
        // not checked.
        if (resultCode == 1001) {
            getData(phone);
        }
    }

    @Subscribe
    public void onEvent(final EventBusModel eventBusModel) {
        String action = eventBusModel.getAction();
        // Only "getTipAddressList" is acted on; every other action is ignored.
        switch (action) {
            case "getTipAddressList":
                getData(phone);
                break;
        }
    }

}
