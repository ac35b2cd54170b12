/*
 * Answers two connectivity questions using the system ConnectivityManager: whether a usable
 * network is active, and whether the device is on Wi-Fi. Both methods branch on API level. From
 * API 23 (M) they read NetworkCapabilities, and below that they use the older NetworkInfo calls.
 */
package com.evvirio.downloader.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class NetworkHelper {
    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            var result: Boolean
            val connectivityMgr: ConnectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork: Network? = connectivityMgr.activeNetwork
                // The return inside this branch leaves the function, so result is assigned only
                // from the else branch.
                result = if (activeNetwork == null) {
                    return false
                } else {
                    val networkCapabilities = connectivityMgr.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities == null) {
                        return false
                    } else {
                        // Only these four transport types count as available. An active network
                        // with none of them gives false.
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    }
                }
            } else {
                // Fallback for versions below API 23
                result = run {
                    // Below API 23 the answer is whether the active NetworkInfo is connected. No
                    // active network gives false.
                    val infoObj = connectivityMgr.activeNetworkInfo
                    infoObj?.isConnected ?: false
                }
            }
            return result
        }

        fun isWifiAvailable(context: Context): Boolean {
            var isWifiAvailable = false
            var result = false
            val connectivityMgr: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork: Network? = connectivityMgr?.activeNetwork
                result = if (connectivityMgr != null) {
                    // Only the active network's transport is checked here. Missing capabilities
                    // count as not on Wi-Fi.
                    connectivityMgr.getNetworkCapabilities(activeNetwork)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                } else {
                    false
                }
                isWifiAvailable = result
            } else {
                if (connectivityMgr != null) {
                    connectivityMgr.run {
                        // Below API 23 every known network is scanned. Wi-Fi counts if any Wi-Fi
                        // network is connected, even when it is not the active one.
                        connectivityMgr.allNetworks.forEach { network ->
                            connectivityMgr.getNetworkInfo(network)?.apply {
                                if (type == ConnectivityManager.TYPE_WIFI) {
                                    // The or keeps the flag true once any connected Wi-Fi network
                                    // has been seen.
                                    isWifiAvailable = isWifiAvailable or isConnected
                                }
                            }
                        }
                    }
                }
            }
            return isWifiAvailable
        }
    }

}
