package com.example.sohu.readheart;

/**
 * The about screen; BaseActivity makes its Toolbar the action bar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
