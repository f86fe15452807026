/*
 * Robolectric tests for the picture tab of MainActivity, which is reached through
 * MainActivityTest.pick with R.id.rb2 and holds a TabHost strip over a ViewPager of RecyclerView
 * grids. The setup keeps the fragment, pager and tab host in fields. grid(page) moves the pager
 * and finds the grid on screen. shownUrls clicks every card and reads the preview intent each
 * click starts. pullUp sends a drag to the grid's parent. The tests check that tabs and pager stay
 * in step, that each page lists its own pictures, and that pulling up adds items until the grid
 * holds twenty or more.
 */
package com.example.sohu.readheart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureTabsTest {

    private Fragment picture;
    private ViewPager pager;
    private TabHost tabHost;

    @Before
    public void openPictureTab() {
        // JUnit runs this before each test, so every test starts from a newly built MainActivity
        // with the picture tab chosen.
        picture = MainActivityTest.pick(MainActivityTest.start(), R.id.rb2);
        pager = (ViewPager) picture.getView().findViewById(R.id.pager);
        tabHost = (TabHost) picture.getView().findViewById(R.id.tabhost);
    }

    /** The grid of the pager's page on screen. */
    private RecyclerView grid(int page) {
        // Passing false jumps straight to the page. Idling the main looper lets the pager run the
        // layout that places its pages.
        pager.setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager keeps neighbouring pages as children too, so the child index does not
            // identify the page. The page on screen is the child whose left edge equals the
            // pager's scroll offset.
            if (child.getLeft() == pager.getScrollX()) {
                return (RecyclerView) child.findViewById(R.id.swipe_target);
            }
        }
        // Reached when no child lines up with the scroll offset, for example when the page has not
        // been laid out.
        throw new AssertionError("no page " + page);
    }

    /** The URLs the grid shows, read from the preview each card opens. */
    private List<String> shownUrls(RecyclerView grid) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so each card is scrolled into view before it is clicked.
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity pops the intent, so each click's intent is read once. A click
            // that starts nothing gives null, and the test then fails at getComponent.
            Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ImageScaleActivity.class.getName(), preview.getComponent().getClassName());
            // The preview must receive the grid's total in "num" and the card's own index in
            // "position".
            assertEquals(grid.getAdapter().getItemCount(), preview.getIntExtra("num", -1));
            assertEquals(i, preview.getIntExtra("position", -1));
            urls.add(preview.getStringExtra("filePath"));
        }
        return urls;
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        String[] names = {"性感", "校花", "车模", "清纯", "百变", "旗袍"};
        // The loop walks every tab from the last one down to 0. Each time, the tab's label must
        // match names[i] and the pager must move to the same index.
        for (int i = names.length - 1; i >= 0; i--) {
            tabHost.setCurrentTab(i);
            ShadowTabHost host = Shadow.extract(tabHost);
            // The shadow tab spec exposes the indicator label the tab was created with.
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
            assertEquals(names[i], spec.getIndicatorLabel());
            assertEquals(i, pager.getCurrentItem());
        }
        // Robolectric's TabHost draws no tab views: give the strip the width of six quarter tabs.
        int width = picture.getResources().getDisplayMetrics().widthPixels;
        // The division happens first, so with a width of 320 this gives 80 * 6 = 480 pixels. That
        // is wider than the screen, so the strip can scroll.
        tabHost.getTabWidget().setMinimumWidth(width / 4 * 6);
        tabHost.getTabWidget().requestLayout();
        ShadowLooper.idleMainLooper();
        // Moving the pager must select tab 1 and scroll the strip by one quarter width, which is
        // 80 pixels on a 320-pixel screen.
        pager.setCurrentItem(1);
        assertEquals(1, tabHost.getCurrentTab());
        assertEquals(width / 4, ((HorizontalScrollView) picture.getView().findViewById(R.id.horizon_scroll)).getScrollX());
    }

    @Test
    public void eachPageShowsItsOwnTypeAndOpensThePreview() {
        RecyclerView grid = grid(0);
        // The grid is laid out in two staggered columns.
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> urls = shownUrls(grid);
        // Page 0 starts with nine cards, x1 to x9. Page 2 also has nine, ending at c9.
        assertEquals(9, urls.size());
        assertEquals("http://content.example/x1.jpg", urls.get(0));
        assertEquals("http://content.example/x9.jpg", urls.get(8));
        List<String> cars = shownUrls(grid(2));
        assertEquals(9, cars.size());
        assertEquals("http://content.example/c9.jpg", cars.get(8));
    }

    private void pullUp(RecyclerView grid) {
        // Scrolling to the last card leaves the grid unable to scroll further down.
        // SwipeToLoadLayout only starts loading in that state.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        View layout = (View) grid.getParent();
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, so they form one gesture. The 200-pixel upward
        // move is far beyond the touch slop.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 200, 0));
    }

    @Test
    public void pullUpAddsSixOfTheTypeWhileFewerThanTwenty() {
        RecyclerView grid = grid(2);
        // A one-element array lets the anonymous observer increment a counter the test can read.
        final int[] changes = {0};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        pullUp(grid);
        // The first pull adds six cards (9 to 15) and the second adds six more (15 to 21). The
        // third pull adds nothing because 21 is not fewer than twenty, yet by then three onChanged
        // calls have been counted.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(1, changes[0]);
        pullUp(grid);
        assertEquals(21, grid.getAdapter().getItemCount());
        pullUp(grid);
        assertEquals(21, grid.getAdapter().getItemCount());
        assertEquals(3, changes[0]);
        List<String> urls = shownUrls(grid);
        // Loaded cards continue the numbering after the nine first shown, from c10 to c21, and
        // their URLs are on images.example rather than content.example.
        assertEquals("http://images.example/c10.jpg", urls.get(9));
        assertEquals("http://images.example/c21.jpg", urls.get(20));
    }
}
