/*
 * Applies the update built by ResetFlagsLambda to the display-preferences data store for the
 * manager's context, and only after that suspending call returns sets the success-message state to
 * true.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import app.core2.ZipUtils
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.preferences.ResetFlagsLambda
import com.cylaria.data.preferences.getDisplayPreferencesDataStore2

suspend fun saveDisplayPreferences(manager: DisplayPreferencesManager, showSaveSuccessMessage: MutableState<Boolean>)
{
    ZipUtils.updatePreferences(getDisplayPreferencesDataStore2(manager.context), ResetFlagsLambda())
    SettingsScreens.setStateValue(showSaveSuccessMessage, true)
}
