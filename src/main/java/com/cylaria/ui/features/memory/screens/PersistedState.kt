/*
 * Wraps a MutableState so that reads pass straight through, and each assignment that changes the
 * value updates the delegate at once. It then launches a coroutine write that carries the new
 * value, the preference key and the optional serializer.
 */
package com.cylaria.ui.features.memory.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

/** Mutable state that stores every changed value under the folder navigator key. */
class PersistedState(
    val delegate: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context,
    val serializer: KSerializer<Any?>?,
) : MutableState<Any?> {

    override var value: Any?
        get() = delegate.value
        set(value) {
            // Equal values are ignored, so re-assigning the same state triggers no write.
            if (delegate.value != value) {
                delegate.value = value
                scope.launch(block = PreferenceWriteAction(context, value, "folder_navigator_expanded_state", serializer))
            }
        }

    override fun component1(): Any? = delegate.value

    /**
     * The destructured setter assigns through value, so it persists changes too.
     */
    override fun component2(): (Any?) -> Unit = { value = it }
}
