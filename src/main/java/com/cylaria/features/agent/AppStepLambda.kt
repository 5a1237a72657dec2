/*
 * Resumes a paused agent loop with the user's reply to its pending question, as a suspending
 * function object run with a coroutine scope. When the accessibility service is running, it posts
 * a "Continuing…" status without waiting for it and runs one agent step that clears the pending
 * question, observes the screen, saves that observation on the engine, adds the reply and screen
 * text to history, and continues the loop. When the service is off, it drops the active loop and
 * returns an error reply instead.
 */
package com.cylaria.features.agent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import status.MessageStatus
import com.cylaria.features.agent.llm.ApiMessage
import com.cylaria.features.agent.llm.ContentBlocks

// Resumes the agent loop with the user's reply to its pending question.
internal class AppStepLambda(
    private val session: AgentController,
    private val loop: PredictionEngine,
    private val reply: String,
) : suspend (CoroutineScope) -> AgentReply {
    override suspend operator fun invoke(scope: CoroutineScope): AgentReply {
        if (AgentAccessibilityService.instance != null) {
            // Post the "Continuing…" status without awaiting it.
            val statusTask = session.scope.async { session.target.addAgentMessage("Continuing…", MessageStatus.WORKING) }
            // The status task is stored on the session instead of being awaited here, so the step
            // starts without waiting for the message to post.
            session.insertHolder = InsertHolder(statusTask)
            return session.runAgentStep("the app") {
                val turn = loop.pendingQuestion
                val continuity = if (turn == null) {
                    AgentFailure("No pending question to resume.")
                } else {
                    // Clearing the question before anything else means a second reply to the same
                    // question takes the failure branch above.
                    loop.pendingQuestion = null
                    AgentLog.log("RESUME", "user reply: $reply")
                    val obs = loop.observer.observe()
                    val screenText = obs.text
                    // These three fields replace the state saved before the question, so the
                    // engine holds this screen's snapshot, text and sparseness.
                    loop.lastSnapshot = loop.snapshotFor(obs)
                    loop.lastScreenText = screenText
                    loop.lastSparse = obs.isSparse
                    AgentLog.log("OBSERVATION resume", screenText)
                    val userMsg = ContentBlocks.plainText("User replied: \"$reply\".\n\nCurrent screen:\n$screenText")
                    loop.history.add(ApiMessage("user", PredictionEngine.buildMessages(turn, turn.last(), listOf(userMsg))))
                    loop.continueLoop()
                }
                // The failure and the continued loop result both go through the same observation
                // handling.
                session.handleObservation(continuity)
            }
        }
        // The agent service is off, so the screen can no longer be acted on.
        session.activeLoop = null
        val offMsg = "The agent service turned off, so I can't continue. Nothing was completed."
        session.target.addAgentMessage(offMsg, MessageStatus.ERROR)
        return AgentReply(offMsg)
    }

}
