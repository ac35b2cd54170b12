package com.evvirio.downloader.app.database.models

/**
 * Same fields and defaults as CompletedDownload, but a separate type, so the two never compare
 * equal.
 */
data class PrivateFolder(
    var id: Int = 0,
    var filePath: String? = null,
    var fileType: String? = null,
    var fileName: String? = null,
    var dateTime: String? = null,
    var fileSize: String? = null,
    var isFavorite: Boolean? = null,
    var thumb: String? = null,
    var isNew: Boolean? = null,
    var pageLink: String? = null,
)
