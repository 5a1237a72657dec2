package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wrapper around [MutableState] that also persists each changed value to DataStore.
 */
internal class PersistingState(
    private val state: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val key: String,
) : MutableState<Any?> by state {
    override var value: Any?
        get() = state.value
        set(v) {
            // Only a changed value is stored and saved. Setting an equal value launches no write.
            if (state.value != v) {
                state.value = v
                // The in-memory value changes at once, but the save runs later in scope, so
                // cancelling the scope can drop it.
                scope.launch {
                    SaveSerializedPreference(context, v, key, null)
                }
            }
        }

    // Setter goes through this wrapper so destructured writes are persisted too.
    override fun component2(): (Any?) -> Unit = { value = it }
}
