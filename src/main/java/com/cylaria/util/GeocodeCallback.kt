/*
 * Connects the API 33 geocoder listener to a suspended coroutine: results resume it, and an error
 * resumes it with an empty list, so the caller uses coordinate bounds instead.
 */
package com.cylaria.util

import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GeocodeCallback(
    val continuation: CancellableContinuation<List<Address>>
) : Geocoder.GeocodeListener {

    override fun onGeocode(results: List<Address>) {
            continuation.resume(results)
    }

    override fun onError(errorMessage: String?) {
        AppLog.w("LocationUtils", "Geocoder error: $errorMessage")
        continuation.resume(emptyList())
    }
}
