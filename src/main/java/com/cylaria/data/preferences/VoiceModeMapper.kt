/*
 * Turns the stored TTS service name into its enum constant for the downstream collector.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.api.voice.TtsServiceType
import kotlinx.coroutines.flow.FlowCollector

class VoiceModeMapper(private val downstream: FlowCollector<TtsServiceType>) : FlowCollector<Preferences> {

  override suspend fun emit(value: Preferences)
  {
    // When unset, the default service's name is used; a stored name that matches no constant makes
    // valueOf throw.
    downstream.emit(
      TtsServiceType.valueOf(
        value[SpeechPreferences.TTS_SERVICE_KEY] ?: SpeechPreferences.DEFAULT_TTS_SERVICE.name
      )
    )
  }

}
