package app.tencent;

import android.content.Context;

/**
 * Stand-in for the QQ sign-in service: it signs nobody in; its token is the app id it was made
 * with.
 */
public class TencentSdkHelper {
    private final String appId;

    private TencentSdkHelper(String appId) {
        this.appId = appId;
    }

    public static TencentSdkHelper createInstance(String appId, Context context) {
        return new TencentSdkHelper(appId);
    }

    public String getToken() {
        return appId;
    }
}
