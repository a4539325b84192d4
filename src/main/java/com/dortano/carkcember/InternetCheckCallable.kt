package com.dortano.carkcember

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Callable

/**
 * Blocking check, so it must run off the main thread.
 */
internal object InternetCheckCallable : Callable<Boolean> {
    override fun call(): Boolean {
        // Connectivity probe: a TCP connect to a public DNS server within 1.5 s
        try {
            val socket = Socket()
            socket.connect(InetSocketAddress("8.8.8.8", 53), 1500)
            socket.close()
            // Any IOException, including a timeout, yields false rather than propagating.
            return true
        } catch (e: IOException) {}
        return false
    }
}
