// Stand-in for Google Mobile Ads, which is not served: an ad service that is not rebuilt here.
package com.google.android.gms.ads;

/** Stand-in: a request that carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
