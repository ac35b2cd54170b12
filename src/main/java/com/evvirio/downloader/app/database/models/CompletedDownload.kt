package com.evvirio.downloader.app.database.models

/**
 * All properties have defaults, so an instance can be built empty; a null flag means unset, not
 * false.
 */
data class CompletedDownload (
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
