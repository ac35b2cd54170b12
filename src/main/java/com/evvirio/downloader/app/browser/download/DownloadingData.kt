package com.evvirio.downloader.app.browser.download

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A download handed to DownloaderService (its KEY_DATA extra) or finished by M3U8DownloadHelper,
 * kept as a row of its own. videoUrl is what is fetched, actualLink the page it was found on.
 */
@Entity
data class DownloadingData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var videoUrl: String? = null,
    var quality: String? = null,
    var videoThumbnail: String? = null,
    var title: String? = null,
    var actualLink: String? = null,
    var videoType: String? = null,
    var filePath: String? = null,
) : Serializable
