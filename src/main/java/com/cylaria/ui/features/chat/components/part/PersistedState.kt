/*
 * Wraps a Compose MutableState so reads come from the wrapped state and each change to a different
 * value is also saved through PreferenceWriter in a coroutine.
 */
package com.cylaria.ui.features.chat.components.part

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PersistedState(
    private val state: MutableState<Any>,
    private val scope: CoroutineScope,
    private val context: Context
) : MutableState<Any> {
    override var value: Any
        get() = state.value
        set(newValue) {
            // Equal assignments are skipped, so repeated sets launch no extra writes.
            if (state.value != newValue) {
                state.value = newValue
                scope.launch {
                    PreferenceWriter(context, newValue, "expand_thinking_process_default", null).write()
                }
            }
        }

    override fun component1(): Any = state.value
    /**
     * The setter goes through value, so destructured writes are saved too.
     */
    override fun component2(): (Any) -> Unit = { value = it }
}
