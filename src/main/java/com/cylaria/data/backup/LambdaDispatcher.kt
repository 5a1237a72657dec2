package com.cylaria.data.backup

import androidx.compose.runtime.MutableState
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The tool-permission card's global switch (PermissionSwitchContent, kind 27): shows the chosen
 * level at once and stores it as the master switch.
 */
class LambdaDispatcher(
    private val scope: CoroutineScope,
    private val state: MutableState<PermissionState>,
    private val permissions: ToolPermissionSystem,
    val kind: Int,
) : (PermissionState) -> Unit {
    override fun invoke(level: PermissionState) {
        state.value = level
        scope.launch { permissions.saveMasterSwitch(level) }
    }
}
