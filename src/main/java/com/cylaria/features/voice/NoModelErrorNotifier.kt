/*
 * Adds an agent message with error status saying no model is configured and where to set one.
 */
package com.cylaria.features.voice

import status.MessageStatus

private suspend fun VoiceAgentSession.NoModelErrorNotifier() {
    repository.addAgentMessage(
        "No model configured. Open Quillo → Settings → Models & Parameters, pick a model and enter your API key.",
        MessageStatus.ERROR
    )
}
