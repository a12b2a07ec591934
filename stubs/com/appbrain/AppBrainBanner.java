// Stand-in for the AppBrain SDK's banner view: once attached to a window it reports a finished
// request with no ad, as no ad network is reachable here.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppBrainBanner extends View {
    private BannerListener listener;

    public AppBrainBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdRequestDone(false);
    }
}
