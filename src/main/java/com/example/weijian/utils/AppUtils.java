/*
 * Static helpers that read the installed versionName and show or hide the soft keyboard for a
 * given view.
 */
package com.example.weijian.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.weijian.WjApplication;

/**
 * App version and soft keyboard helpers.
 */
public class AppUtils {

    /**
     * The versionName of the installed app, e.g. "1.0"; empty if it cannot be read.
     */
    public static String getAppVersionName() {
        try {
            // This relies on WjApplication.context being set before the first call.
            Context context = WjApplication.context;
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so "" is returned in that case too, the same as when the
            // package cannot be found.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first, because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token is used, so the keyboard on that window closes even if this view
        // does not have focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
