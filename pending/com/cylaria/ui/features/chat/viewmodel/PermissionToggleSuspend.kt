package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.PermissionStore
import com.cylaria.ui.permissions.SaveLevelPreferenceLambda

/**
 * Switches the permission level between ASK and ALLOW and saves it.
 */
private suspend fun ChatViewModel.togglePermission() {
    val currentLevel = permissionFlow.value.value
    // Any level other than ASK, including ALLOW, flips to ASK; only ASK becomes ALLOW.
    val newLevel = if (currentLevel == PermissionState.ASK) PermissionState.ALLOW else PermissionState.ASK
    ac.g7.b(PermissionStore.dataStore(permissionSystem.context), SaveLevelPreferenceLambda(newLevel, null))
}
