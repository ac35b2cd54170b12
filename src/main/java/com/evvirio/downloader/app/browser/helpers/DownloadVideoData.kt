package com.evvirio.downloader.app.browser.helpers

import java.io.Serializable

/**
 * A downloadable file found on a page: its title, its qualities, the chosen one, a preview image
 * and the extension with its dot (".mp4").
 */
data class DownloadVideoData(
    var title: String?,
    var videoResolutions: List<VideoResolution>,
    var selected: Int = 0,
    var videoImage: String? = null,
    var extension: String? = null
) : Serializable
