/*
 * Maps a network's capabilities to an integer connection code, used by the sync observer to skip
 * unconnected states.
 */
package app.sync

import android.content.Context
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import locket.live.LocketApplication

object NetworkTypeResolver {
    /**
     * Checks run in order, so a network with both Wi-Fi and cellular gives 0. No listed transport
     * gives -1.
     */
    fun getConnectionType(capabilities: NetworkCapabilities): Int = when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 0
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 0
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> 0
        // For VPN, the result depends on whether the Wi-Fi radio is enabled: 2 if so, otherwise 3.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
            val wifiManager = LocketApplication.appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED) 2 else 3
        }
        else -> -1
    }
}
