/*
 * Room entity that maps a caller-chosen integer key to an info id and URL.
 */
package com.evvirio.downloader.app.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DownloadIds(
    @PrimaryKey
    var id: Int,
    var infoId: String?,
    var url: String?
)
