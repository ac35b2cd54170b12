package com.evvirio.downloader.app.utils

import androidx.lifecycle.MutableLiveData

/**
 * Helpers shared by the screens. onBackClick is posted by MainActivity's Back so that the lists
 * leave their selection mode.
 */
object utils {
    val onBackClick = MutableLiveData<Boolean>()
}
