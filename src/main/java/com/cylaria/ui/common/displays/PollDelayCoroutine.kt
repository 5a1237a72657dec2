package com.cylaria.ui.common.displays

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Suspends in 500 ms steps without end; it only stops when its coroutine is cancelled.
 */
internal class PollDelayCoroutine() : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    while (true) {
      // Cancellation surfaces at this delay, which is the loop's only exit.
      delay(500L)
    }
  }
}
