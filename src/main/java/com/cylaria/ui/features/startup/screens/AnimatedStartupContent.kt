/*
 * Lays out the startup screen in a full-size box with 16dp padding, and animates between the
 * detailed card and the compact bubble whenever `visible` flips. The stored values and callbacks
 * go straight into a StartupContentTransition, which draws whichever view matches the animation's
 * target state.
 */
package com.cylaria.ui.features.startup.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AnimatedStartupContent(
    private val modifier: Modifier,
    private val visible: Boolean,
    private val progress: Float,
    private val message: String,
    private val count: Int,
    private val total: Int,
    private val items: List<PluginInfo>,
    private val onClick: () -> Unit,
    private val onSkip: () -> Unit,
    private val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val boxModifier = modifier.fillMaxSize().padding(16.dp)
        Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
            // The alignment follows the current `visible` value. For example, true pins the
            // animated content to the bottom center, and false moves it to the top-end corner.
            val alignment = if (visible) Alignment.BottomCenter else Alignment.TopEnd
            // The content is keyed on `visible`. On each change, StartupContentTransition gets
            // AnimatedContent's own scope and the new target, so true shows the card and false
            // shows the bubble.
            AnimatedContent(
                targetState = visible,
                modifier = Modifier.align(alignment),
                label = ""
            ) { showCard ->
                StartupContentTransition(progress, count, total, message, items, onClick, onSkip, onSelect)(this, showCard)
            }
        }
    }
}
