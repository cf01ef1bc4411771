// Stand-in for Google Mobile Ads, which is not served: an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: initializing does nothing, since no ad is ever fetched. */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
