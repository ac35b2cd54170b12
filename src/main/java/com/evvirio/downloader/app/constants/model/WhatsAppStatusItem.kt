/*
 * Mutable status-file record holding a path, a format, an optional thumbnail bitmap and a video
 * flag.
 */
package com.evvirio.downloader.app.constants.model

import android.graphics.Bitmap

data class WhatsAppStatusItem(
    var path: String,
    var thumb: Bitmap?,
    var format: String,
    var isVideo: Boolean
)
