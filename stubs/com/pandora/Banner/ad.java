// Stand-in for the Pandora SDK's banner view: a plain view, as no banner code is ever ready here.
package com.pandora.Banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ad extends View {
    public ad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
