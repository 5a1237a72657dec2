/*
 * Copies the fixed masterSwitch value into the masterSwitchInput state holder when invoked,
 * replacing any earlier or null value.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.permissions.PermissionState

class SetMasterSwitchAction(
    private val masterSwitch: PermissionState,
    private val masterSwitchInput: MutableState<PermissionState?>,
) {
    operator fun invoke() {
        masterSwitchInput.value = masterSwitch
    }
}
