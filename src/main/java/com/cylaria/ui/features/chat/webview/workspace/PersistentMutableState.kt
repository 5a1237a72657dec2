/*
 * Wraps a MutableState so that each change is also saved to preferences under key. Setting an
 * equal value does nothing. A new value updates delegate first and then launches the save in
 * scope.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PersistentMutableState(
    val delegate: MutableState<Any?>,
    val scope: CoroutineScope,
    val context: Context,
    val key: String
) : MutableState<Any?> {

    override fun component1(): Any? {
        return delegate.value
    }

    override fun component2(): (Any?) -> Unit {
        // The destructured setter goes through value, so it saves too.
        return { value = it }
    }

    override var value: Any?
        get() = delegate.value
        set(newValue) {
            if (delegate.value != newValue) {
                delegate.value = newValue
                scope.launch { SavePreferenceLambda(context, newValue, key, null).invoke(this) }
            }
        }
}
