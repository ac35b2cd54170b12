/*
 * Holds the title, description and image resource id of one walkthrough page.
 */
package com.evvirio.downloader.app.walkthrough

data class ScreenItem(
    var title: String,
    val desc: String,
    val image: Int,
)
