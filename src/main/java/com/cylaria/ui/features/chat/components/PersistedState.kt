/*
 * Wraps a Compose MutableState so that reads come straight from it, while each actual change is
 * also saved to preferences under the key in a coroutine on the given scope.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PersistedState<T>(
    val state: MutableState<T>,
    val scope: CoroutineScope,
    val context: Context,
    val key: String
) : MutableState<T> {
    override var value: T
        get() = state.value
        set(newValue) {
            // Assigning an equal value skips both the state update and the save.
            if (state.value != newValue) {
                state.value = newValue
                scope.launch {
                    savePreferenceValue(context, newValue, key)
                }
            }
        }

    override fun component1(): T = state.value

    /**
     * The setter writes through value, so destructured writes are saved too.
     */
    override fun component2(): (T) -> Unit = { value = it }
}
