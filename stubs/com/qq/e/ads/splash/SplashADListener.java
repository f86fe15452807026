package com.qq.e.ads.splash;

/**
 * Stand-in for the splash-ad service's listener: the callbacks that SplashActivity receives.
 */
public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(int errorCode);
}
