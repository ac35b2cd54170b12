package com.evvirio.downloader.app.utils

import android.app.Activity
import android.app.Application
import android.util.Log
import com.evvirio.downloader.app.ads.AdsConstants
import com.evvirio.downloader.app.ads.AppOpenManager
import com.evvirio.downloader.app.session.ApexPrefrence
import com.norvetra.videodownload.browser.helpers.NetworkWatcher
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.huxq17.download.Pump
import com.huxq17.download.config.DownloadConfig
import com.huxq17.download.core.DownloadInfo
import io.paperdb.Paper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

open class MyApplication : Application() {

    private lateinit var apexPrefrence: ApexPrefrence
    private var pausedForWifi = false

    override fun onCreate() {
        super.onCreate()
        // Assigned first so anything reading instance during the rest of startup sees this object.
        instance = this
        apexPrefrence = ApexPrefrence(this)
        configPump()
        Paper.init(this)
        MobileAds.initialize(this@MyApplication) {}
        appOpenManager = AppOpenManager(this)
        loadAd()
        FirebaseApp.initializeApp(this)
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )
        // Assigns only when a stored value exists, so otherwise the current lastLocale value is
        // kept.
        if (Paper.book().read<Any>("language") != null) {
            AppState.lastLocale = Paper.book().read("language")!!
        }

        // Runs for the life of the process. On every network change, downloads are paused when the
        // device is online over cellular and Wi-Fi-only is on, and the ones it paused resume once
        // the network is unmetered again.
        GlobalScope.launch {
            val networkWatcher = NetworkWatcher.getInstance(this@MyApplication)
            networkWatcher.watchNetwork().collect {
                if (networkWatcher.isOnline()) {
                    if (networkWatcher.isOverCellular()) {
                        // Metered connection, hold downloads when set to Wi-Fi only
                        if (apexPrefrence.isDownloadOnWifi == true) {
                            pauseAllDownloads()
                            pausedForWifi = true
                        }
                    } else if (pausedForWifi) {
                        pausedForWifi = false
                        resumeAllDownloads()
                    }
                }
            }
        }
    }

    private fun configPump() {
        // Builds a config allowing at most three running download tasks.
        DownloadConfig.newBuilder().setMaxRunningTaskNum(3).build()
    }

    private fun pauseAllDownloads() {
        // Finished tasks are skipped, so only unfinished ones are paused.
        Pump.getDownloadingList().filter {
            it.status != DownloadInfo.Status.FINISHED
        }.forEach {
            Pump.pause(it.id)
        }
    }

    private fun resumeAllDownloads() {
        Pump.getDownloadingList().filter {
            it.status != DownloadInfo.Status.FINISHED
        }.forEach {
            Pump.resume(it.id)
        }
    }

    fun getInst(): MyApplication {
        if (instance == null) {
            instance = MyApplication()
        }
        return instance!!
    }

    /**
     * The result is kept in AdsConstants.mInterstitialAd, which showInterstitial reads, not in
     * this class's mInterstitialAd.
     */
    private fun loadAd() {
        // Create the ad request and load the InterstitialAd for the ad unit.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    Log.d(TAG, "Ad was loaded.")
                    AdsConstants.mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    // Cleared on failure so the next showInterstitial call starts a new load
                    // instead of showing.
                    AdsConstants.mInterstitialAd = null
                    val error =
                        "domain: ${adError.domain}, code: ${adError.code}, " + "message: ${adError.message}"
                    Log.d(TAG, "onAdFailedToLoad: $error")

                }
            })
    }

    fun showInterstitial(activity: Activity) {
        // Show the ad if it is ready, otherwise load a new one.
        if (AdsConstants.mInterstitialAd != null) {
            // The callback is attached before show() so that dismissal can clear the reference and
            // preload the next ad.
            AdsConstants.mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Ad was dismissed.")
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    AdsConstants.mInterstitialAd = null
                    // A reload happens only after dismissal. After a failed show, the next
                    // showInterstitial call loads instead.
                    loadAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Ad failed to show.")
                    // Don't forget to set the ad reference to null so you
                    // don't show the ad a second time.
                    AdsConstants.mInterstitialAd = null

                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(TAG, "Ad showed fullscreen content.")
                }
            }
            AdsConstants.mInterstitialAd?.show(activity)
        } else {
            // With no ad ready, this call shows nothing. It only starts a load for a later call.
            loadAd()
        }
    }

    companion object {
        val TAG = "mApp"

        /**
         * Reads are synchronized, and only this class can assign it.
         */
        @get:Synchronized
        var instance: MyApplication? = null
            private set
        var mInterstitialAd: InterstitialAd? = null
        var appOpenManager: AppOpenManager? = null
    }
}
