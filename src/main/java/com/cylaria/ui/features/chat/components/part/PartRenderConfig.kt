package com.cylaria.ui.features.chat.components.part

/** What a message's parts show: thinking blocks, tool details, and whether they react to taps. */
data class PartRenderConfig(val showThinking: Boolean, val showToolDetails: Boolean, val interactive: Boolean)

/** Whether thinking blocks are drawn. */
data class ThinkingDisplayConfig(val showThinking: Boolean)
