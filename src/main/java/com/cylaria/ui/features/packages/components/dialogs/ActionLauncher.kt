/*
 * Turns a kind number into a () -> Unit that can be passed wherever a plain click handler is
 * expected. Each call starts a new coroutine in scope and returns at once without waiting for the
 * export. Every branch forwards the same manager, states, context and onUpdateConfig, so only the
 * chosen export function differs.
 */
package com.cylaria.ui.features.packages.components.dialogs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the export picked by [kind].
class ActionLauncher(
    private val scope: CoroutineScope,
    private val importExportManager: ImportExportManager,
    private val selectedSkill: MutableState<Boolean>,
    private val localPluginConfig: MutableState<String?>,
    private val context: Context,
    private val onUpdateConfig: (String) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // 0 runs exportSkillsAction, 1 runs exportMcpServersAction, 2 runs exportChatsAction, and
        // any other value, such as -1 or 7, falls through to exportBackupAction.
        when (kind) {
            0 -> {
                scope.launch { exportSkillsAction(importExportManager, selectedSkill, localPluginConfig, context, onUpdateConfig) }
            }
            1 -> {
                scope.launch { exportMcpServersAction(importExportManager, selectedSkill, localPluginConfig, context, onUpdateConfig) }
            }
            2 -> {
                scope.launch { exportChatsAction(importExportManager, selectedSkill, localPluginConfig, context, onUpdateConfig) }
            }
            else -> {
                scope.launch { exportBackupAction(importExportManager, selectedSkill, localPluginConfig, context, onUpdateConfig) }
            }
        }
    }
}
