package com.cylaria.ui.common.markdown

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/** After 16 ms, marks every listed node that has an animation state as animated. */
internal class DelayedNodeAnimation(
    private val keysToAnimate: List<String>,
    private val nodeAnimationStates: MutableMap<String, Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(
        p1: CoroutineScope
    ) {
        // Only keys already present in the map are set to true. Missing keys are never added, and
        // unlisted keys keep their value.
        delay(16.milliseconds)
        for (key in keysToAnimate) {
            if (nodeAnimationStates.containsKey(key)) {
                nodeAnimationStates[key] = true
            }
        }
    }
}
