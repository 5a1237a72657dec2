package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cylaria.api.voice.TtsServiceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

val Context.speechPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "speech_preferences")

/**
 * The settings of a text-to-speech engine. For the HTTP engine [url] (GET) or [body] (POST) is a
 * template holding {text}, and may hold {speed}, {pitch} and {voice}; the other engines use
 * [url] as their endpoint, with [apiKey], [model] and [voice].
 */
data class HttpConfig(
    val url: String = "",
    val method: String = "POST",
    val body: String = "",
    val contentType: String = "application/json",
    val apiKey: String = "",
    val model: String = "",
    val voice: String = "",
    val ttsSpeed: Float = 1.0f,
    val ttsPitch: Float = 1.0f
) {
    val ttsEndpoint: String get() = url
    val ttsApiKey: String get() = apiKey
    val endpoint: String get() = url
}

/** Speech settings: the text-to-speech engine and its settings, reading aloud, rate and pitch. */
class SpeechPreferences(context: Context) {
    private val dataStore = context.applicationContext.speechPreferencesDataStore

    /** Whether each finished reply is read aloud. */
    val autoReadEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_READ] ?: false }
    val speedFlow: Flow<Float> = dataStore.data.map { it[TTS_SPEED] ?: 1.0f }
    val pitchFlow: Flow<Float> = dataStore.data.map { it[TTS_PITCH] ?: 1.0f }

    /** The text-to-speech engine in use. */
    val backendType: Flow<TtsServiceType> = dataStore.data.map { prefs ->
        prefs[TTS_SERVICE]?.let { name -> TtsServiceType.entries.firstOrNull { it.name == name } } ?: TtsServiceType.SIMPLE_TTS
    }

    /** The settings of the engine in use. */
    val config: Flow<HttpConfig> = dataStore.data.map { prefs ->
        HttpConfig(
            url = prefs[TTS_URL] ?: "",
            method = prefs[TTS_METHOD] ?: DEFAULT_HTTP_CONFIG.method,
            body = prefs[TTS_BODY] ?: "",
            contentType = prefs[TTS_CONTENT_TYPE] ?: DEFAULT_HTTP_CONFIG.contentType,
            apiKey = prefs[TTS_API_KEY] ?: "",
            model = prefs[TTS_MODEL] ?: "",
            voice = prefs[TTS_VOICE] ?: "",
            ttsSpeed = prefs[TTS_SPEED] ?: 1.0f,
            ttsPitch = prefs[TTS_PITCH] ?: 1.0f
        )
    }

    suspend fun setAutoReadEnabled(enabled: Boolean) {
        dataStore.edit { it[AUTO_READ] = enabled }
    }

    suspend fun setSpeed(speed: Float) {
        dataStore.edit { it[TTS_SPEED] = speed }
    }

    suspend fun setPitch(pitch: Float) {
        dataStore.edit { it[TTS_PITCH] = pitch }
    }

    /** Chooses the text-to-speech engine and stores its settings. */
    suspend fun saveTtsSettings(type: TtsServiceType, config: HttpConfig) {
        dataStore.edit { prefs ->
            prefs[TTS_SERVICE] = type.name
            prefs[TTS_URL] = config.url
            prefs[TTS_METHOD] = config.method
            prefs[TTS_BODY] = config.body
            prefs[TTS_CONTENT_TYPE] = config.contentType
            prefs[TTS_API_KEY] = config.apiKey
            prefs[TTS_MODEL] = config.model
            prefs[TTS_VOICE] = config.voice
            prefs[TTS_SPEED] = config.ttsSpeed
            prefs[TTS_PITCH] = config.ttsPitch
        }
    }

    companion object {
        private val AUTO_READ = booleanPreferencesKey("auto_read_enabled")
        private val TTS_SPEED = floatPreferencesKey("tts_speed")
        private val TTS_PITCH = floatPreferencesKey("tts_pitch")
        private val TTS_SERVICE = stringPreferencesKey("tts_service_type")
        private val TTS_URL = stringPreferencesKey("tts_url")
        private val TTS_METHOD = stringPreferencesKey("tts_method")
        private val TTS_BODY = stringPreferencesKey("tts_body")
        private val TTS_CONTENT_TYPE = stringPreferencesKey("tts_content_type")
        private val TTS_API_KEY = stringPreferencesKey("tts_api_key")
        private val TTS_MODEL = stringPreferencesKey("tts_model")
        private val TTS_VOICE = stringPreferencesKey("tts_voice")

        /** The HTTP engine's settings before the user set any. */
        @JvmField
        val DEFAULT_HTTP_CONFIG = HttpConfig()

        /** The stored engine settings, read at once (callers are off the main thread). */
        fun loadHttpSync(context: Context): HttpConfig = runBlocking { SpeechPreferences(context).config.first() }
    }
}
