// Stand-in for the ad SDK (an ad service, not rebuilt here): init only records that it ran.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "stand-in ad SDK started for app " + appId);
    }
}
