package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState

/** What the tool and thinking blocks of a message ask about their own state. */
object AgentRepository {
    /** Whether the block is open. */
    fun isExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value
}
