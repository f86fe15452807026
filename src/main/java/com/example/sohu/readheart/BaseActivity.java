/*
 * Base activity that sets the layout from getLayoutId and may make the status bar transparent.
 * When it does, it pads a view with id actionbar down by the status bar height. It then runs the
 * initViews, initData and bindEvents hooks, in that order, for subclasses to override.
 * replaceFragment keeps one visible fragment in a container by hiding the current one and then
 * showing or adding the requested one. Fragments are tagged by class name, so a fragment class
 * already added is shown again rather than added a second time.
 */
package com.example.sohu.readheart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    /**
     * Fragment last shown through replaceFragment. It is null until the first call and is hidden
     * on the next call.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Stored before the init hooks run, because replaceFragment reads it and may be called
        // from those hooks.
        fragmentManager = getSupportFragmentManager();

        if(shouldApplyStatusBarPadding()) {
            // 透明状态栏，内容延伸到状态栏下方
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // From API 21 the status bar is made fully transparent and content is
                // laid out beneath it. On API 19 and 20 only the translucent flag is available.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // Unless the height is -1, it becomes the top padding of the actionbar view, which
            // keeps that view's content below the status bar the window now draws over.
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            if(statusBarHeight != -1) {
                View actionbar = findViewById(R.id.actionbar);
                if(null != actionbar) {
                    actionbar.setPadding(0, statusBarHeight, 0, 0);
                    // Only a Toolbar becomes the support action bar, and its built-in title is
                    // turned off.
                    if(actionbar instanceof Toolbar) {
                        setSupportActionBar((Toolbar) actionbar);

                        ActionBar supportActionBar = getSupportActionBar();
                        supportActionBar.setDisplayShowTitleEnabled(false);
                    }
                }
            }
        }
        // The hooks run after the layout and padding are in place, so views looked up in initViews
        // already exist.
        initViews();
        initData();
        bindEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void bindEvents() {
    }

    /**
     * overridePendingTransition is called right after startActivity so that the given enter and
     * exit animations apply to this launch.
     */
    public void startActivityWithTransition(Intent intent,int enterAnim,int exitAnim){
        startActivity(intent);
        overridePendingTransition(enterAnim,exitAnim);
    }

    /**
     * Subclasses return false to keep the default status bar and skip all padding; BaseFragment
     * reads the same flag for its own actionbar view.
     */
    protected boolean shouldApplyStatusBarPadding() {
        return true;
    }

    /**
     * Example with tabs A, B, A: the first call adds A; the second hides A and adds B; the third
     * hides B and shows the existing A, and the new A instance passed in is never added.
     */
    public void replaceFragment(int containerViewId, BaseFragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(null != currentFragment) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment existFragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if(null != existFragment) {
            fragmentTransaction.show(existFragment);
            // Assumes any fragment found under this tag is a BaseFragment, since the tags are only
            // written by this method.
            currentFragment = (BaseFragment) existFragment;
        } else {
            fragmentTransaction.add(containerViewId, fragment, fragment.getClass().getName());
            currentFragment = fragment;
        }
        fragmentTransaction.commit();
    }
}
