/*
 * Reports whether the session's model settings say a model is configured.
 */
package com.cylaria.features.voice

private suspend fun VoiceAgentSession.ModelConfiguredCheck(): Boolean {
    return modelSettings.isConfigured()
}
