// Stand-in for the AdView of Google's ads SDK, which is not served here: an ad service is not
// rebuilt, so this banner is a plain placeholder strip that loads, shows and tracks no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
