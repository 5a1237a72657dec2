package app.support

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.cylaria.ui.features.startup.components.ProgressAnimationEffect

/**
 * A rounded progress bar whose fill moves to each new [progress] in [intermediateSteps] eased
 * steps of [stepDuration] ms ([ProgressAnimationEffect]); the first value is shown at once.
 */
@Composable
fun SmoothProgressBar(
    progress: Float,
    modifier: Modifier,
    height: Dp,
    trackColor: Color,
    indicatorColor: Color,
    intermediateSteps: Int,
    stepDuration: Int,
    minProgressDelta: Float
) {
    val clampedProgress = rememberUpdatedState(progress.coerceIn(0f, 1f))
    val animatedProgress = remember { Animatable(0f) }
    val isFirstRender = remember { mutableStateOf(true) }
    val lastTargetProgress = remember { mutableFloatStateOf(0f) }
    LaunchedEffect(clampedProgress.value) {
        ProgressAnimationEffect(
            animatedProgress, minProgressDelta, stepDuration, isFirstRender, clampedProgress, lastTargetProgress, intermediateSteps
        ).animate()
    }
    val shape = RoundedCornerShape(height / 2)
    Box(modifier.height(height).clip(shape).background(trackColor)) {
        Box(Modifier.fillMaxHeight().fillMaxWidth(animatedProgress.value).clip(shape).background(indicatorColor))
    }
}
