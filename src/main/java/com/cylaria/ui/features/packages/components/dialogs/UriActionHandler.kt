/*
 * Turns a kind number into a (Uri) -> Unit, so it can serve as the callback that receives a picked
 * document uri. Each call launches a new coroutine in scope and returns at once. The uri is
 * forwarded together with the shared states, context and onUpdateConfig to the import function
 * chosen by kind.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the import picked by [kind] for the chosen uri.
class UriActionHandler(
    private val scope: CoroutineScope,
    private val importExportManager: ImportExportManager,
    private val skillState: MutableState<Boolean>,
    private val configState: MutableState<String?>,
    private val context: Context,
    private val onUpdateConfig: (String) -> Unit,
    private val kind: Int,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // 0 imports skills and 1 imports MCP servers. Any other value, such as 2 or 5, imports
        // chats.
        when (kind) {
            0 -> {
                scope.launch { importSkillsAction(importExportManager, uri, skillState, configState, context, onUpdateConfig) }
            }
            1 -> {
                scope.launch { importMcpServersAction(importExportManager, uri, skillState, configState, context, onUpdateConfig) }
            }
            else -> {
                scope.launch { importChatsAction(importExportManager, uri, skillState, configState, context, onUpdateConfig) }
            }
        }
    }
}
