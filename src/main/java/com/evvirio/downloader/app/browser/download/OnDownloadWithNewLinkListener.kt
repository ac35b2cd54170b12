/*
 * Single-method callback that receives a VideoData to download with a new link.
 */
package com.evvirio.downloader.app.browser.download

interface OnDownloadWithNewLinkListener {
    fun onDownloadWithNewLink(download: VideoData)
}
