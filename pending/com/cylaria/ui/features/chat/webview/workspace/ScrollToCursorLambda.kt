package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.r2_2
import androidx.compose.runtime.f1_2
import kotlinx.coroutines.CoroutineScope

class ScrollToCursorLambda(
    private val textLayoutResult: f1_2<v1.g0?>,
    private val scrollState: r2_2,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Nothing scrolls until a text layout exists, though the layout does not affect the
        // distance.
        val layout = textLayoutResult.value ?: return
        val maxScroll = scrollState.d.m()
        // Scroll by the distance left between the current position and the maximum
        androidx.compose.foundation.gestures.e1_2.i(scrollState, maxScroll - scrollState.a.m())
    }
}
