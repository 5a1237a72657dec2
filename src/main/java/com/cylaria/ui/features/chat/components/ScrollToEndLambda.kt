/*
 * Suspend function object that jumps the given ScrollState straight to its current maximum offset,
 * without animating.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class ScrollToEndLambda(
    private val scrollState: ScrollState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.scrollTo(scrollState.maxValue)
    }
}
