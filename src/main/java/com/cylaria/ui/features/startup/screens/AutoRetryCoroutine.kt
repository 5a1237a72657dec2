/*
 * Waits three seconds, then calls finish only if readyToFinish is true at that moment. Otherwise
 * it returns and does nothing further.
 */
package com.cylaria.ui.features.startup.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoRetryCoroutine(private val viewModel: StartupViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        if (viewModel.readyToFinish.value) {
            viewModel.finish()
        }
    }
}
