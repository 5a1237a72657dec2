/*
 * Polls connectivity every ten seconds without end. On each pass it writes whether the active
 * network qualifies into one state and the network type from `networkTypeOf` into the other.
 * Callers see changes only at the next poll.
 */
package com.cylaria.ui.main

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import system.networkTypeOf

class NetworkStatusMonitor(
    private val context: Context,
    private val isNetworkAvailable: MutableState<Boolean>,
    private val networkTypeState: MutableState<String>,
) {
    suspend fun run() {
        // The loop has no exit condition and ends only when the coroutine is cancelled, which
        // `delay` checks.
        while (true) {
            val connectivityManager =
                context.getSystemService("connectivity") as ConnectivityManager
            // If there is no active network, or it has no capabilities, `available` stays false.
            var available = false
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // Needs capability 12 and at least one of transports 1, 0 or 3. A network that has
                // only other transports counts as unavailable.
                if (
                    capabilities != null &&
                    capabilities.hasCapability(12) &&
                    (
                        capabilities.hasTransport(1) ||
                            capabilities.hasTransport(0) ||
                            capabilities.hasTransport(3)
                        )
                ) {
                    available = true
                }
            }
            isNetworkAvailable.value = available
            // Updated on every pass, whether or not the network qualified.
            networkTypeState.value = networkTypeOf(context)
            kotlinx.coroutines.delay(10000)
        }
    }
}
