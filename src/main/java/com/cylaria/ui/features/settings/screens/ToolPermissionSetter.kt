/*
 * Turns a tool name into a permission update at a fixed level: index 0 sets FORBID, 1 sets CAUTION
 * and any other value sets ALLOW. Each level goes through SettingsScreens.updateToolPermission
 * with the shared map, scope and permission system.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.CoroutineScope

internal class ToolPermissionSetter(
    private val permissionState: SnapshotStateMap<String, PermissionState>,
    private val scope: CoroutineScope,
    private val permissions: ToolPermissionSystem,
    private val index: Int,
) : (String) -> Unit {

    override fun invoke(toolName: String) {
        when (index) {
            0 -> SettingsScreens.updateToolPermission(permissionState, scope, permissions, toolName, PermissionState.FORBID)
            1 -> SettingsScreens.updateToolPermission(permissionState, scope, permissions, toolName, PermissionState.CAUTION)
            else -> SettingsScreens.updateToolPermission(permissionState, scope, permissions, toolName, PermissionState.ALLOW)
        }
    }
}
