/*
 * Wraps a MutableState so that each change of value is also written to preferences under key.
 * Reads go straight to the delegate, and the destructuring functions route through the same value
 * property.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PersistentKeyedState(
    delegate: MutableState<Any?>,
    scope: CoroutineScope,
    context: Context,
    key: String,
) : MutableState<Any?> {
    private val delegate: MutableState<Any?> = delegate
    private val scope: CoroutineScope = scope
    private val context: Context = context
    private val key: String = key

    override var value: Any?
        get() = delegate.value
        set(newValue) {
            // Values equal by equals skip both the update and the write.
            if (delegate.value != newValue) {
                delegate.value = newValue
                scope.launch(
                    block = PreferenceWriteCoroutine(context, newValue, key, null),
                )
            }
        }

    override fun component1(): Any? = value

    override fun component2(): (Any?) -> Unit = { value = it }
}
