// Stand-in for the ad SDK (an ad service, not rebuilt here): it never has an ad ready, and every
// load reports a failure to the listener. No network.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void load() {
        if (listener != null) {
            listener.onInterstitialAdLoadFail(new AdError("no ad for placement " + placementId + ": stand-in ad SDK"));
        }
    }
}
