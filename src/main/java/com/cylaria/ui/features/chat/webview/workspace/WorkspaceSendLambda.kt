/*
 * Groups three click handlers in one () -> Unit class, with the branch field choosing the path.
 * The ten-parameter constructor takes the branch from its caller. Branches 0 and 1 read text from
 * target and launch a CreateFileAction in the given scope, passing false or true as its third
 * argument, then clear the reset flag and the text. The view constructor fixes branch 2, which
 * passes the view, an ObjectRef, the flag and six states straight to applySystemBarStyle. Fields
 * are loosely typed, and each branch casts them back to what its constructor stored.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cylaria.core.tools.ToolHandler
import com.cylaria.ui.theme.applySystemBarStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback shared by several workspace actions.
 *
 * Branches 0 and 1 send the entered text through [CreateFileAction] (differing only in the flag
 * passed to it) and clear the input; branch 2 applies the system bar style.
 */
class WorkspaceSendLambda private constructor(
    val branch: Int,
    val target: Any,
    val textState: Any,
    val enabled: Boolean,
    val sendingState: State<*>,
    val scopeState: State<*>,
    val errorState: State<*>,
    val resetState: State<*>,
    val scope: Any,
    val tools: Any
) : () -> Unit {

    /**
     * Stores the ObjectRef in textState and the last two states in scope and tools, and branch 2
     * reads them back from those fields.
     */
    constructor(
        view: View,
        ref: kotlin.jvm.internal.Ref.ObjectRef<*>,
        enabled: Boolean,
        sendingState: MutableState<*>,
        scopeState: MutableState<*>,
        errorState: MutableState<*>,
        resetState: MutableState<*>,
        scope: MutableState<*>,
        tools: MutableState<*>
    ) : this(2, view, ref, enabled, sendingState, scopeState, errorState, resetState, scope, tools)

    /**
     * Callers are expected to pass 0 or 1. Any other branch reaches the else path, which requires
     * target to be a View and textState to be an ObjectRef.
     */
    constructor(
        target: MutableState<*>,
        scope: CoroutineScope,
        enabled: Boolean,
        tools: ToolHandler,
        textState: MutableState<*>,
        sendingState: MutableState<*>,
        scopeState: MutableState<*>,
        errorState: MutableState<*>,
        resetState: MutableState<*>,
        branch: Int
    ) : this(branch, target, textState, enabled, sendingState, scopeState, errorState, resetState, scope, tools)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.branch) {
            0 -> {
                val text = this.target as MutableState<String>
                val coroutineScope = this.scope as CoroutineScope
                val toolHandler = this.tools as ToolHandler
                val textHolder = this.textState as MutableState<Any?>
                val sending = this.sendingState as MutableState<Any?>
                val scopeHolder = this.scopeState as MutableState<Any?>
                val error = this.errorState as MutableState<Any?>
                val reset = this.resetState as MutableState<Any?>
                // Empty text does nothing: no coroutine starts and every state keeps its value.
                if (text.value.length > 0) {
                    val name = text.value
                    // The text is copied into name before it is cleared, so the action still
                    // receives a value such as "notes.md" even though text becomes "" right after.
                    coroutineScope.launch(block = CreateFileAction(this.enabled, name, false, toolHandler, textHolder, sending, scopeHolder, coroutineScope, error))
                    // reset and text are cleared immediately, without waiting for CreateFileAction
                    // to finish.
                    reset.value = false
                    text.value = ""
                }
            }

            1 -> {
                val text = this.target as MutableState<String>
                val coroutineScope = this.scope as CoroutineScope
                val toolHandler = this.tools as ToolHandler
                val textHolder = this.textState as MutableState<Any?>
                val sending = this.sendingState as MutableState<Any?>
                val scopeHolder = this.scopeState as MutableState<Any?>
                val error = this.errorState as MutableState<Any?>
                val reset = this.resetState as MutableState<Any?>
                if (text.value.length > 0) {
                    val name = text.value
                    // Same steps as branch 0, except that the third CreateFileAction argument is
                    // true.
                    coroutineScope.launch(block = CreateFileAction(this.enabled, name, true, toolHandler, textHolder, sending, scopeHolder, coroutineScope, error))
                    reset.value = false
                    text.value = ""
                }
            }

            else -> {
                val view = this.target as View
                val ref = this.textState as kotlin.jvm.internal.Ref.ObjectRef<*>
                // In branch 2, scope and tools hold the two extra states from the view constructor
                // rather than a CoroutineScope and a ToolHandler.
                val first = this.scope as State<*>
                val second = this.tools as State<*>
                applySystemBarStyle(view, ref, this.enabled, this.sendingState, this.scopeState, this.errorState, this.resetState, first, second)
            }
        }
    }
}
