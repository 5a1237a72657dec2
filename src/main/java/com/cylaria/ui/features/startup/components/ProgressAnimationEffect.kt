/*
 * Drives a progress Animatable toward the current clamped progress. It keeps the last reached
 * target in shared state so each call starts from where the previous one ended. The first call
 * snaps, small changes get one eased tween, and larger jumps are split into cubic-eased waypoints
 * animated one after another.
 */
package com.cylaria.ui.features.startup.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

// Animation effect for progress bar
class ProgressAnimationEffect(
    private val animatedProgress: Animatable<Float, AnimationVector1D>,
    private val minProgressDelta: Float,
    private val stepDuration: Int,
    private val isFirstRender: MutableState<Boolean>,
    private val clampedProgress: State<Float>,
    private val lastTargetProgress: MutableFloatState,
    private val intermediateSteps: Int
) {
    suspend fun animate() {
        // On the first call the bar jumps straight to the value and records it, giving later calls
        // a starting target.
        if (isFirstRender.value) {
            animatedProgress.snapTo(clampedProgress.value)
            lastTargetProgress.floatValue = clampedProgress.value
            isFirstRender.value = false
            return
        }
        val delta = clampedProgress.value - lastTargetProgress.floatValue
        // Changes below minProgressDelta skip the waypoints and run one tween twice the step
        // duration.
        if (abs(delta) < minProgressDelta) {
            animatedProgress.animateTo(
                clampedProgress.value,
                tween(
                    stepDuration * 2,
                    easing = FastOutSlowInEasing
                )
            )
            lastTargetProgress.floatValue = clampedProgress.value
            return
        }
        // With intermediateSteps at 1 or less, only the end value is used as a waypoint.
        val steps = withContext(Dispatchers.Default) {
            val start = lastTargetProgress.floatValue
            val end = clampedProgress.value
            if (intermediateSteps <= 1) {
                listOf(end)
            } else {
                // For 4 steps from 0 to 1, t is 0.25, 0.5, 0.75 and 1, so the targets are 0.0625,
                // 0.5, 0.9375 and 1.
                List(intermediateSteps) { step ->
                    val t = (step + 1).toFloat() / intermediateSteps
                    // Cubic ease-in-out
                    val eased = when {
                        t < 0.5f -> 4 * t * t * t
                        else -> {
                            val shifted = t * 2 - 2
                            shifted * shifted * shifted * 0.5f + 1
                        }
                    }
                    (end - start) * eased + start
                }
            }
        }
        // Each animateTo suspends until it finishes, so waypoints play in order, each linear over
        // stepDuration.
        steps.forEach { step ->
            animatedProgress.animateTo(
                step,
                tween(
                    stepDuration,
                    easing = LinearEasing
                )
            )
        }
        // Reached only after every waypoint finishes, so a cancelled run keeps the previous
        // target.
        lastTargetProgress.floatValue = clampedProgress.value
    }
}
