// Stand-in for the AdMob SDK's banner view: with no ad network here, every request ends in no fill,
// reported later on the main thread as the SDK does; isLoading is true until then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;
    private boolean loading;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loading = false;
                if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }
}
