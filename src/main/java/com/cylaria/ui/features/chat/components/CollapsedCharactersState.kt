package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wrapper for saving collapsed characters state in background
 */
class CollapsedCharactersState(
    private val state: MutableState<Set<String>>,
    private val scope: CoroutineScope,
    private val context: Context
) : MutableState<Set<String>> by state {
    override var value: Set<String>
        get() = state.value
        set(value) {
            // Assigning an equal set changes nothing and starts no save, so repeated writes of the
            // same value cost nothing.
            if (state.value != value) {
                state.value = value
                // The save runs in the scope rather than in the setter, so the in-memory value
                // changes first. If the scope is cancelled, the save may not run.
                scope.launch {
                    PreferenceSaveCoroutine(context, value, "chat_history_collapsed_characters")
                }
            }
        }

    /**
     * Overridden together with component2 so that destructuring reads and writes through this
     * wrapper.
     */
    override fun component1(): Set<String> = state.value

    // The setter goes through this wrapper so that changes are saved too
    override fun component2(): (Set<String>) -> Unit = { value = it }
}
