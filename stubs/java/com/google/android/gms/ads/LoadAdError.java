/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every load ends in "no fill". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer to every load: no ad to show. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
