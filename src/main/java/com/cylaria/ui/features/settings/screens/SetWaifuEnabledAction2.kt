/*
 * Writes the enabled flag into the data store that getWaifuDataStore2 returns for the preferences'
 * context, using ZipUtils.updatePreferences with a SetSelfieEnabledAction.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.SetSelfieEnabledAction
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.data.preferences.getWaifuDataStore2
import app.core2.ZipUtils

suspend fun SetWaifuEnabledAction2(waifuPreferences: WaifuPreferences, enabled: Boolean) {
  ZipUtils.updatePreferences(getWaifuDataStore2(waifuPreferences.context), SetSelfieEnabledAction(enabled))
}
