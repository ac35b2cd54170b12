/*
 * Keeps one process-wide count of running downloads and publishes it as badge text through
 * LiveData. Callers are expected to call increase when a download starts and decrease when it
 * ends.
 */
package com.evvirio.downloader.app.browser.download

import android.content.Context
import androidx.lifecycle.MutableLiveData

internal const val TAG = "DownloadHelper"

/**
 * Counts the running downloads; badge is what MainActivity's Downloading tab shows (null for none).
 */
class DownloadHelper private constructor() {
    private var downloadNumber = 0
    val badge = MutableLiveData<String?>()

    fun increaseDownloadNumber() {
        downloadNumber++
        showBadgeDownloadCompleteBadge()
    }

    fun decreaseDownloadNumber() {
        // Clamped at zero, so an unmatched decrease cannot make the count negative.
        downloadNumber = (downloadNumber - 1).coerceAtLeast(0)
        showBadgeDownloadCompleteBadge()
    }

    fun showBadgeDownloadCompleteBadge() {
        // postValue allows calls from background threads. A count of 3 posts "3", and 0 posts
        // null.
        badge.postValue(if (downloadNumber > 0) downloadNumber.toString() else null)
    }

    companion object {
        @Volatile
        private var INSTANCE: DownloadHelper? = null

        fun getInstance(context: Context): DownloadHelper =
            INSTANCE ?: synchronized(this) { INSTANCE ?: DownloadHelper().also { INSTANCE = it } }
    }
}
