/*
 * Publishes, as a LiveData Boolean, whether the device has a connected network. onActive posts the
 * current state from activeNetworkInfo and then listens for changes in one of three ways chosen by
 * API level: a default-network callback from API 24, a request-based callback for cellular, Wi-Fi
 * and Ethernet on 21 to 23, and a connectivity broadcast before 21. onInactive removes whichever
 * was registered, using the callback kept in networkCallBack, so it depends on LiveData having
 * called onActive first.
 */
package com.dortano.carkcember

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData

@Suppress("DEPRECATION")
class NetworkConnection(private val context: Context): LiveData<Boolean>() {
    private var connectivityManager : ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Used only below API 21. Every connectivity broadcast re-reads the active network.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateConnection()

        }
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun connectivityManagerCallBack(): ConnectivityManager.NetworkCallback {
        networkCallBack = object : ConnectivityManager.NetworkCallback() {

            override fun onLost(network: Network) {
                super.onLost(network)
                // postValue is used because network callbacks arrive off the main thread. Another
                // connected network, e.g. cellular when Wi-Fi drops, keeps the connection.
                postValue(connectivityManager.allNetworks.any {
                    it != network && connectivityManager.getNetworkInfo(it)?.isConnected == true
                })

            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postValue(true)
            }
        }
        return networkCallBack

    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private lateinit var networkCallBack: ConnectivityManager.NetworkCallback

    override fun onActive() {
        super.onActive()
        updateConnection()
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallBack())
        }
        else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            lollipopNetworkRequest()

        }
        else{
            context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

    }
    override fun onInactive() {
        super.onInactive()
        // This check mirrors onActive: from API 21 both branches register a callback, so a single
        // unregister covers either of them.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            connectivityManager.unregisterNetworkCallback(networkCallBack)
        }
        else{
            context.unregisterReceiver(networkReceiver)

        }

    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun lollipopNetworkRequest() {
        // Requests any network that uses one of these three transports, so a callback fires when
        // any of them becomes available or is lost.
        val requestBuilder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)

        connectivityManager.registerNetworkCallback(requestBuilder.build(), connectivityManagerCallBack())
    }
    private fun updateConnection() {
        // When there is no active network, false is posted.
        val activeNetwork:NetworkInfo? = connectivityManager.activeNetworkInfo
        postValue(activeNetwork?.isConnected == true)
    }



}
