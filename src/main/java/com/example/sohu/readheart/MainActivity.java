/*
 * Main screen with four radio-button tabs, each showing its fragment in the fragment container
 * through replaceFragment. At startup it selects the first tab, shows a dialog if no network is
 * available, and asks UpdateManager for version and config data. TCAgent page tracking starts in
 * onResume and ends in onPause. The back key is taken over so that two presses within 2 seconds
 * are needed to close the app.
 */
package com.example.sohu.readheart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.fragments.ArticleFragment;
import app.fragments.MineFragment;
import app.fragments.MovieFragment;
import app.fragments.PictureFragment;
import app.utils.DensityUtil;
import app.utils.UpdateManager;

import com.tendcloud.tenddata.TCAgent;

public class MainActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private RadioButton tab1Button;
    private RadioButton tab2Button;
    private RadioButton tab3Button;
    private RadioButton tab4Button;
    /**
     * Time of the last back press that showed the hint. Its start value of 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        radioGroup = (RadioGroup) findViewById(R.id.rg);
        tab1Button = (RadioButton) findViewById(R.id.rb1);
        tab2Button = (RadioButton) findViewById(R.id.rb2);
        tab3Button = (RadioButton) findViewById(R.id.rb3);
        tab4Button = (RadioButton) findViewById(R.id.rb4);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                        case R.id.rb1:
                            // A new fragment is built on each check, but replaceFragment shows the
                            // one already added for that class, so a tab's state survives
                            // switching.
                            replaceFragment(R.id.fragment, new MovieFragment());
                            break;
                        case R.id.rb2:
                            // Only tabs 2 to 4 set this color on the first tab's text.
                            tab1Button.setTextColor(Color.rgb(222,184,135));
                            replaceFragment(R.id.fragment, new PictureFragment());
                            break;
                        case R.id.rb3:
                            tab1Button.setTextColor(Color.rgb(222,184,135));
                            replaceFragment(R.id.fragment, new ArticleFragment());
                            break;
                        case R.id.rb4:
                            tab1Button.setTextColor(Color.rgb(222,184,135));
                            replaceFragment(R.id.fragment, new MineFragment());
                            break;
                        default:
                            break;
                        }
                    }
                });
        // Runs after the listener is set, so clicking the first tab fires onCheckedChanged and
        // shows MovieFragment at startup.
        radioGroup.getChildAt(0).performClick();
        if (!DensityUtil.isNetworkAvailable(this)) {
            showNetworkErrorDialog();
        }
        UpdateManager.getInstance().requestVersion();
        UpdateManager.getInstance().requestConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page started in onResume, so each visible stretch is tracked as one page view.
        TCAgent.onPageEnd(this, "MainActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "MainActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void showNetworkErrorDialog() {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("无法连接到网络")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key never reaches super.onKeyDown; exitOnDoubleBack alone decides what
                // happens.
                exitOnDoubleBack();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void exitOnDoubleBack() {
        // Example: a press at t=10000 shows the hint and records 10000. A second press at 11500
        // (1500 ms later) exits, while one at 12500 (2500 ms later) shows the hint again and
        // records 12500.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // After finish, the whole process is ended.
            System.exit(0);
        }
    }
}
