/*
 * Launches the app as a launcher intent would and walks the first-run path from StartActivity
 * through GuideActivity to MainActivity. It prints each screen's visible texts to standard output.
 * launch advances the main looper's clock by two seconds, so tasks the start screen posts with up
 * to that delay run before next looks for the screen it queued. A second launch in the same test
 * is expected to go straight to MainActivity.
 */
package com.example.weijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.weijian.activity.GuideActivity;
import com.example.weijian.activity.StartActivity;
import com.example.weijian.fragement.MapFragment;
import com.example.weijian.fragement.MyCareFragment;
import com.example.weijian.fragement.MyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: launches the app as the phone's launcher would and prints each screen it reaches.
 * Run it with: mvn -B test -Dtest=AppLaunch
 */
public class AppLaunch extends AppTest {

    private StartActivity launch() {
        // The explicit class name lets start resolve the activity class from the intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        StartActivity start = start(launcher);
        print(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return start;
    }

    private static void print(Activity activity) {
        // shownTexts skips views that are not shown, so only what is on screen is printed.
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + shownTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void firstRunShowsGuideThenMainScreen_laterRunsGoStraightToMain() {
        StartActivity start = launch();
        GuideActivity guide = next(start, GuideActivity.class);
        print(guide);
        click(guide, R.id.tv_start);
        MainActivity main = next(guide, MainActivity.class);
        print(main);
        assertTrue(start.isFinishing() && guide.isFinishing());
        // The main screen holds exactly three fragments, map, care and my, in that order, which
        // the index lookups in the other tests rely on.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof MapFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MyCareFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(2) instanceof MyFragment);
        // The base URL comes from the weijian.baseUrl property AppTest sets, so it must equal the
        // server's address.
        assertEquals(server.url(), Constants.getBaseUrl());

        // Having passed the guide once, this launch must lead directly to MainActivity.
        print(next(launch(), MainActivity.class));
    }
}
