/*
 * Converts each preferences snapshot into the chosen speech recognition ServiceType and emits it
 * downstream.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.api.speech.ServiceType
import kotlinx.coroutines.flow.FlowCollector

class SpeechEngineMapper(private val downstream: FlowCollector<ServiceType>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val rawValue = value[SpeechPreferences.SPEECH_RECOGNITION_TYPE_KEY]
        downstream.emit(
            runCatching {
                // 处理 SHERPA_MNN 映射
                if (rawValue == "SHERPA_MNN") return@runCatching ServiceType.SHERPA_NCNN
                rawValue?.let(ServiceType::valueOf)
                    ?: SpeechPreferences.DEFAULT_SPEECH_RECOGNITION_TYPE
            }.getOrDefault(SpeechPreferences.DEFAULT_SPEECH_RECOGNITION_TYPE)
        )
    }
}
