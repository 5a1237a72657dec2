/*
 * Two click handlers for the chat screen's dropdown menu, both holding the same coroutine scope,
 * preferences manager and menu-expanded flag. ChatDropdownContent takes a picked item's slug,
 * display name and spritesheet URL, starts a SaveSpritesheetSettings write in the scope and closes
 * the menu. ChatDropdownMenuItems emits four menu rows, each wired to a SettingsActionDispatcher
 * that gets its own integer code from 2 to 5.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.screens.SettingsActionDispatcher
import com.cylaria.ui.features.settings.screens.SettingsStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the selected pet spritesheet settings and resets the state to false.
 */
class ChatDropdownContent(
    val scope: CoroutineScope,
    val preferencesManager: PreferencesManager,
    val menuExpandedState: MutableState<Boolean>
) : Function3<String, String, String, Unit> {
    /**
     * The arguments arrive as slug, name, URL, but SaveSpritesheetSettings takes slug, URL, name,
     * so they are reordered when passed on.
     */
    override fun invoke(slug: String, displayName: String, spritesheetUrl: String) {
        scope.launch(block = SaveSpritesheetSettings(preferencesManager, slug, spritesheetUrl, displayName))
        // The menu closes at once, without waiting for the launched write to finish.
        menuExpandedState.value = false
    }
}

/**
 * Items of the ExposedDropdownMenu; each one launches a settings action.
 */
class ChatDropdownMenuItems(
    val scope: CoroutineScope,
    val preferencesManager: PreferencesManager,
    val menuExpandedState: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Each dispatcher is remembered, keyed on scope and preferences manager, so recomposition
        // reuses the same onClick instance until one of those keys changes.
        DropdownMenuItem(
            text = SettingsStrings.firstMenuItemText,
            onClick = remember(scope, preferencesManager) {
                SettingsActionDispatcher(scope, preferencesManager, menuExpandedState, 2)
            }
        )
        DropdownMenuItem(
            text = SettingsStrings.secondMenuItemText,
            onClick = remember(scope, preferencesManager) {
                SettingsActionDispatcher(scope, preferencesManager, menuExpandedState, 3)
            }
        )
        DropdownMenuItem(
            text = SettingsStrings.thirdMenuItemText,
            onClick = remember(scope, preferencesManager) {
                SettingsActionDispatcher(scope, preferencesManager, menuExpandedState, 4)
            }
        )
        DropdownMenuItem(
            text = SettingsStrings.fourthMenuItemText,
            onClick = remember(scope, preferencesManager) {
                SettingsActionDispatcher(scope, preferencesManager, menuExpandedState, 5)
            }
        )
    }
}
