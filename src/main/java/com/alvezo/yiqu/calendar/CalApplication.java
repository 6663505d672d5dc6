package com.alvezo.yiqu.calendar;

import android.app.Application;

import com.anythink.core.api.ATSDK;

/**
 * The app's Application; it keeps itself so that the ad SDK can be started from any screen.
 */
public class CalApplication extends Application {
    private static CalApplication instance;
    private static String AppID = "YOUR_APP_ID";
    private static String AppKey = "YOUR_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    //初始化广告
    public static void initAtsdk() {
        ATSDK.init(instance, AppID, AppKey);
    }
}
