/*
 * Robolectric checks the Mine tab, reached through MainActivityTest's start and pick helpers. It
 * checks the version label, and the contact button, which shows a long error toast when no app
 * handles the mqqwpa chat intent and starts that intent once one does. It also checks that the
 * update button compares the version read by the shared UpdateManager with the installed one and
 * shows a dialog only when a version is known. The about button must open AboutActivity with its
 * toolbar as the action bar and the title display flag cleared. The update test writes to the
 * shared UpdateManager, so it resets that instance's version before it ends.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private Fragment openMine() {
        return MainActivityTest.pick(MainActivityTest.start(), R.id.rb4);
    }

    @Test
    public void showsTheVersionWhenResumed() {
        Fragment mine = openMine();
        // The label is filled in when the fragment resumes, which openMine's setup has already
        // done.
        assertEquals("当前版本号:1.0", ((TextView) mine.getView().findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void contactOpensAQqChatOrShowsTheError() {
        Fragment mine = openMine();
        mine.getView().findViewById(R.id.res_download).performClick();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // With nothing to resolve the chat intent, the toast reports error -1.
        assertEquals("抱歉，联系客服出现了错误~. error:-1", ShadowToast.getTextOfLatestToast());

        // Cleared so the null check below applies only to the second click.
        ShadowToast.reset();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Chat");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("mqqwpa");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An activity with a VIEW filter for the mqqwpa scheme and the default category lets the
        // chat intent resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qq, filter);
        mine.getView().findViewById(R.id.res_download).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent chat = shadowOf(mine.getActivity()).getNextStartedActivity();
        // The started intent carries the chat URI with its number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", chat.getDataString());
    }

    private String checkUpdate(Fragment mine) {
        mine.getView().findViewById(R.id.check_new).performClick();
        // Returns the message of the latest dialog, which is the one this click showed.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void checkUpdateComparesTheVersionRead() {
        Fragment mine = openMine();
        UpdateManager manager = UpdateManager.getInstance();
        // Calls the callback straight away to set the read version with no network: "1" counts as
        // current and "2" as newer.
        manager.new VersionCallback().onResponse("<app><version>1</version></app>", 100);
        assertEquals("已是最新版！", checkUpdate(mine));
        manager.new VersionCallback().onResponse("<app><version>2</version></app>", 100);
        assertEquals("检测到有新版本哦！", checkUpdate(mine));
        Object shown = ShadowAlertDialog.getLatestDialog();
        manager.version = null;
        mine.getView().findViewById(R.id.check_new).performClick();
        // With no version read, the click shows no new dialog, so the latest dialog is still the
        // one from before.
        assertSame(shown, ShadowAlertDialog.getLatestDialog());
        // The shared instance would otherwise keep a null version for any later use.
        manager.version = "1";
    }

    @Test
    public void aboutOpensAboutWithItsToolbarAsActionBar() {
        Fragment mine = openMine();
        mine.getView().findViewById(R.id.about).performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Built from the started intent itself, so the check covers the screen the button actually
        // asked for.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.actionbar);
        assertEquals(toolbar.getTitle(), activity.getSupportActionBar().getTitle());
        // The title display flag is cleared, so the title shows only in the toolbar's own view.
        assertFalse((activity.getSupportActionBar().getDisplayOptions()
                & android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE) != 0);
    }
}
