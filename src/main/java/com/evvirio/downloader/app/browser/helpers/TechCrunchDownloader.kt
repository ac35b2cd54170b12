/*
 * Starts StartParseThread on a new thread, so startParse returns at once and the handler runs
 * there.
 */
package com.evvirio.downloader.app.browser.helpers

import com.evvirio.downloader.app.browser.M3U8VideoDetails

class TechCrunchDownloader {

  fun startParse(url: String, webViewTitle: String, handler: (downloadData: DownloadVideoData?, m3U8VideoDetails: M3U8VideoDetails?) -> Unit){
    Thread(StartParseThread(webViewTitle, handler, url)).start()
  }
}
