/*
 * Two-method contract for starting and later stopping tracking.
 */
package com.evvirio.downloader.app.browser.download

interface Tracking {
    fun startTracking()
    fun stopTracking()
}
