/*
 * Wraps a MutableState so that every real change to its value is also written out under key on a
 * coroutine in the given scope.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.util.UriSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PersistedMutableState(
    private val delegate: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val key: String,
) : MutableState<Any?> by delegate {
    override var value: Any?
        get() = delegate.value
        set(newValue) {
            // Assigning an equal value does nothing, so repeated writes of the same value neither
            // notify readers nor launch persistence.
            if (delegate.value != newValue) {
                delegate.value = newValue
                // Persist the changed value under [key] in the background.
                val persister = UriSerializer.INSTANCE
                val ctx = context
                val dispatcherKey = key
                scope.launch { PersistValueTask(ctx, newValue, dispatcherKey, persister).invoke(this) }
            }
        }

    override operator fun component1(): Any? = delegate.value

    /**
     * The destructured setter goes through value, so it also persists changes and skips equal
     * ones.
     */
    override operator fun component2(): (Any?) -> Unit = { newValue -> value = newValue }
}
