/*
 * Applies a partial personality update to MutablePreferences, matching the suspend transform shape
 * DataStore's edit expects. Each constructor argument is written to its owner-defined key only
 * when non-null, so a null argument leaves the stored value unchanged. Keys come from the owner
 * PreferencesManager, so this class and the readers share the same entries.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class PersonalityPreferencesEditor(
    private val personalityId: String?,
    private val customAgentName: String?,
    private val customAgentAvatarUri: String?,
    private val owner: PreferencesManager,
    private val voiceVariantId: String?,
    private val voicePitch: Float?,
    private val voiceRate: Float?,
    private val useLocalTTS: Boolean?,
    private val ttsVoiceId: String?,
    private val customEmoji: String?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        personalityId?.let { personalityId ->
            prefs[owner.PERSONALITY_ID_KEY] = personalityId
        }
        customAgentName?.let { agentName ->
            prefs[owner.CUSTOM_AGENT_NAME_KEY] = agentName
        }
        // Unlike every other field here, a null avatar URI removes the key, so callers must pass
        // the current URI to keep it.
        if (customAgentAvatarUri != null) {
            prefs[owner.CUSTOM_AGENT_AVATAR_URI_KEY] = customAgentAvatarUri
        } else {
            prefs.remove(
                key = owner.CUSTOM_AGENT_AVATAR_URI_KEY
            )
        }
        voiceVariantId?.let { variantId ->
            prefs[owner.VOICE_VARIANT_ID_KEY] = variantId
        }
        voicePitch?.let { pitch ->
            prefs[owner.VOICE_PITCH_KEY] = pitch
        }
        voiceRate?.let { rate ->
            prefs[owner.VOICE_RATE_KEY] = rate
        }
        useLocalTTS?.let { localEnabled ->
            prefs[owner.USE_LOCAL_TTS_KEY] = localEnabled
        }
        ttsVoiceId?.let { variantId ->
            prefs[owner.TTS_VOICE_ID_KEY] = variantId
        }
        customEmoji?.let { emoji ->
            prefs[owner.CUSTOM_EMOJI_KEY] = emoji
        }
    }
}
