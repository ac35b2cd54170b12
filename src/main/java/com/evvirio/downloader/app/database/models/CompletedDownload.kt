package com.evvirio.downloader.app.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evvirio.downloader.app.utils.utils

/**
 * All properties have defaults, so an instance can be built empty; a null flag means unset, not
 * false.
 */
@Entity
data class CompletedDownload (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "path")
    var filePath: String? = null,
    var fileType: String? = null,
    @ColumnInfo(name = "name")
    var fileName: String? = null,
    var dateTime: String? = null,
    var fileSize: String? = null,
    var isFavorite: Boolean? = null,
    var thumb: String? = null,
    var isNew: Boolean? = null,
    var pageLink: String? = null,
    /** true for a video, false for an audio and null for any other file, from fileType. */
    var isVideo: Boolean? = when {
        utils.isVideoFile(fileType.orEmpty().lowercase()) -> true
        utils.isAudioFile(fileType.orEmpty().lowercase()) -> false
        else -> null
    },
    /** When the row was made, in epoch milliseconds, so that newest first is by time. */
    var completeDate: Long = System.currentTimeMillis(),
    var videoInfo: Int? = null,
)
