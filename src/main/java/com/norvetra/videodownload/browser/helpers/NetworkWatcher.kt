/*
 * Reports whether the device's active network has internet access and whether it is cellular or
 * metered, either as a one-off query or as a stream. getInstance lazily creates one process-wide
 * instance holding a single ConnectivityManager. Every query, including each emission of
 * watchNetwork, re-reads the capabilities of whichever network is active at that moment.
 */
package com.norvetra.videodownload.browser.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

private const val TAG = "mTAG"

/**
 * Watches the device's networks: watchNetwork emits on every change, isOnline and isOverCellular
 * read the active network at the moment they are called.
 */
class NetworkWatcher private constructor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each collector registers its own callback. Values are not deduplicated, so the same status
     * can be emitted several times in a row.
     */
    fun watchNetwork(): Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(isOnline())
            }

            override fun onLost(network: Network) {
                trySend(isOnline())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                trySend(isOnline())
            }
        }
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        // Keeps the flow open until collection is cancelled, then unregisters the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    fun isOnline(): Boolean =
        capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** Cellular, or any network that is metered. */
    fun isOverCellular(): Boolean {
        val capabilities = capabilities() ?: return false
        // A metered Wi-Fi network also counts: it lacks NOT_METERED, so this returns true.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }

    private fun capabilities(): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    companion object {
        @Volatile
        private var instance: NetworkWatcher? = null

        // Double-checked locking creates at most one instance, and the volatile field makes it
        // visible to other threads. Later calls ignore their context argument.
        fun getInstance(context: Context): NetworkWatcher = instance ?: synchronized(this) {
            instance ?: NetworkWatcher(context.applicationContext).also { instance = it }
        }
    }
}
