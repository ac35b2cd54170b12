package com.evvirio.downloader.app.database.models

/**
 * No defaults here, so every value must be passed, though infoId and url may still be null.
 */
data class DownloadIds(
    var id: Int,
    var infoId: String?,
    var url: String?
)
