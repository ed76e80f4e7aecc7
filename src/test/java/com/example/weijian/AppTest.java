package com.example.weijian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.weijian.activity.LoginActivity;
import com.example.weijian.model.UserInfoModel;
import com.example.weijian.network.OkHttpManager;
import com.example.weijian.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Dispatcher;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the backend stand-in, which listens on 127.0.0.1 and is
 * pointed at through the weijian.baseUrl setting before the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final BackendServer server;

    static {
        try {
            server = BackendServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Must be set before Constants reads it, or the app would use its built-in address.
        System.setProperty("weijian.baseUrl", server.url());
    }

    /**
     * Screens started through start(), oldest first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void freshProcess() {
        // Constants holds login state in static fields; these reset it to logged out and not a
        // member before each test.
        Constants.userInfoModel = new UserInfoModel();
        Constants.isVip = 0;
        Constants.noReadMsgNum = 0;
    }

    /** Lets every request finish and its reply reach the screens, so none lands in a later test. */
    @After
    public void closeScreens() {
        settle();
        // Newest first, the reverse of the order they were started in.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    /** Waits until every request has finished and its reply has reached the screen. */
    protected static void settle() {
        Dispatcher calls = OkHttpManager.getOkHttpClient().dispatcher();
        // Idling can deliver a reply that starts another call, so the count is checked again after
        // each idle.
        do {
            waitFor("network", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Starts a screen as the system would for this intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component; an action-only intent fails here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes a started screen away and brings it back, as leaving the app and returning does. */
    protected void leaveAndReturn(Activity screen) {
        controllerOf(screen).pause().stop().restart().start().resume();
    }

    /** Closes a started screen as the system does once it has finished. */
    protected void close(Activity screen) {
        ActivityController<?> controller = controllerOf(screen);
        controllers.remove(controller);
        controller.pause().stop().destroy();
    }

    private ActivityController<?> controllerOf(Activity screen) {
        // Throws if the screen was not started through start().
        return controllers.stream().filter(c -> c.get() == screen).findFirst().get();
    }

    /** Takes a fragment's view away and gives it a new one, as a pager or a detach and attach does. */
    protected static void newView(Fragment fragment) {
        // Each commitNow finishes before the next, so the detach has dropped the old view before
        // the attach creates a new one.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Follows the screen that from started last, past the permission request that the care tab
     * makes a second (of the looper's clock) after the main screen opens.
     */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Permission requests are skipped; they are answered by calling
        // onRequestPermissionsResult.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("no screen started from " + from, intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(intent);
    }

    /** Lets the main thread run until the condition holds, failing after a few seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Eight seconds of wall time, since replies come from network threads, not the looper
        // clock.
        long deadline = System.nanoTime() + 8_000_000_000L;
        while (true) {
            // Idled on every pass so replies posted from network threads run; the 10 ms sleep lets
            // those threads work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.nanoTime() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles so whatever the click posted has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The My tab, as a tap on its tab shows it. */
    protected static View myTab(MainActivity main) {
        click(main, R.id.tv_tab_my);
        return main.getSupportFragmentManager().getFragments().get(2).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Logs in through the app's own login screen with the code the stand-in sent. */
    protected void login(String phone) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_get_code);
        waitFor("code for " + phone, () -> server.codeOf(phone) != null);
        type(login, R.id.edt_code, server.codeOf(phone));
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
    }

    /**
     * Logs in, has the stand-in grant membership (a billing step no app call can do) and opens the
     * main screen, whose care tab fetches the user's info as the app does.
     */
    protected MainActivity member(String phone) {
        login(phone);
        server.setVip(phone, true);
        MainActivity main = start(MainActivity.class);
        waitFor("membership", () -> Constants.isVip == 1);
        return main;
    }

    /** The texts a screen shows, in view order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so nothing under it is listed.
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
