// Stand-in for the AdMob SDK's MobileAds: no ad network is reachable here, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
