package com.cylaria.features.voice

import com.cylaria.features.FeaturesGraph
import com.cylaria.features.agent.AgentLog
import com.cylaria.util.decodeHtmlEntities
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Runs [task] through the agent, shows and speaks the reply, and saves the turn for a user session. */
internal suspend fun VoiceAgentSession.runTask(task: String, userSession: Boolean) {
    // The response shown on the island; the follow-up prompt replaces it on screen before saving.
    var shown: ResponseUiState? = null
    try {
        val result = routeCommand(task)
        // Entities are decoded before the text is shown and spoken.
        val clean = result.summary.decodeHtmlEntities()
        guideController?.dismiss()
        stopThinking()
        shown = ResponseUiState(clean)
        statusState.value = shown
        speak(clean)
        // Show the answer for a moment, then offer a follow-up unless the status has already moved on.
        delay(5_000)
        if (statusState.value is ResponseUiState) {
            statusState.value = ListeningState("Ask Follow Up")
        }
    } catch (c: CancellationException) {
        throw c
    } catch (e: Exception) {
        stopThinking()
        AgentLog.log("VOICE", "run error: ${e.message}")
        // Falls back to the exception's class name when it has no message.
        shown = ResponseUiState("Something went wrong: ${e.message ?: e.javaClass.simpleName}")
        statusState.value = shown
    } finally {
        // Save the voice turn with the shown response text (empty if none) and clear the streaming
        // handles, whether the run succeeded, failed or was cancelled.
        if (userSession) {
            val reply = shown?.text ?: ""
            // Null steps are saved as an empty list.
            FeaturesGraph.saveOverlayChat(task, reply, streamedSteps ?: emptyList())
            streamingEnabled = null
            streamedSteps = null
            agentRunner.stepListener = null
        }
    }
}
