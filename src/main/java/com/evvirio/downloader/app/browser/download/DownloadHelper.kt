package com.evvirio.downloader.app.browser.download

/**
 * Shared log tag, visible across the module because it is internal.
 */
internal const val TAG = "DownloadHelper"
