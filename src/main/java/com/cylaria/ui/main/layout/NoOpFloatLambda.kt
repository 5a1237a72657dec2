/*
 * Suspend handler that ignores its scope and velocity, doing nothing.
 */
package com.cylaria.ui.main.layout

import kotlinx.coroutines.CoroutineScope

internal class NoOpFloatLambda() {
    suspend fun invoke(scope: CoroutineScope, velocity: Float) {
    // No-op
    }
}
