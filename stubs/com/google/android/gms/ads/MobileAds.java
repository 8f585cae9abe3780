// Stand-in for the MobileAds entry of Google's ads SDK, which is not served here: it starts no
// ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
