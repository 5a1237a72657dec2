/*
 * Toggles the permission level by reading the current one from permissionFlow and saving the
 * opposite through the preferences DataStore.
 */
package com.cylaria.ui.features.chat.viewmodel

import androidx.datastore.preferences.core.edit
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.PermissionStore
import com.cylaria.ui.permissions.SaveLevelPreferenceLambda

/**
 * Switches the permission level between ASK and ALLOW and saves it.
 */
private suspend fun ChatViewModel.togglePermission() {
    val currentLevel = permissionFlow.value.value
    // Only ASK becomes ALLOW; every other current level, ALLOW included, becomes ASK.
    val newLevel = if (currentLevel == PermissionState.ASK) PermissionState.ALLOW else PermissionState.ASK
    PermissionStore.dataStore(permissionSystem.context).edit(SaveLevelPreferenceLambda(newLevel, null))
}
