package composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Hands a row content to LazyListScope.items as the item lambda, as the compiler's restartable
 * composable lambda does; [tracked] and [key] are that lambda's tracking flag and group key.
 */
fun RestartableLambda(
    content: @Composable (LazyItemScope, Int) -> Unit,
    tracked: Boolean,
    key: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index -> content(this, index) }
