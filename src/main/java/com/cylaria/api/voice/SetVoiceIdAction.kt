/*
 * Stores the given voice id on the provider and always reports success.
 */
package com.cylaria.api.voice

internal suspend fun HttpVoiceProvider.setVoiceId(voiceId: String): Boolean {
    this.voice = voiceId
    return true
}
