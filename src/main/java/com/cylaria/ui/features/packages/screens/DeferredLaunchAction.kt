/*
 * Acts as a no-argument callback that reads the current id from valueState and, when it is
 * non-null, launches a coroutine in scope to run one of two plugin config actions, chosen by kind.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.mcp.McpLocalServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeferredLaunchAction(
    val valueState: MutableState<String?>,
    val scope: CoroutineScope,
    val repository: McpLocalServer,
    val context: Context,
    val stateHolder: MutableState<String>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 runs SavePluginConfigAction2 and passes it the launched coroutine's own
            // scope, and every other kind runs SavePluginConfigAction. A null id launches nothing.
            0 -> valueState.value?.let { id ->
                scope.launch { SavePluginConfigAction2(repository, id, context, stateHolder).invoke(this) }
            }

            else -> valueState.value?.let { id ->
                scope.launch { SavePluginConfigAction(repository, id, context, stateHolder).invoke() }
            }
        }
    }
}
