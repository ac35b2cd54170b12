/*
 * Room entity for a file in the private folder; its columns match a completed download's, but
 * without isVideo, completeDate or videoInfo.
 */
package com.evvirio.downloader.app.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
@Entity
data class PrivateFolder(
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
)
