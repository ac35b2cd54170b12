/*
 * Serializable record of one playlist video download: the constructor sets title, thumbnail,
 * chosen resolution and per-resolution segment lists, while progress, lengths, path and flags
 * start at defaults for callers to update.
 */
package com.evvirio.downloader.app.browser

import java.io.Serializable

class M3U8VideoDetails(videoTitle: String?, thumbUrl: String?, selectedResolution: Int?, videoResolutionAndTsFile: List<VideoResolutionAndTsFile>?) : Serializable {

    var videoTitle: String? = null
    var thumbUrl: String? = null
    var selectedResolution: Int? = null
    var videoResolutionAndTsFile: List<VideoResolutionAndTsFile>? = null
    var createTime: Long? = null
    var completedLength: Long = 0
    var totalLength: Long = 0
    var progress: Int = 0
    var isDownloading: Boolean = false
    var filePath: String? = null
    var actual_url: String? = null
    var downloadFrom: String? = null

    /**
     * Serializing this object fails at runtime if the value held here isn't itself Serializable.
     */
    var extraData: Any? = null

    init {
        this.videoTitle = videoTitle
        this.thumbUrl = thumbUrl
        this.selectedResolution = selectedResolution
        this.videoResolutionAndTsFile = videoResolutionAndTsFile
    }

    class VideoResolutionAndTsFile(var width: Int?, var height: Int?, var tsFileList: List<String>?) : Serializable
}
