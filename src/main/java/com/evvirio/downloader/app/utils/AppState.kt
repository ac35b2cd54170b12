/*
 * Holds process-wide mutable flags and values, which start from these defaults when the process
 * starts.
 */
package com.evvirio.downloader.app.utils

object AppState {
    var isNewWindow=false
    var historyUrl=""
    var lastLocale ="en"
    var isSearchEngineChanged=false
}
