/*
 * Publishes an Int connection type, worked out by NetworkTypeResolver, or -1 when there is no
 * usable network. loadCurrentValue reads the active network once when observing starts, and the
 * callback then follows capability changes and losses. Both paths go through the overriding
 * postValue, which drops a value equal to the one last posted.
 */
package locket.live.core.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import app.sync.NetworkTypeResolver

class NetworkTypeLiveData(context: Context) :
    ConnectionLiveData<Int>(context) {

    override fun createNetworkCallback(): NetworkCallback {
        connectivityManagerCallback = object : NetworkCallback() {

            override fun onCapabilitiesChanged(
                network: Network, networkCapabilities: NetworkCapabilities
            ) {
                // Only networks that both offer internet and are validated are published; any
                // other capability update posts nothing, so the previous type stays.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    )
                ) {
                    val connectionType = NetworkTypeResolver.getConnectionType(networkCapabilities)
                    postValue(connectionType)
                }
            }

            // Every loss reports -1; if -1 was already the last post, postValue skips it.
            override fun onLost(network: Network) {
                val lostType: Int = -1
                postValue(lostType)
            }

        }
        return connectivityManagerCallback
    }

    override fun loadCurrentValue() {
        val connectionType: Int
        val connectivityManager = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // Stays null when there is no active network or the lookup throws, and both cases fall
        // through to -1. Unlike the callback, this path does not require the validated capability.
        var networkCapabilities: NetworkCapabilities? = null
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            try {
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            if (networkCapabilities != null) {
                connectionType = NetworkTypeResolver.getConnectionType(networkCapabilities)
                postValue(connectionType)
                return
            }
        }
        connectionType = -1
        postValue(connectionType)
    }

    // A post not yet applied leaves value stale, so repeats are judged against the last post.
    private var postedValue: Int? = null

    /**
     * postedValue starts null, so the first non-null value is always passed on; for example,
     * posting 1, 1, -1 reaches LiveData only as 1 and then -1.
     */
    public override fun postValue(newValue: Int?) {
        if (newValue != postedValue) {
            postedValue = newValue
            super.postValue(newValue)
        }
    }

}
