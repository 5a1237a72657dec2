/*
 * Snaps the reveal straight to full length when the typewriter is off; when it is on, the function
 * returns without touching the animation.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * If [enableTypewriter] is false, snap [revealAnim] to [targetLength].
 */
suspend fun typewriterRevealCoroutine(
    enableTypewriter: Boolean,
    revealAnim: Animatable<Float, AnimationVector1D>,
    targetLength: Int,
) {
    if (!enableTypewriter) {
        revealAnim.snapTo(targetLength.toFloat())
    }
}
