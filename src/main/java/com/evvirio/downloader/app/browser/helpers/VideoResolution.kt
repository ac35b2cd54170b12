package com.evvirio.downloader.app.browser.helpers

import java.io.Serializable

/** One quality of a found video: its link, frame size and, where known, file size. */
data class VideoResolution(
    var videoLink: String?,
    var width: Int? = null,
    var height: Int? = null,
    var size: String? = null
) : Serializable
