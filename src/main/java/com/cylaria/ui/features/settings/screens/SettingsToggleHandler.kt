/*
 * Serves as a Boolean toggle callback that starts a coroutine in the given scope each time it is
 * called. The coroutine block is picked by variant and built from the preferences manager, the new
 * value and the state to update. Variants 0 to 5 each pick their own block, and any other value,
 * negatives included, falls to the last branch. The call returns at once; the Job is dropped, and
 * earlier coroutines are left running.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.DisplayPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsToggleHandler(
    private val scope: CoroutineScope,
    private val preferences: DisplayPreferencesManager,
    private val stateDelegate: MutableState<Boolean>,
    private val variant: Int
) : (Boolean) -> Unit {
    override operator fun invoke(p1: Boolean) {
        when (this.variant) {
            // Each toggle launches a separate coroutine, so quick repeated toggles can run several
            // blocks at the same time.
            0 -> scope.launch(
                block = SettingsScreens2(preferences, p1, stateDelegate)
            )
            1 -> scope.launch(
                block = ErrorCasesUnitTest4(preferences, p1, stateDelegate)
            )
            2 -> scope.launch(
                block = SettingsScreens4(preferences, p1, stateDelegate)
            )
            3 -> scope.launch(
                block = StorageManagementDialog2(preferences, p1, stateDelegate)
            )
            4 -> scope.launch(
                block = SettingsScreens3(preferences, p1, stateDelegate)
            )
            5 -> scope.launch(
                block = SettingsScreens5(preferences, p1, stateDelegate)
            )
            else -> scope.launch(
                block = ZipUtils2(preferences, p1, stateDelegate)
            )
        }
    }
}
