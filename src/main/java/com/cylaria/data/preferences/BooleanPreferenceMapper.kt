package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map DataStore preferences to a boolean flag, defaulting to false.
 */
class BooleanPreferenceMapper(private val downstream: FlowCollector<Boolean>) :
  FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences)
  {
    // An unset flag reads as false, so downstream never receives null.
    val flag = value[DisplayPreferencesManager.FLAG_KEY] ?: false
    downstream.emit(flag)
  }

}
