// Stand-in for the AppBrain SDK's interstitial builder: with no ad network here, show only logs
// that no interstitial is shown.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class InterstitialBuilder {
    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    public void show(Context context) {
        Log.i("AppBrain", "No interstitial is shown: no ad network is reachable");
    }
}
