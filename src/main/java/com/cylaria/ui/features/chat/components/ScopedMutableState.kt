/*
 * Wraps a MutableState so that assigning a different value also launches a PersistStateJob in the
 * given scope, with the context, new value and key. Assigning a value equal to the current one
 * does nothing, so unchanged writes never start persistence.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopedMutableState(
    private val valueState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val key: String,
) : MutableState<Any?> {

    override var value: Any?
        get() = valueState.value
        set(value) {
            if (this.valueState.value != value) {
                this.valueState.value = value
                this.scope.launch {
                    PersistStateJob(context, value, key, null).invoke(this)
                }
            }
        }

    override fun component1(): Any? = value

    override fun component2(): (Any?) -> Unit = { value = it }
}
