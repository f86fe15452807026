package com.example.sohu.readheart;

import android.content.Context;

public class StatusBarUtils {

    /**
     * The system's status bar height in px, or -1 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }
}
