package com.cylaria.util

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import kotlinx.coroutines.CancellableContinuation

/**
 * Receives exactly one location callback: delivers the [Location] or an exception on first [onProviderDisabled], then removes updates.
 *
 * @property locationManager Used to remove updates after first result or provider disabled.
 * @property continuation Coroutine resumed once with the location or with [RuntimeException].
 */
internal class SingleLocationListener(
    private val locationManager: LocationManager,
    private val continuation: CancellableContinuation<Any?>
) : LocationListener {

    /**
     * Handles location update: removes updates and resumes with [location].
     *
     * @param location The received location.
     */
    override fun onLocationChanged(location: Location) {
        // Unregisters first so no later fix reaches this listener; the continuation may be resumed
        // only once.
        locationManager.removeUpdates(this)
        continuation.resumeWith(Result.success(location))
    }

    /**
     * Handles provider disabled: removes updates and resumes with [RuntimeException].
     *
     * @param provider The provider that was disabled.
     */
    override fun onProviderDisabled(provider: String) {
        // Same order as for a location: updates stop before the coroutine sees the failure.
        locationManager.removeUpdates(this)
        // The failure message carries the provider name.
        continuation.resumeWith(Result.failure(RuntimeException("Provider $provider disabled")))
    }
}
