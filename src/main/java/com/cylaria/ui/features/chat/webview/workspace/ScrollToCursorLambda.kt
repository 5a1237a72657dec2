/*
 * Scrolls a ScrollState to its maximum, but only after a text layout has been stored.
 */
package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScrollToCursorLambda(
    private val textLayoutResult: MutableState<TextLayoutResult?>,
    private val scrollState: ScrollState,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // No scrolling happens while the layout state is null.
        val layout = textLayoutResult.value ?: return
        val maxScroll = scrollState.maxValue
        // Scroll by the distance left between the current position and the maximum
        scrollState.scrollBy((maxScroll - scrollState.value).toFloat())
    }
}
