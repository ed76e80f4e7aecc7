/*
 * Lets the user find another user by phone number and send a friend request, or invite an
 * unregistered number through WeChat. Entering exactly 11 characters, by typing or by picking a
 * contact, runs a server lookup whose reply shows the friend panel, sets the action button's label
 * and sets isRegist. The action button then shares an invitation when isRegist is 0 and sends a
 * request otherwise. Both actions, like the separate invite entry, need Constants.isVip to be 1,
 * or a VIP prompt shows. Contact picking first asks for READ_CONTACTS on Android 6.0 and above,
 * using request code 1001 for the permission and 48 for the picker.
 */
package com.example.weijian.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.Constants;
import com.example.weijian.R;
import com.example.weijian.WjApplication;
import com.example.weijian.network.ApiCallback;
import com.example.weijian.network.ApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.List;

//申请加好友
public class AddFriendActivity extends BaseTitleActivity implements View.OnClickListener {

    private ImageView iv_addfriend_back, iv_friend_head;
    private TextView tv_tongxunliu, tv_addf, tv_no_user;
    private EditText et_addf_phone;
    private TextView tv_user_phone;
    private LinearLayout ll_friend_info;
    private LinearLayout ll_invite_weixin_friend;
    /**
     * 1 means the typed number belongs to a registered user; it becomes 0 when the lookup reports
     * the user is unregistered, and each lookup sets it back to 1 first.
     */
    private int isRegist = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_add_friend);
        setTitle("添加好友");
        setTitleVisiable(false);
    }

    @Override
    public void initView() {
        iv_addfriend_back = findViewById(R.id.iv_addfriend_back);
        tv_tongxunliu = findViewById(R.id.tv_tongxunliu);
        ll_friend_info = findViewById(R.id.ll_friend_info);
        ll_invite_weixin_friend = findViewById(R.id.ll_invite_weixin_friend);
        et_addf_phone = findViewById(R.id.et_addf_phone);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        tv_no_user = findViewById(R.id.tv_no_user);
        iv_friend_head = findViewById(R.id.iv_friend_head);
        tv_addf = findViewById(R.id.tv_addf);
        tv_tongxunliu.setOnClickListener(this);
        iv_addfriend_back.setOnClickListener(this);
        ll_invite_weixin_friend.setOnClickListener(this);
        tv_addf.setOnClickListener(this);

        et_addf_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup runs on every change that leaves exactly 11 characters, e.g. typing
                // the 11th digit. Any other length, including a 12th digit, hides the friend
                // panel.
                if (s.toString().length() == 11) {
                    getFriendStuates(s.toString());
                } else {
                    ll_friend_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取好友关系
    private void getFriendStuates(String s) {
        ApiHelper.getLoginService().getFriendStuate(s).enqueue(new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // The panel is first reset to the addable state of a registered user so that a
                // label from an earlier number does not linger; the checks below then override it.
                ll_friend_info.setVisibility(View.VISIBLE);
                isRegist = 1;
                tv_addf.setText("添加");
                tv_no_user.setVisibility(View.GONE);

                // The number shown is the one passed to this lookup.
                tv_user_phone.setText(s);
                // Only the first element of the reply is read, and it is matched against fixed
                // server strings. An empty list would throw, and any other string leaves the
                // addable state set above.
                if (strings.get(0).equals("已邀请")) {
                    tv_addf.setText("已邀请");
                    tv_no_user.setVisibility(View.GONE);
                } else if (strings.get(0).equals("已经是好友")) {
                    tv_addf.setText("已是好友");
                    tv_no_user.setVisibility(View.GONE);
                }
                // The unregistered case turns the button into an invitation and clears isRegist,
                // which onClick uses to choose sharing over a friend request.
                if (strings.get(0).equals("此用户未注册")) {
                    tv_addf.setText("微信邀请");
                    tv_no_user.setVisibility(View.VISIBLE);
                    isRegist = 0;
                }
            }

            @Override
            public void onFailure(String msg) {
                // Nothing of an earlier number's state stays shown.
                ll_friend_info.setVisibility(View.GONE);
                showToast(msg);
            }
        });
    }

    private void addFriend() {
        // Sends the field's current text as the friend's number; on success the label switches to
        // the invited text.
        ApiHelper.getLoginService().addFriend(et_addf_phone.getText().toString()).enqueue(new ApiCallback<List>() {
            @Override
            public void onSuccess(List list) {
                showToast("请求已发送");
                tv_addf.setText("已邀请");
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    private void intentToContact() {
        Intent intent = new Intent();
        // ACTION_PICK with the phone content type opens a picker of phone entries rather than
        // whole contacts, so the returned URI points at one number row.
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // 48 is the request code that onActivityResult matches to read the picked number.
        startActivityForResult(intent, 48);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addfriend_back:
                finish();
                break;
            case R.id.tv_tongxunliu:
                //6.0和6.0以下判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断读取通讯录权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        //申请读取通讯录权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1001);
                    } else {
                        intentToContact();
                    }
                } else {
                    intentToContact();
                }

                break;
            case R.id.ll_invite_weixin_friend:
                if (Constants.isVip == 1) {
                    share();
                } else {
                    showVipTipDialog(this);
                }
                break;
            case R.id.tv_addf:
                // isRegist comes from the last lookup; 0 means the number is unregistered, so the
                // button invites through WeChat instead of sending a request.
                if (isRegist == 0) {//未注册 微信邀请
                    if (Constants.isVip == 1) {
                        share();
                    } else {
                        showVipTipDialog(this);
                    }
                    return;
                }
                if (Constants.isVip == 1) {
                    addFriend();
                } else {
                    showVipTipDialog(this);
                }
                break;
        }
    }

    //微信分享邀请好友
    private void share() {
        // The shared web page link carries the current user's phone number as a query parameter,
        // so the invitation points back to the inviter.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://weijian.vipdaishu.com/invite.html?friendphone=" + Constants.userInfoModel.getPhone();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "定位用位见，守护看得见";
        msg.description = "送你一个守护神！超好用！";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo_angle);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tags this request.
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        // WXSceneSession sends the message to a chat the user picks rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WjApplication.wx_api.sendReq(req);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // Only one permission was requested, so the first grant result decides; an empty array
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentToContact();
            } else {
                showToast("授权被禁止");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 48) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String name = null;
            String phoneNumber = null;
            Cursor cursor = null;
            ContentResolver contentResolver = getContentResolver();
            if (uri != null) {
                cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }
            if (cursor != null) {
                // Each row overwrites the previous one, so if the URI yields several rows the last
                // name and number win.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
            }
            if (phoneNumber != null) {
                // Dashes become spaces and then all spaces are removed, e.g. "123-4567 8901"
                // becomes "12345678901".
                phoneNumber = phoneNumber.replaceAll("-", " ").replaceAll(" ", "");
            }
            // Setting the text fires the TextWatcher, so an 11-character result starts the friend
            // lookup just as typing would.
            et_addf_phone.setText(phoneNumber);
        }
    }
}
