/*
 * Keeps a LiveData in step with the device's network while it has active observers. onActive has
 * the subclass publish a current reading first, then registers the subclass's callback, and
 * onInactive unregisters that same callback.
 */
package locket.live.core.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

abstract class ConnectionLiveData<T>(val context: Context) : LiveData<T>() {

    /**
     * Set only inside createNetworkCallback, and onInactive reads it, so an implementation that
     * does not assign it makes onInactive throw on the uninitialized lateinit.
     */
    lateinit var connectivityManagerCallback: NetworkCallback
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Used only below Android N, where it limits callbacks to cellular and Wi-Fi networks.
     */
    val requestBuilder: NetworkRequest.Builder = NetworkRequest.Builder().addTransportType(
        NetworkCapabilities.TRANSPORT_CELLULAR
    ).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

    public final override fun onActive() {
        super.onActive()
        loadCurrentValue()
        // From Android N the system default network is followed; a RuntimeException from
        // registering is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) try {
            connectivityManager.registerDefaultNetworkCallback(createNetworkCallback())
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        else {
            val networkRequestBuilder = requestBuilder
            connectivityManager.registerNetworkCallback(
                networkRequestBuilder.build(), createNetworkCallback()
            )
        }
    }

    public final override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    abstract fun loadCurrentValue()

    abstract fun createNetworkCallback(): NetworkCallback

}
