/*
 * Writes one float into the user preferences DataStore by passing ZipUtils.updatePreferences the
 * store obtained from the manager's context and a SetFloatPreferenceBlock holding newValue.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SetFloatPreferenceBlock
import com.cylaria.data.preferences.UserPreferencesStore
import app.core2.ZipUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The value is fixed at construction; because the class is a suspend (CoroutineScope) -> Unit, an
 * instance can be passed wherever such a block is taken.
 */
class SaveUserFloatPreference(
  private val userPreferences: PreferencesManager,
  private val newValue: Float
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ZipUtils.updatePreferences(
      UserPreferencesStore.getUserPreferencesDataStore2(userPreferences.context),
      SetFloatPreferenceBlock(value = newValue)
    )
  }

  /** The form SettingsActionDispatcher launches, with the suspend block's completion (null). */
  constructor(userPreferences: PreferencesManager, newValue: Float, completion: kotlin.coroutines.Continuation<*>?) : this(userPreferences, newValue)
}
