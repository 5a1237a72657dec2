/*
 * Wraps a Compose state so that each real change of its value is also saved to DataStore under the
 * key folder_navigator_expanded_state.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

/**
 * 带 DataStore 持久化的 Compose 状态。
 * 值发生变化时会启动协程将新值持久化到 DataStore（键 folder_navigator_expanded_state）。
 * 构造参数：delegate（基础状态）、scope（协程作用域）、context（上下文）、serializer（序列化器）。
 */
class PersistedState2(
    private val delegate: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val serializer: KSerializer<Any?>
) : MutableState<Any?> {

    override var value: Any?
        get() = delegate.value
        set(v) {
            // Setting an equal value is ignored, so it neither triggers recomposition nor starts a
            // write.
            if (delegate.value != v) {
                delegate.value = v
                scope.launch(block = PreferenceWriter(context, v, "folder_navigator_expanded_state", serializer))
            }
        }

    override operator fun component1(): Any? = delegate.value
    /**
     * The setter goes through value, so updates made through destructuring are persisted too.
     */
    override operator fun component2(): (Any?) -> Unit = { value = it }
}
