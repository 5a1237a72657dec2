package com.cylaria.ui.features.startup.screens

import androidx.compose.runtime.m

/**
 * Content of the animated switch. The same progress, count and total reach both branches; title,
 * items, onClick and onSelect are used only when the card is shown.
 */
class StartupContentTransition(
    private val progress: Float,
    private val count: Int,
    private val total: Int,
    private val title: String,
    private val items: List<String>,
    private val onClick: qi.a_2,
    private val onSkip: qi.a_2,
    private val onSelect: qi.k_2
) : qi.p_2 {
    override fun invoke(scope: Any?, target: Any?, composerArg: Any?, changed: Any?): Any {
        scope as androidx.compose.animation.q_2
        val showCard = target as Boolean
        val composer = composerArg as m
        changed as Int
        if (showCard) {
            val composerImpl = composer as androidx.compose.runtime.q_2
            // Each branch opens its own group with a different key, so the card and the toggle
            // section never share remembered state.
            composerImpl.Y(-1176084350)
            PluginMessageCard(progress, title, count, total, items, onClick, onSkip, onSelect, composerImpl, 0)
            composerImpl.r(false)
        } else {
            val composerImpl = composer as androidx.compose.runtime.q_2
            composerImpl.Y(-1175684016)
            // Only onSkip reaches the toggle section; the null argument is passed as it stands.
            PluginToggleSection(progress, count, total, onSkip, null, composerImpl, 0)
            composerImpl.r(false)
        }
        return Unit
    }
}
