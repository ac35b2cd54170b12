package com.evvirio.downloader.app.browser

import android.content.Context
import android.net.Uri
import java.io.Serializable

/** The browser's ad filter: the hosts of ad servers, a host's subdomains included. */
class AdBlocker : Serializable {
    private val hosts = HashSet(AD_HOSTS)

    fun checkThroughFilters(url: String): Boolean {
        var host = Uri.parse(url).host ?: return false
        while (true) {
            if (host in hosts) return true
            host = host.substringAfter('.', "").ifEmpty { return false }
        }
    }

    /** Back to the filter list this version of the app carries. */
    fun update(context: Context) {
        hosts.clear()
        hosts.addAll(AD_HOSTS)
    }

    companion object {
        private val AD_HOSTS = listOf(
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com",
            "ads.yahoo.com", "adnxs.com", "advertising.com", "popads.net", "propellerads.com",
            "taboola.com", "outbrain.com", "criteo.com"
        )
    }
}
