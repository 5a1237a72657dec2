package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Effect handler for automatic expand/collapse behavior */
class AutoExpandEffect(
    private val shouldAutoExpand: Boolean,
    private val userOverride: MutableState<Boolean?>,
    private val expanded: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null override means the user never toggled; once they do, expanded is left to their
     * choice.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Only auto-change if the user hasn't manually overridden the state
        if (userOverride.value == null) {
            // Auto-expand/collapse
            expanded.value = shouldAutoExpand
        }
    }
}
