/*
 * Suspend handler taking a scope and offset that does nothing.
 */
package com.cylaria.ui.main.layout

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

internal class NoOpOffsetLambda() {
    suspend fun invoke(scope: CoroutineScope, value: Offset) {
    // No-op
    }
}
