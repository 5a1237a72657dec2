package com.cylaria.data.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the agent personality in the user preferences, read as members of [PreferencesManager]. */
val PreferencesManager.PERSONALITY_ID_KEY get() = stringPreferencesKey("agent_personality_id")
val PreferencesManager.CUSTOM_AGENT_NAME_KEY get() = stringPreferencesKey("custom_agent_name")
val PreferencesManager.CUSTOM_AGENT_AVATAR_URI_KEY get() = stringPreferencesKey("custom_agent_avatar_uri")
val PreferencesManager.VOICE_VARIANT_ID_KEY get() = stringPreferencesKey("agent_voice_variant_id")
val PreferencesManager.VOICE_PITCH_KEY get() = floatPreferencesKey("agent_voice_pitch")
val PreferencesManager.VOICE_RATE_KEY get() = floatPreferencesKey("agent_voice_rate")
val PreferencesManager.USE_LOCAL_TTS_KEY get() = booleanPreferencesKey("agent_use_local_tts")
val PreferencesManager.TTS_VOICE_ID_KEY get() = stringPreferencesKey("agent_tts_voice_id")
val PreferencesManager.CUSTOM_EMOJI_KEY get() = stringPreferencesKey("agent_custom_emoji")
