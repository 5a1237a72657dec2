/*
 * Chooses the startup view for an AnimatedContent target. True shows PluginDetailsCard with every
 * stored value and callback. False shows DraggableProgressBubble with only the progress, the
 * counts and onSkip.
 */
package com.cylaria.ui.features.startup.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key

class StartupContentTransition(
    private val progress: Float,
    private val count: Int,
    private val total: Int,
    private val title: String,
    private val items: List<PluginInfo>,
    private val onClick: () -> Unit,
    private val onSkip: () -> Unit,
    private val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, target: Boolean) {
        val showCard = target
        if (showCard) {
            // Each branch is wrapped in its own constant key, so the card and the bubble keep
            // separate composition identities and do not share remembered state across a switch.
            key(-1176084350) {
                PluginDetailsCard(progress, title, count, total, items, onClick, onSkip, onSelect)
            }
        } else {
            key(-1175684016) {
                // Only onSkip reaches the draggable bubble, as its click.
                DraggableProgressBubble(progress, count, total, onSkip, androidx.compose.ui.Modifier)
            }
        }
    }
}
