/*
 * Fills a snapshot map with the stored permission of each listed tool, looking up one name at a
 * time in list order.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem

suspend fun ToolPermissionLoader(
  allTools: List<String>,
  toolPermissionSystem: ToolPermissionSystem,
  toolPermissions: SnapshotStateMap<String, PermissionState>
) {
  allTools.forEach { toolName ->
    toolPermissionSystem.getToolPermission(toolName)?.let { permission -> toolPermissions[toolName] = permission }
  }
}
