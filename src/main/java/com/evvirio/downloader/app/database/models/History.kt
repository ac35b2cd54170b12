package com.evvirio.downloader.app.database.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * Equality and hashCode cover every var, including createdAt, so changing an instance held in a
 * hash set breaks lookup.
 */
@Entity
data class History(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var url: String?,
    var name: String?,
    var icon: String?,
    var isBookMark: Boolean,
    @ColumnInfo(name = "visitedAt")
    var createdAt: Calendar,
    /** Visited in private (incognito) mode: its history is kept apart. */
    var isPrivate: Boolean = false
)
