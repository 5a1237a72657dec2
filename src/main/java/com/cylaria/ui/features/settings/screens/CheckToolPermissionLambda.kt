/*
 * Passes the result of permissionFlow over the tool permission system's permission states, with a
 * SaveLevelPreferenceLambda holding the level given at construction, to
 * ZipUtils.updatePreferences.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.SaveLevelPreferenceLambda
import com.cylaria.ui.permissions.ToolPermissionSystem
import com.cylaria.ui.permissions.permissionFlow
import app.core2.ZipUtils
import kotlinx.coroutines.CoroutineScope

/** Updates the stored tool permission level. */
class CheckToolPermissionLambda(
    private val toolPermissionSystem: ToolPermissionSystem,
    private val level: PermissionState
) {
    suspend fun invoke(scope: CoroutineScope) {
        val hasPermission = permissionFlow(toolPermissionSystem.permissionStates)
        // The level that gets saved is fixed by the constructor; it is not read from the flow
        // here.
        ZipUtils.updatePreferences(hasPermission, SaveLevelPreferenceLambda(level))
    }
}
