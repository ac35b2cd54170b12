package com.evvirio.downloader.app.database.models

import java.util.Calendar

/**
 * Equality and hashCode cover every var, including createdAt, so changing an instance held in a
 * hash set breaks lookup.
 */
data class History(
    var id: Int,
    var url: String?,
    var name: String?,
    var icon: String?,
    var isBookMark: Boolean,
    var createdAt: Calendar
)
