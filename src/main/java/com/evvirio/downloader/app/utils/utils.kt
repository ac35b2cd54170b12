package com.evvirio.downloader.app.utils

import androidx.lifecycle.MutableLiveData

/**
 * Helpers shared by the screens. onBackClick is posted by MainActivity's Back so that the lists
 * leave their selection mode.
 */
object utils {
    val onBackClick = MutableLiveData<Boolean>()

    /** Extensions are given without the dot, in lower case. */
    fun isVideoFile(extension: String): Boolean =
        extension in listOf("mp4", "mkv", "webm", "3gp", "avi", "mov", "flv", "m4v", "ts")

    fun isAudioFile(extension: String): Boolean =
        extension in listOf("mp3", "m4a", "aac", "wav", "ogg", "flac", "opus", "amr")
}
