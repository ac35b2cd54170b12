/*
 * Shows the splash screen and decides where the app goes next. On the first launch it stores
 * default settings and opens the intro walkthrough. Otherwise it queues a repeating check that
 * waits for an interstitial ad, then opens MainActivity with or without the ad flag. At the same
 * time it asks Play for an immediate update; when none applies, the check fails or the update
 * screen returns, the ad wait is restarted. A link that opened the app is kept in extraURL and
 * handed to MainActivity, and the ad checks run on one shared handler that onDestroy clears.
 */
package com.evvirio.downloader.app

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.TextView
import com.evvirio.downloader.app.ads.AdsConstants
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.session.IntroSession
import com.evvirio.downloader.app.session.SessionManager
import com.evvirio.downloader.app.utils.AppController
import com.evvirio.downloader.app.utils.CommonActions
import com.evvirio.downloader.app.walkthrough.IntroActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import io.paperdb.Paper
import java.util.Objects

class SplashActivity : BaseActivity() {
    private val TAG: String = SplashActivity::class.java.simpleName
    lateinit var activity: SplashActivity
    lateinit var loadingText:TextView
    /**
     * Empty means no link; set only when the launch intent is ACTION_VIEW with data.
     */
    var extraURL: String = ""
    var intentToScreen: Intent? = null
    var introSession: IntroSession? = null
    private val SPLASH_DELAY: Long = 1000
    private var mDelayHandler: Handler? = null
    private var onDestroy = false
    var delay = 1000 //1 seconds
    /**
     * Read and raised only by runnable, which compares it with maxDelay to bound the wait.
     */
    var adChecks = 1
    var maxDelay = 7
    var appUpdateManager: AppUpdateManager? = null
    var handler : Handler = Handler()
    // Polls for a loaded interstitial ad up to maxDelay times before opening the main screen
    var runnable: Runnable = object : Runnable {
        override fun run() {
            // adChecks starts at 1 and rises by one per miss, so with maxDelay 7 and delay 1000 there
            // are six checks one second apart; the sixth miss brings adChecks to 7 and the skip branch
            // runs in that same pass.
            if (adChecks < maxDelay) {
                // A non-null shared interstitial counts as loaded, so the next screen gets
                // isAdShow true.
                if (AdsConstants.mInterstitialAd != null) {
                    handler.removeCallbacks(this)
                    loadingText.text="Ad Showing"
                    println("TAG 01-=" + adChecks)
                    sendMainScreen(true)
                } else {
                    println("TAG 02-=" + adChecks)
                    adChecks+=1
                    handler.postDelayed(this, delay.toLong())
                }
            }

            // Reached after the sixth miss, about six seconds after the runnable was first posted,
            // since each miss reposts it with delay 1000 ms; a hit leaves adChecks below maxDelay,
            // so this block is not entered.
            if (adChecks == maxDelay) {
                handler.removeCallbacks(this)
                loadingText.text="Ad Skipped"
                sendMainScreen(false)
            }
            println("vvvvcr-=" + adChecks)

        }
    }
    private val mRunnable = Runnable {
    }
    private fun sendUserToMainScreen() {
        // One chain of checks: a wait that startApp already began starts again from here.
        handler.removeCallbacks(runnable)
        // The first check comes SPLASH_DELAY (1000 ms) after this call, and adChecks is not reset,
        // so a restart continues the remaining count.
        handler.postDelayed(runnable, SPLASH_DELAY)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_splash)

        activity = this
        appUpdateManager = AppUpdateManagerFactory.create(this)
        loadingText=findViewById(R.id.loadingText)
        if (handler == null) {
            handler = Handler()
        }
        // Started before the first-launch check, so its listeners may fire after the walkthrough
        // has finished this activity; the isFinishing check in sendMainScreen keeps that from
        // opening MainActivity too.
        updateApp()
        try {
            if (intent != null) {
                if (intent!!.action.equals(Intent.ACTION_VIEW)) {
                    // requireNonNull throws when a VIEW intent has no data; the catch then leaves
                    // extraURL empty and the normal route is used.
                    extraURL = (Objects.requireNonNull(intent!!.data).toString());
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            print(Unit)
        }


        introSession = IntroSession(AppController.applicationContext())

        mDelayHandler = Handler(Looper.getMainLooper())

        // First launch: defaults are written before the intro opens, and the ad wait is not
        // started from this branch.
        if (introSession?.isFirstTime()!!) {
           val prefrence = ApexPrefrence(this)
                Paper.book().write("language", "en")
                prefrence.setIsAdBlock(false)
                prefrence.setVibrateEnabled(true)
                prefrence.setRingToneEnabled(true)
                prefrence.setDownloadOnWifi(true)
                getWalkThroughData()
        } else {
            startApp()
        }
    }

    private fun startApp() {
        // Posts the ad wait after delay (1000 ms); if updateApp later calls sendUserToMainScreen,
        // this pending post is replaced.
        if (handler!=null && runnable!=null) {
            handler.postDelayed(runnable, delay.toLong())
        }else{
            Handler().postDelayed({
                sendMainScreen(false)
            }, 3000)
        }
    }

    override fun onResume() {
        super.onResume()
        CommonActions.hideStatusbar(this)
        // When the activity returns to the foreground, an immediate update already under way is
        // reopened; request code 101 sends its result to onActivityResult.
        appUpdateManager!!.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        101
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun sendMainScreen(isAdShow: Boolean) {
        // Stops a second launch when another timer or listener fires after finish has been called.
        if (!isFinishing) {
            // A session manager is created only when none exists, and then its first-click flags,
            // download count and video play values are set to start values.
            if (sessionManager == null) {
                sessionManager = SessionManager(AppController.applicationContext())
                sessionManager!!.setIsFirstClickHistory(true)
                sessionManager!!.setIsFirstClickSetting(true)
                sessionManager!!.setDownloadCount(1)
                sessionManager!!.setVideoPlay(1)
            }
            // A link from the launch intent wins: MainActivity receives it as url and gets no
            // isAdShow extra.
            if (extraURL != null && extraURL.length != 0) {
                intentToScreen = Intent(applicationContext, MainActivity::class.java)
                intentToScreen?.putExtra("url", extraURL)
                intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intentToScreen)
                overridePendingTransition(0, 0)
                finish()
            } else if (sessionManager!!.isLoggedIn) {
                try {
                    intentToScreen = Intent(applicationContext, MainActivity::class.java)
                    intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentToScreen?.putExtra("isAdShow", isAdShow)
                    startActivity(intentToScreen)
                    finish()
                } catch (e: NullPointerException) {
                    intentToScreen = Intent(applicationContext, MainActivity::class.java)
                    intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intentToScreen?.putExtra("isAdShow", isAdShow)
                    startActivity(intentToScreen)
                    finish()
                }
            } else {
                intentToScreen = Intent(applicationContext, MainActivity::class.java)
                intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intentToScreen?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intentToScreen?.putExtra("isAdShow", isAdShow)
                startActivity(intentToScreen)
                finish()
            }
        }
    }

    public override fun onDestroy() {
        onDestroy = true
        // Removing runnable keeps a pending check from opening MainActivity after this activity is
        // gone.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    /**
     * Opens the walkthrough with slide animations and finishes, so back does not return to the
     * splash.
     */
    private fun getWalkThroughData() {
        startActivity(Intent(applicationContext, IntroActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        finish()
    }
    private fun updateApp() {
        try {
            // An exception while getting the task is only printed; on later launches startApp has
            // already posted the ad wait, so the app still moves on.
            val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager!!.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    try {
                        appUpdateManager!!.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            101
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                } else {
                    sendUserToMainScreen()
                }
            }.addOnFailureListener { e ->
                e.printStackTrace()
                sendUserToMainScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both update flows use 101; whatever the result code, the ad wait restarts, so a declined
        // or failed update does not hold the app on the splash.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                sendUserToMainScreen()
            } else {
                sendUserToMainScreen()
            }
        }
    }
}
