/*
 * Gives fragments the same login check, login screen, toast and membership prompt as BaseActivity
 * by calling its package-private static helpers; login starts LoginActivity from the fragment's
 * host activity.
 */
package com.example.weijian;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.weijian.activity.LoginActivity;

public class BaseFragment extends Fragment {

    public boolean isLogin() {
        return BaseActivity.hasToken();
    }

    public void login() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    public void showToast(String msg) {
        BaseActivity.toast(msg);
    }

    public void showVipTipDialog(Context context) {
        BaseActivity.showVipDialog(context);
    }
}
