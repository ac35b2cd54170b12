package com.evvirio.downloader.app.browser.helpers

/**
 * It is top-level and private, so it is visible only within this file.
 */
private const val TAG = "M3U8DownloadHelper"
