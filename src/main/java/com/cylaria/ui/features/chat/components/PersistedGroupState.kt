/*
 * Wraps a Compose MutableState so that reads pass straight through to it, and each write of a
 * different value is also handed to PreferenceSaver under the key has_long_pressed_group, launched
 * in the given scope.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import adapters.FunctionAdapter
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PersistedGroupState(
    val state: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context,
) : MutableState<Any?> {
    override var value: Any?
        get() = state.value
        set(value) {
            // Writing the current value again, for example true over true, does nothing: the state
            // is not updated and nothing is saved.
            if (state.value != value) {
                state.value = value
                // Only a real change gets saved, in the background
                scope.launch(
                    block = PreferenceSaver(
                        context,
                        value,
                        "has_long_pressed_group",
                        null,
                        null
                    )
                )
            }
        }

    override fun component1(): Any? {
        return state.value
    }

    override fun component2(): (Any?) -> Unit {
        return FunctionAdapter(11, this)
    }
}
