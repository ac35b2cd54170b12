package com.evvirio.downloader.app.browser.download

import java.io.Serializable

/** An entry of DownloadQueues; type is the extension without its dot. */
class VideoData : Serializable {
    var link: String? = null
    var name: String? = null
    var page: String? = null
    var size: String? = null
    var type: String? = null
    var isChunked = false
    var website: String? = null
    var pageLink: String? = null
}
