/*
 * Suspends the calling coroutine for limitedDuration milliseconds each time it is invoked.
 */
package com.cylaria.core.tools

import kotlinx.coroutines.delay

class LimitedDelay(private val limitedDuration: Int) {
    suspend operator fun invoke() {
        delay(limitedDuration.toLong())
    }
}
