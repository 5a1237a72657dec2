/*
 * Moves a per-node typewriter animation toward the current target text length. The last target is
 * kept in lastLoggedTargetLength, where -1 means none yet, so a shrinking target is logged even
 * when the effect is off. When the effect is on, revealAnim snaps back if the target shrinks and
 * otherwise animates linearly up to it.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import com.cylaria.util.markdown.MarkdownNode
import kotlin.math.floor

internal object TypewriterReveal {
    suspend fun reveal(
        lastLoggedTargetLength: MutableState<Int>,
        targetLength: Int,
        nodeKey: String,
        enableTypewriter: Boolean,
        node: MarkdownNode,
        revealAnim: Animatable<Float, AnimationVector1D>,
    ) {
        val prev = lastLoggedTargetLength.value
        if (prev != -1 && targetLength < prev) {
            AppLog.w(
                "CanvasMarkdownRenderer",
                "[md-typewriter] nodeKey=$nodeKey targetLength decreased $prev -> " +
                    "$targetLength enableTypewriter=$enableTypewriter type=${node.type.name} " +
                    "children=${node.children.size}",
            )
        }
        lastLoggedTargetLength.value = targetLength
        if (!enableTypewriter) return

        // A zero or negative target is logged and otherwise ignored, so revealAnim keeps its
        // current value.
        if (targetLength <= 0) {
            AppLog.w(
                "CanvasMarkdownRenderer",
                "[md-typewriter] nodeKey=$nodeKey targetLength<=0 enableTypewriter=true " +
                    "type=${node.type.name} children=${node.children.size}",
            )
            return
        }

        val current = revealAnim.value
        if (targetLength < current) {
            AppLog.w(
                "CanvasMarkdownRenderer",
                "[md-typewriter] nodeKey=$nodeKey snap backward current=${current.toInt()} targetLength=$targetLength type=${node.type.name}",
            )
            revealAnim.snapTo(targetLength.toFloat())
            return
        }

        // For example, current 7.6 and target 12 give a delta of 5 and a 200 ms animation, while
        // current 12.0 and target 12 give 0 and return early.
        val delta = (targetLength - floor(current).toInt()).coerceAtLeast(0)
        if (delta <= 0) return

        val durationMs = 200
        val spec = tween<Float>(durationMillis = durationMs, easing = LinearEasing)
        // The duration is fixed, so a larger jump is revealed faster; the call suspends until the
        // animation finishes or is interrupted.
        revealAnim.animateTo(targetLength.toFloat(), animationSpec = spec)
    }
}
