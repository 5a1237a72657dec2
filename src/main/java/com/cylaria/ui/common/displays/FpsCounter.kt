package com.cylaria.ui.common.displays

import android.view.Choreographer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The frame-rate badge (display setting "show FPS counter"): counts frames through
 * [FrameRateCounter] while shown and colors the rate by [StatusColorProvider].
 */
@Composable
fun FpsCounter(modifier: Modifier = Modifier) {
    val lastFrameTime = remember { mutableStateOf(0L) }
    val frameCount = remember { mutableStateOf(0) }
    val fps = remember { mutableStateOf(0) }
    DisposableEffect(Unit) {
        val fpsCounter = FrameRateCounter(lastFrameTime, frameCount, fps)
        Choreographer.getInstance().postFrameCallback(fpsCounter)
        FrameCallbackDisposable(fpsCounter)
    }
    val color by remember { derivedStateOf(StatusColorProvider(fps)) }
    Text(
        text = "FPS: ${fps.value}",
        color = color,
        fontSize = 12.sp,
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
