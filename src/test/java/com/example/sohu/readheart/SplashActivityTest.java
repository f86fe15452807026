/*
 * Robolectric tests for SplashActivity. They check that it starts from the manifest's launcher
 * intent, that it hands over to MainActivity (which shows a MovieFragment) exactly two seconds
 * later, that it consumes the back and home keys, and how it handles the ad listener callbacks.
 * The hand-off to MainActivity is allowed to happen only while the activity is resumed. launch is
 * static so that other tests can start the app the way Android does.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragments.MovieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the manifest's launcher activity as Android would. */
    static ActivityController<SplashActivity> launch() {
        // setPackage limits resolution to this app. If the manifest declares no launcher activity,
        // resolveActivity returns null and the next line fails on activityInfo.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.sohu.readheart");
        Intent resolved = new Intent(launcher).setComponent(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launcher, 0).activityInfo.getComponentName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(SplashActivity.class, resolved).setup();
    }

    @Test
    public void launcherShowsSplashThenOpensMainAfterTwoSeconds() {
        SplashActivity splash = launch().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        // The clock advances 1999 ms with nothing started. The further 1 ms reaches 2000 ms, when
        // the delayed start of MainActivity runs.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the very intent the splash sent, so it receives any extras
        // that intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Object shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(shown instanceof MovieFragment);
        System.out.println("The launcher " + splash.getLocalClassName() + " went on into "
                + main.getLocalClassName() + ", showing " + shown.getClass().getSimpleName());
    }

    @Test
    public void backAndHomeAreSwallowed() {
        SplashActivity splash = launch().get();
        // A true return means the key was consumed, and the splash must keep running for both
        // keys.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void adCallbacksTickPresentAndDismiss() {
        // The controller creates and starts the activity but does not resume it, so the ad
        // callbacks below arrive before the first resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create().start();
        SplashActivity splash = controller.get();
        // 2400 ms shows 2 and 2500 ms shows 3, which is consistent with rounding to the nearest
        // second with halves rounding up.
        splash.onADTick(2400);
        assertEquals("点击跳过 2", ((TextView) splash.findViewById(R.id.skip_view)).getText().toString());
        splash.onADTick(2500);
        assertEquals("点击跳过 3", ((TextView) splash.findViewById(R.id.skip_view)).getText().toString());
        splash.onADPresent();
        // When the ad is presented, the placeholder becomes INVISIBLE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, ((ImageView) splash.findViewById(R.id.splash_holder)).getVisibility());

        // Dismissed before the first resume: only allowed, entered on the next resume.
        splash.onADDismissed();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The first resume carries out the dismissal that was held back.
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissedWhileResumedEntersMainAtOnce() {
        // setup ends in resume, so the dismissal starts MainActivity immediately and finishes the
        // splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onADDismissed();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
