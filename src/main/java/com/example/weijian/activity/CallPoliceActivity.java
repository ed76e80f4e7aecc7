/*
 * Emergency-alarm screen that loads the user's emergency contacts into a list, lets the user add a
 * contact, and sends a help request. A contact is added either by typing a phone number or by
 * picking one from the friend list fetched from the server. Each successful add re-runs getData,
 * which replaces the list adapter and updates friendnum. The send button reads friendnum, so a
 * help request is only sent after a load has returned at least one contact. All server calls are
 * asynchronous through ApiCallback, and failures only show a toast; an EventBus event with action
 * "getWarningFriendList" also triggers a reload.
 */
package com.example.weijian.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.adapter.MyCareChooseAdapter;
import com.example.weijian.adapter.WarningFriendListAdapter;
import com.example.weijian.model.EventBusModel;
import com.example.weijian.model.FriendListModel;
import com.example.weijian.model.WarningFriendModel;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.example.weijian.view.ChooseWarningDialog;
import com.example.weijian.view.ConfirmDialog;
import com.example.weijian.view.MyCareChooseDialog;
import com.example.weijian.view.MyListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 一键报警页面
 */
public class CallPoliceActivity extends BaseTitleActivity {
    @BindView(R.id.lv_friend)
    MyListView lvFriend;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.img_send)
    ImageView imgSend;
    /**
     * Recreated on every successful load rather than updated in place.
     */
    private WarningFriendListAdapter adapter;
    /**
     * Contact count from the last successful load; it stays 0 until a load succeeds and is left
     * unchanged when a load fails, so sending stays blocked until then.
     */
    private int friendnum = 0;
    /**
     * Rebuilt each time the friend-picker dialog loads its data.
     */
    private MyCareChooseAdapter myCareChooseAdapter;
    /**
     * Friend most recently picked in the picker dialog; only its phone number is used.
     */
    private FriendListModel friendListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets other screens trigger a reload of the contact list through the
        // "getWarningFriendList" action; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call_police);
        setTitle("一键报警");
        // The contact list is requested as soon as the layout is set; setContentView (BaseActivity)
        // has bound lvFriend already.
        getData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Fetches the contacts and swaps in a new adapter; an empty list sets friendnum to 0, which
     * blocks the send button.
     */
    private void getData() {
        ApiHelper.getLoginService().getWarningFriendList().enqueue(new ApiCallback<List<WarningFriendModel>>() {
            @Override
            public void onSuccess(List<WarningFriendModel> data) {
                friendnum = data.size();
                adapter = new WarningFriendListAdapter(CallPoliceActivity.this, data);
                lvFriend.setAdapter(adapter);
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * After a successful add, the whole list is reloaded instead of appending locally, so both the
     * list and friendnum reflect what the server holds.
     */
    private void addFriend(String phone) {
        ApiHelper.getLoginService().addWarningFriend(phone).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List data) {
                getData();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    //弹窗
    private void showDialog() {
        // Each of the three choices dismisses this sheet before opening the next step, so only one
        // dialog is shown at a time.
        ChooseWarningDialog dialog = new ChooseWarningDialog(this);
        Window window = dialog.getWindow();
        // Gravity BOTTOM with full width and wrap-content height makes the dialog sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.getTv_cancel().setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.getTv_add().setOnClickListener(v -> {
            dialog.dismiss();
            showMyCareChooseDialog();
        });
        dialog.getTv_input_phone().setOnClickListener(v -> {
            dialog.dismiss();
            showInputPhoneDialog();
        });
    }

    private void showInputPhoneDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.getTvCancel().setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.getTvTitle().setText("请输入紧急入联系人手机号");
        dialog.getEdtName().setInputType(InputType.TYPE_CLASS_PHONE);
        dialog.getEdtName().setHint("请输入手机号");
        dialog.getTvConfirm().setOnClickListener(v -> {
            // A number is accepted only if it is exactly 11 characters long and starts with "1";
            // for example "1" followed by ten digits passes, while a 10-character entry fails and
            // leaves the dialog open with a toast.
            if (!dialog.getEdtName().getText().toString().isEmpty() && dialog.getEdtName().getText().toString().length() == 11 && dialog.getEdtName().getText().toString().startsWith("1")) {
                dialog.dismiss();
                addFriend(dialog.getEdtName().getText().toString());
            } else {
                showToast("请输入正确的手机号");
            }

        });
        sureDialogLoca(dialog);

    }

    /**
     * The picker dialog is built only after the friend list arrives; if the request fails, only a
     * toast appears and no dialog is shown.
     */
    private void showMyCareChooseDialog() {
        ApiHelper.getLoginService().getFriendList().enqueue(new ApiCallback<List<FriendListModel>>() {
            @Override
            public void onSuccess(List<FriendListModel> data) {
                MyCareChooseDialog dialog = new MyCareChooseDialog(CallPoliceActivity.this);
                myCareChooseAdapter = new MyCareChooseAdapter(data, CallPoliceActivity.this);
                dialog.getLvMycare().setAdapter(myCareChooseAdapter);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.show();
                dialog.getLvMycare().setOnItemClickListener((parent, view, position, id) -> {
                    dialog.dismiss();
                    // The picked item is read back from the adapter by position and cast to
                    // FriendListModel, so the adapter's getItem must return that type.
                    friendListModel = (FriendListModel) parent.getAdapter().getItem(position);
                    addFriend(friendListModel.getPhone());
                });
                dialog.getTvCancel().setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });

    }

    // 发送救助信息
    private void callPolice() {
        // The request carries no arguments; the screen only reports whether the server accepted
        // it.
        ApiHelper.getLoginService().callPolice().enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List data) {
                showToast("求助发送成功");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.tv_add, R.id.img_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                showDialog();
                break;
            case R.id.img_send:
                // The VIP flag is checked first, so a non-VIP user sees the VIP tip even when
                // contacts exist; only VIP value 1 reaches the contact-count check.
                if (Constants.isVip==1){
                    if (friendnum > 0) {
                        callPolice();
                    } else {
                        showToast("请先添加紧急联系人");
                    }
                }else {
                    showVipTipDialog(this);
                }
                break;
        }
    }

    /**
     * Only the "getWarningFriendList" action is handled; any other action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusModel eventBusModel) {
        switch (eventBusModel.getAction()) {
            case "getWarningFriendList":
                getData();
                break;
        }
    }
}
