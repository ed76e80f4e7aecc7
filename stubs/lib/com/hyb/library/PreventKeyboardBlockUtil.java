// Stand-in for com.hyb.library's PreventKeyboardBlockUtil (library not served by any registry here):
// while registered, moves the given view up by however much the soft keyboard covers it.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

public class PreventKeyboardBlockUtil {
    private static final Map<Activity, PreventKeyboardBlockUtil> INSTANCES = new WeakHashMap<>();

    private final View decor;
    private View btnView;
    private boolean registered;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::follow;

    private PreventKeyboardBlockUtil(Activity activity) {
        decor = activity.getWindow().getDecorView();
    }

    public static synchronized PreventKeyboardBlockUtil getInstance(Activity activity) {
        PreventKeyboardBlockUtil util = INSTANCES.get(activity);
        if (util == null) {
            util = new PreventKeyboardBlockUtil(activity);
            INSTANCES.put(activity, util);
        }
        return util;
    }

    public PreventKeyboardBlockUtil setBtnView(View view) {
        if (btnView != null && btnView != view) btnView.setTranslationY(0);
        btnView = view;
        return this;
    }

    public void register() {
        if (registered) return;
        registered = true;
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        if (!registered) return;
        registered = false;
        decor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (btnView != null) btnView.setTranslationY(0);
    }

    /** Lifts the view by the part of it below the visible frame (the keyboard's top). */
    private void follow() {
        if (btnView == null) return;
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int[] loc = new int[2];
        btnView.getLocationOnScreen(loc);
        float bottom = loc[1] - btnView.getTranslationY() + btnView.getHeight();
        float overlap = bottom - visible.bottom;
        btnView.setTranslationY(overlap > 0 ? -overlap : 0);
    }
}
