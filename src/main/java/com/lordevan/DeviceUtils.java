package com.lordevan;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class DeviceUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor has an effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static String describeDevice() {
        // The result looks like "Maker Model, Android 13 (API 33)".
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
