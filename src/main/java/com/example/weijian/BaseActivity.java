/*
 * Shared base for the app's screens. It runs a fixed setup sequence for subclasses and offers
 * login checks, toasts, the membership prompt dialog and a reusable loading dialog. Login state is
 * read from the stored "token" value, which LoginActivity writes after a successful code login.
 * The static helpers are package-private so BaseFragment can reuse them without an activity
 * instance.
 */
package com.example.weijian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.example.weijian.activity.LoginActivity;
import com.example.weijian.activity.VipActivity;
import com.example.weijian.utils.Sputil;
import com.example.weijian.view.LoadingDialog;
import com.example.weijian.view.VipTipDialog;

/**
 * Base screen: onCreate calls setRootView, initView and initData in that order. setContentView
 * also binds the ButterKnife views, so they can be used right after it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Main-thread handler used only by cancleloadingDialog, so dismissal can be requested from any
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setRootView so subclasses can use mContext during their setup.
        mContext = this;
        setRootView();
        initView();
        initData();
    }

    public abstract void setRootView();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    public Activity getActivity() {
        return this;
    }

    public boolean isLogin() {
        return hasToken();
    }

    static boolean hasToken() {
        // Any non-empty stored token counts as logged in; when the key is absent the given default
        // "" is returned, which reads as logged out.
        return !TextUtils.isEmpty((String) Sputil.getInstance().getValue("token", ""));
    }

    public void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Safe from any thread: the toast is posted to the main thread.
     */
    public void showToast(String msg) {
        toast(msg);
    }

    static void toast(String msg) {
        // Uses the application context set in WjApplication.onCreate, so the toast does not depend
        // on the calling screen still being alive. A new Handler is made per call because this
        // method is static and has no instance field to use.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(WjApplication.context, msg, Toast.LENGTH_SHORT).show());
    }

    public void showVipTipDialog(Context context) {
        showVipDialog(context);
    }

    /**
     * Static so BaseFragment can show the same prompt. The close image only dismisses; the
     * get-membership text dismisses and then opens VipActivity from the given context.
     */
    static void showVipDialog(Context context) {
        VipTipDialog dialog = new VipTipDialog(context);
        dialog.show();
        dialog.getImg_close().setOnClickListener(v -> dialog.dismiss());
        dialog.getTv_getVip().setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, VipActivity.class));
        });
        sureDialogLoca(dialog);
    }

    /**
     * Centres a shown dialog on the screen.
     */
    public static void sureDialogLoca(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showLoadingDailog(Context context) {
        // The dialog is built once with the first context passed in and reused afterwards, so
        // later contexts are ignored. It is not cancelable, so Back does not close it, and in this
        // class only cancleloadingDialog dismisses it. show() is called directly, so call this on
        // the main thread.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void cancleloadingDialog() {
        mainHandler.post(() -> {
            // Does nothing when no dialog was created yet or it is not showing, so extra calls
            // have no effect.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }
}
