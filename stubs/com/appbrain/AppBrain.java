// Stand-in for the AppBrain SDK's entry point: no ad network is reachable here, so init does nothing.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void init(Context context) {
    }
}
