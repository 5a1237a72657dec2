/*
 * After a 100 ms pause, navigates away from startup only if canNavigate is true.
 */
package com.cylaria.ui.features.startup.screens

import kotlinx.coroutines.delay

internal class StartupCompletionDelay(
    private val viewModel: StartupViewModel
) {
    suspend operator fun invoke() {
        delay(100)
        if (viewModel.canNavigate.value) {
            viewModel.navigate()
        }
    }
}
