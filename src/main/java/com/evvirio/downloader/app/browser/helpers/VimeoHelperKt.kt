@file:JvmName("VimeoHelperKt")

package com.evvirio.downloader.app.browser.helpers

/**
 * File-private, so only code in this file can refer to it.
 */
private const val TAG = "VimeoHelper"
