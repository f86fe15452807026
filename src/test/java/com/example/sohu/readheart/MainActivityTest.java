/*
 * Robolectric checks MainActivity's four tabs, its dialog when offline at start, and the first
 * press of the back key. pick clicks a tab, lets the fragment transaction run, and returns the
 * only visible BaseFragment, which shows that tabs switch by hiding and showing. MineFragmentTest
 * reuses the helpers start and pick.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import app.fragments.ArticleFragment;
import app.fragments.MineFragment;
import app.fragments.MovieFragment;
import app.fragments.PictureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup runs the activity through create, start and resume before the test looks at it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment pick(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        // Tab switches are committed through the main looper, so they must run before the fragment
        // list is read.
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only BaseFragment pages count; any other fragments the manager holds are skipped.
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertNull("one page shows at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void tabsShowTheirPagesOneInstanceEach() {
        MainActivity main = start();
        assertTrue(pick(main, R.id.rb1) instanceof MovieFragment);
        Fragment picture = pick(main, R.id.rb2);
        assertTrue(picture instanceof PictureFragment);
        assertTrue(pick(main, R.id.rb3) instanceof ArticleFragment);
        assertTrue(pick(main, R.id.rb4) instanceof MineFragment);
        // Coming back to rb2 returns the same instance, so each page is built only once.
        assertSame(picture, pick(main, R.id.rb2));
        // With Robolectric's default active network, no network dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineAtStartShowsTheNetworkDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the start-up check shows the dialog below.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("无法连接到网络", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void firstBackAsksForASecond() {
        MainActivity main = start();
        // The first back press returns false, shows the hint toast and doesn't finish the
        // activity.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
