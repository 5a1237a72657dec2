/*
 * A DataStore edit step that writes the captured enabled flag under ENABLED_KEY.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 将启用状态写入偏好设置
 */
class SetEnabledEditFunction(private val isEnabled: Boolean) {

  suspend fun invoke(prefs : MutablePreferences)
  { prefs[FeaturePreferences.ENABLED_KEY] = isEnabled }

}
