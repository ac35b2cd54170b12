package com.evvirio.downloader.app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The interstitial loaded by MyApplication, shown by MyApplication.showInterstitial.
 */
object AdsConstants {
    var mInterstitialAd: InterstitialAd? = null
}
