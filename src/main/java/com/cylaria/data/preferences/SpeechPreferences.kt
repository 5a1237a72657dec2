package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

val Context.speechDataStore: DataStore<Preferences> by preferencesDataStore(name = "speech_services")

/**
 * Speech settings (DataStore "speech_services"): the text-to-speech engine with its HTTP
 * configuration, rate, pitch and text-cleaner patterns, and the speech-to-text engine with its
 * endpoint.
 */
class SpeechPreferences(val context: Context) {

    val dataStore: DataStore<Preferences> get() = context.speechDataStore

    val ttsServiceType: Flow<TtsServiceType> = flow { dataStore.data.collect(VoiceModeMapper(this)) }

    /** The HTTP text-to-speech configuration; DEFAULT_HTTP_CONFIG until one is saved. */
    val config: Flow<HttpConfig> = dataStore.data.map { decodeHttpConfig(it[HTTP_CONFIG]) }

    val speedFlow: Flow<Float> = flow { dataStore.data.collect(FloatPreferenceCollector2(this)) }

    val pitchFlow: Flow<Float> = flow<Any?> { dataStore.data.collect(FloatSettingMapper(this)) }.map { it as Float }

    val cleanerRegexs: Flow<List<String>> = dataStore.data.map { it[CLEANER_REGEXS]?.toList() ?: emptyList() }

    val selectedVoices: Flow<List<String>> = flow { dataStore.data.collect(StringSetPrefFlow(this)) }

    val autoReadEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_READ_KEY] ?: false }

    val ttsServiceFlow: Flow<TtsServiceType> get() = ttsServiceType
    val httpConfigFlow: Flow<HttpConfig> get() = config

    val sttServiceType: Flow<ServiceType> = flow { dataStore.data.collect(SpeechEngineMapper(this)) }

    val sttHttpConfig: Flow<SttHttpConfig?> = dataStore.data.map { prefs ->
        prefs[httpConfigKey]?.let { runCatching { Json.decodeFromString(SttHttpConfig.serializer(), it) }.getOrNull() }
    }

    /** The speech-to-text engine and its endpoint, as RecognizerFactory takes them. */
    suspend fun speechConfig(): Pair<ServiceType, SttHttpConfig?> = sttServiceType.first() to sttHttpConfig.first()

    companion object {
        @JvmField val SERVICE_TYPE = stringPreferencesKey("tts_service_type")
        @JvmField val TTS_SERVICE_KEY = SERVICE_TYPE
        @JvmField val HTTP_CONFIG = stringPreferencesKey("tts_http_config")
        @JvmField val SPEECH_RATE = floatPreferencesKey("tts_speech_rate")
        @JvmField val SPEECH_RATE_KEY = SPEECH_RATE
        @JvmField val PITCH = floatPreferencesKey("tts_pitch")
        @JvmField val FLOAT_SETTING_KEY = PITCH
        @JvmField val CLEANER_REGEXS = stringSetPreferencesKey("tts_cleaner_regexs")
        @JvmField val SELECTED_VOICES = stringSetPreferencesKey("tts_selected_voices")
        @JvmField val AUTO_READ_KEY = booleanPreferencesKey("auto_read_enabled")

        @JvmField val serviceTypeKey = stringPreferencesKey("stt_service_type")
        @JvmField val SPEECH_RECOGNITION_TYPE_KEY = serviceTypeKey
        @JvmField val httpConfigKey = stringPreferencesKey("stt_http_config")

        @JvmField val DEFAULT_TTS_SERVICE = TtsServiceType.SIMPLE_TTS
        @JvmField val DEFAULT_SPEECH_RECOGNITION_TYPE = ServiceType.ONLINE
        @JvmField val DEFAULT_HTTP_CONFIG = HttpConfig()
        @JvmField val DEFAULT_VOICES: List<String> = emptyList()

        fun decodeHttpConfig(json: String?): HttpConfig =
            json?.let { runCatching { Json.decodeFromString(HttpConfig.serializer(), it) }.getOrNull() }
                ?: DEFAULT_HTTP_CONFIG

        /** Reads the stored HTTP text-to-speech configuration, blocking the calling thread. */
        @JvmStatic
        fun loadHttpSync(context: Context): HttpConfig =
            runBlocking { SpeechPreferences(context.applicationContext).config.first() }
    }
}
