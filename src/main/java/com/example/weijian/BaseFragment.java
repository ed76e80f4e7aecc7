package com.example.weijian;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.weijian.activity.LoginActivity;
import com.example.weijian.utils.Sputil;

public class BaseFragment extends Fragment {

    public boolean isLogin() {
        return !TextUtils.isEmpty((String) Sputil.getInstance().getValue("token", ""));
    }

    public void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(WjApplication.context, msg, Toast.LENGTH_SHORT).show());
    }

    public void showVipTipDialog(Context context) {
        BaseActivity.showVipDialog(context);
    }
}
