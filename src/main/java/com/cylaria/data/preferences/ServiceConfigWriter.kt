/*
 * Edit step that records the chosen speech ServiceType by name and, for every type except ONLINE,
 * the non-null HTTP config as JSON.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences
import com.cylaria.api.speech.ServiceType
import kotlinx.serialization.json.Json

class ServiceConfigWriter(
    private val serviceType: ServiceType,
    private val httpConfig: SttHttpConfig?
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SpeechPreferences.serviceTypeKey] = serviceType.name
        when (serviceType) {
            // ONLINE writes only the type, so any value already under httpConfigKey stays in the
            // store.
            ServiceType.ONLINE -> {
            }
            ServiceType.HTTP -> {
                // A null httpConfig writes nothing here, so an earlier stored config is kept.
                httpConfig?.let {
                    preferences[SpeechPreferences.httpConfigKey] = Json.encodeToString(SttHttpConfig.serializer(), it)
                }
            }
            else -> {
                // Every other type stores the config the same way as HTTP.
                httpConfig?.let {
                    preferences[SpeechPreferences.httpConfigKey] = Json.encodeToString(SttHttpConfig.serializer(), it)
                }
            }
        }
    }
}
