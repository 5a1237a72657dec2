/*
 * Decides whether a Location lies in mainland China, first by reverse geocoding one address and
 * reading its country code. If the geocoder gives no address, it falls back to a
 * latitude/longitude box that cuts out Taiwan, Hong Kong and Macau. From API 33 on, the lookup
 * suspends until GeocodeCallback resumes it; before that, the blocking geocoder call runs on the
 * caller's thread.
 */
package com.cylaria.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resumeWithException

class CountryCodeCheck (
    private val context: Context,
    private val location: Location
) {
    /**
     * Whether the location is in mainland China, by reverse geocoding or, failing that, by coordinate bounds.
     * Uses the listener-based geocoder API from Android 13 on.
     */
    suspend fun isInChina(): Boolean {
        try {
            val addresses = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Suspends until GeocodeCallback resumes with the results, or with an empty list
                // on error.
                suspendCancellableCoroutine<List<Address>> { continuation ->
                    try {
                        Geocoder(context, Locale.getDefault()).getFromLocation(
                            location.latitude,
                            location.longitude,
                            1,
                            GeocodeCallback(continuation)
                        )
                    } catch (e: Exception) {
                        // A synchronous failure resumes with the exception, which the outer catch
                        // turns into false.
                        continuation.resumeWithException(e)
                    }
                }
            } else {
                // The blocking call may return null, which is why the check below uses
                // isNullOrEmpty.
                Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
            }

            if (!addresses.isNullOrEmpty()) {
                val countryCode = addresses[0].countryCode
                AppLog.d("LocationUtils", "Detected country code: $countryCode")

                // Only the first address is used; a null country code compares unequal and gives
                // false.
                return "CN".equals(countryCode, ignoreCase = true)
            }

            // No geocoder result: fall back to a bounding box
            val flag = location.latitude in 18.0..54.0 &&
                    location.longitude in 73.0..135.0

            // Taiwan
            val isTaiwan = location.latitude in 20.5..25.6 &&
                    location.longitude in 119.3..122.0

            // Hong Kong
            val isHongKong = location.latitude in 22.1..22.6 &&
                    location.longitude in 113.8..114.4

            // Macau
            val isMacau = location.latitude in 22.08..22.23 &&
                    location.longitude in 113.52..113.65

            // Example: lat 22.3, lon 114.2 lies in the main box but also in the Hong Kong box, so
            // the result is false.
            val result = flag && !isTaiwan && !isHongKong && !isMacau
            if (!result) {
                AppLog.w(
                    "LocationUtils",
                    "Coordinates outside CN bounds; lat=${location.latitude}, lon=${location.longitude}"
                )
            }

            return result
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the caller propagates instead of being reported as
            // false.
            throw e
        } catch (e: Exception) {
            // Any other failure returns false without trying the coordinate fallback.
            AppLog.e("LocationUtils", "Geocoder failed", e)
            return false
        }
    }
}
