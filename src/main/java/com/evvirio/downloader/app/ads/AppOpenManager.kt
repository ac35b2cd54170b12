/*
 * Holds at most one loaded app-open ad, plus the activity that last started or resumed.
 * Registering in init for both activity callbacks and the process lifecycle makes onStart run when
 * the app as a whole comes to the foreground, and that is when showAdIfAvailable is called. When
 * an ad cannot be shown, fetchAd is asked for one instead. After a shown ad is dismissed, it is
 * dropped and the next one is loaded.
 */
package com.evvirio.downloader.app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.evvirio.downloader.app.BuildConfig
import com.evvirio.downloader.app.SplashActivity
import com.evvirio.downloader.app.utils.MyApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows an app-open ad when the process comes back to the foreground, never over the splash or
 * over another ad, and loads the next one after it is dismissed.
 */
class AppOpenManager(private val myApplication: MyApplication) : DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var isShowingAd = false

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun fetchAd() {
        // A loaded ad that has not yet been shown makes this return at once, so only one ad is
        // held.
        if (appOpenAd != null) return
        AppOpenAd.load(myApplication, BuildConfig.APP_OPEN, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load is only logged. The next foreground start calls fetchAd again
                    // through showAdIfAvailable.
                    Log.d(TAG, "onAdFailedToLoad: ${loadAdError.message}")
                }
            })
    }

    fun showAdIfAvailable() {
        val ad = appOpenAd
        val activity = currentActivity
        // An ad already on screen, no ad or activity, the splash screen, or a loaded interstitial
        // all skip showing. In each of these cases fetchAd is still called, and it returns at once
        // when an ad is already held.
        if (isShowingAd || ad == null || activity == null || activity is SplashActivity
            || AdsConstants.mInterstitialAd != null) {
            fetchAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // isShowingAd becomes true only once the ad is actually on screen.
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                // A dismissed ad is spent. It is cleared so that fetchAd loads a new one instead
                // of returning early.
                appOpenAd = null
                isShowingAd = false
                fetchAd()
            }
        }
        ad.show(activity)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Process-level onStart comes when the app returns from the background, not on every
        // activity start.
        showAdIfAvailable()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only when the tracked activity is the one destroyed, so destroying an older
        // activity never clears a newer one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private const val TAG = "AppOpenManager"
    }
}
