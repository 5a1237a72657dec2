/*
 * Ignores the given scope and runs a block built from the cursor animation inside a fresh
 * coroutineScope. That call suspends until the block and any children it starts have finished.
 */
package androidx.compose.foundation.text

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// Runs the cursor animation's block in its own coroutine scope.
class o1_2(
    private val cursorAnimation: androidx.compose.foundation.text.input.internal.l_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(
            androidx.compose.foundation.text.input.internal.k_2(cursorAnimation, null)
                as suspend CoroutineScope.() -> Unit
        )
    }
}
