/*
 * Splash screen that requests an ad into a container with a skip view. When the ad ends or fails,
 * it opens MainActivity and finishes itself. It acts as its own ad listener. canEnterMain lets the
 * move to MainActivity happen only while the screen is in the foreground, and defers it to the
 * next onResume otherwise. A failed ad load instead moves on after a fixed 2-second delay, without
 * checking that flag.
 */
package com.example.sohu.readheart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

@SuppressWarnings("ALL")
public class SplashActivity extends Activity implements SplashADListener {

    private ViewGroup splashContainer;
    private TextView skipView;
    private ImageView splashHolder;
    private SplashAD splashAd;
    private static final String SKIP_TEXT_FORMAT = "点击跳过 %d";
    /**
     * Set to true by onResume and cleared by onPause. It tells enterMainActivity whether the
     * screen is in the foreground.
     */
    public boolean canEnterMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
        // The last argument is the fetchDelay passed to SplashAD.
        fetchSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 放置跳过按钮的容器
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAd(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后把预设的开屏图片隐藏起来

    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // The remaining time is rounded to whole seconds, so 2600 ms gives 2.6, which rounds to 3
        // for the skip text.
        skipView.setText(String.format(SKIP_TEXT_FORMAT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        enterMainActivity();
    }

    @Override
    public void onNoAD(int errorCode) {
        Log.i("AD_DEMO", "LoadSplashADFail, eCode=" + errorCode);
        /** 如果加载广告失败，则延时跳转 **/
        jumpToMainDelayed();

    }

    /**
     * 只有 canEnterMain 为 true 时才跳转到主页，否则先置为 true，
     * 等页面再次回到前台时再跳转。
     */
    private void enterMainActivity() {
        if (canEnterMain) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            canEnterMain = true;
        }

    }

    private void jumpToMainDelayed() {
        // The Handler is built on the main thread in a callback, so the runnable runs there about
        // 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();

            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal while the screen is hidden only sets the flag instead of
        // starting MainActivity.
        canEnterMain = false;
    }

    /**
     * 开屏页回到前台时，若已允许跳转则进入主页。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume finds false and sets true, so a dismissal in the foreground
        // then enters at once. If an ad click pauses the screen, the flag becomes false; the
        // dismissal sets it true; the next resume sees true and enters MainActivity.
        if (canEnterMain) {
            enterMainActivity();
        }
        canEnterMain = true;
    }

    /**
     * 开屏页屏蔽返回键和 Home 键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the back key cannot close the splash screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
