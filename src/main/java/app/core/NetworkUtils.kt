/*
 * Checks connectivity through NetUtil.hasNetWork. When reporting is on, it also logs a
 * has_network_3 event comparing that answer with whether the active network is marked validated.
 * The ConnectivityManager is fetched once from the application context, when the object is first
 * used.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renrafen.lib.net.NetUtil
import locket.live.LocketApplication

object NetworkUtils {
    val connectivityManager =
        LocketApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun checkNetwork(context: Context?, reportEnabled: Boolean): Boolean {
        context ?: return false
        val hasNet = NetUtil.hasNetWork(context)
        if (reportEnabled) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // No active network, or no capabilities for it, counts as not validated.
            val hasNetCapability =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            UserPropertyTracker.logEvent(
                "has_network_3", mapOf(
                    "lib" to hasNet.toString(),
                    "capability" to hasNetCapability.toString()
                )
            )
        }
        // The validated flag only goes into the event; the result is NetUtil's answer alone, and a
        // null context gives false.
        return hasNet
    }

}
