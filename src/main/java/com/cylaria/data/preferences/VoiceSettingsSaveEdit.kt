/*
 * Writes voice settings into MutablePreferences as a DataStore edit block. The service type is
 * always stored by name, while each nullable field is written only when non-null, so a null leaves
 * the stored value untouched.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cylaria.api.voice.TtsServiceType
import kotlinx.serialization.json.Json

class VoiceSettingsSaveEdit(
    private val serviceType: TtsServiceType,
    private val cleanerRegexs: List<String>?,
    private val speechRate: Float?,
    private val pitch: Float?,
    private val httpConfig: HttpConfig?
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[SpeechPreferences.SERVICE_TYPE] = serviceType.name
        cleanerRegexs?.let {
            // Blank patterns are dropped and duplicates collapse in the set, so ["a", " ", "a"]
            // stores {"a"}.
            prefs[SpeechPreferences.CLEANER_REGEXS] = it.filterNot { s -> s.isBlank() }.toSet()
        }
        speechRate?.let { prefs[SpeechPreferences.SPEECH_RATE] = it }
        pitch?.let { prefs[SpeechPreferences.PITCH] = it }
        // The first service type needs no HTTP configuration
        when (serviceType.ordinal) {
            0 -> {}
            1, 2, 3 -> {
                httpConfig?.let {
                    // The config is stored as a JSON string through its serializer.
                    prefs[SpeechPreferences.HTTP_CONFIG] = Json.Default.encodeToString(HttpConfig.serializer(), it)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
