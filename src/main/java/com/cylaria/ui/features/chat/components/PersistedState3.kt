/*
 * Wraps a Compose MutableState so that each real change is also persisted: setting a different
 * value writes the delegate and launches a PreferenceSaver under the collapsed-groups key, while
 * setting an equal value does nothing.
 */
package com.cylaria.ui.features.chat.components

import adapters.FunctionAdapter
import android.content.Context
import kotlinx.coroutines.launch

class PersistedState3<T>(val delegate: androidx.compose.runtime.MutableState<T>, val scope: kotlinx.coroutines.CoroutineScope, val context: Context) : androidx.compose.runtime.MutableState<T> {
    override var value: T
        get() = delegate.value
        set(value) {
            if (delegate.value != value) {
                delegate.value = value
                scope.launch(block = PreferenceSaver(context, value, "chat_history_collapsed_groups", null, null))
            }
        }
    override fun component1(): T = delegate.value
    override fun component2(): (T) -> Unit = FunctionAdapter(9, this)
}
