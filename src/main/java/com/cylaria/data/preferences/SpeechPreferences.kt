package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val Context.speechPreferencesDataStore: DataStore<Preferences> by preferencesDataStore(name = "speech_preferences")

/** Speech settings: reading replies aloud, and the speaking rate and pitch. */
class SpeechPreferences(context: Context) {
    private val dataStore = context.applicationContext.speechPreferencesDataStore

    /** Whether each finished reply is read aloud. */
    val autoReadEnabled: Flow<Boolean> = dataStore.data.map { it[AUTO_READ] ?: false }
    val speedFlow: Flow<Float> = dataStore.data.map { it[TTS_SPEED] ?: 1.0f }
    val pitchFlow: Flow<Float> = dataStore.data.map { it[TTS_PITCH] ?: 1.0f }

    suspend fun setAutoReadEnabled(enabled: Boolean) {
        dataStore.edit { it[AUTO_READ] = enabled }
    }

    suspend fun setSpeed(speed: Float) {
        dataStore.edit { it[TTS_SPEED] = speed }
    }

    suspend fun setPitch(pitch: Float) {
        dataStore.edit { it[TTS_PITCH] = pitch }
    }

    companion object {
        private val AUTO_READ = booleanPreferencesKey("auto_read_enabled")
        private val TTS_SPEED = floatPreferencesKey("tts_speed")
        private val TTS_PITCH = floatPreferencesKey("tts_pitch")
    }
}
