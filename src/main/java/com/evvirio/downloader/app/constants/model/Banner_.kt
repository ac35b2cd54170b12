/*
 * Immutable banner record whose data-class equality compares id, title and thumb_url together.
 */
package com.evvirio.downloader.app.constants.model

data class Banner_(
    val id: Int,
    val title: String,
    val thumb_url: String
)
