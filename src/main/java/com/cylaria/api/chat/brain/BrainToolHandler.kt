package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.ToolResult
import com.cylaria.data.repository.currentChatIdKey
import com.cylaria.data.repository.dataStore
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Runs the `tw_*` brain tools for a chat: each call goes through [BrainToolInvocation] with the
 * chat's [BrainState], which lives as long as the process.
 */
class BrainToolHandler(private val context: Context) {
    val service = BrainToolService(context.applicationContext)

    private val states = ConcurrentHashMap<String, BrainState>()

    /** The brain state of [chatId], created on first use. */
    fun stateFor(chatId: String): BrainState = states.getOrPut(chatId) { TwBrainState(chatId) }

    suspend fun runTool(name: String, params: Map<String, String>, state: BrainState): ToolResult =
        BrainToolInvocation(name, service, params, state).invokeTool()

    /**
     * Registers every brain tool in [toolHandler]. A call's "chat_id" parameter picks the chat
     * whose brain state it works on (the current chat without one, else "default"); the other
     * parameters go to the tool.
     */
    fun registerIn(toolHandler: ToolHandler) {
        for (name in toolNames) {
            toolHandler.registerTool(name, descriptionGenerator = { "Brain: ${name.removePrefix("tw_").replace('_', ' ')}" }) { tool ->
                val params = tool.parameters.associate { it.name to it.value }
                runBlocking(Dispatchers.IO) {
                    val state = stateFor(params["chat_id"] ?: context.dataStore.data.first()[currentChatIdKey] ?: "default")
                    runTool(tool.name, params - "chat_id", state)
                }
            }
        }
    }

    companion object {
        /** Every tool [BrainToolInvocation] dispatches. */
        val toolNames: List<String> = listOf(
            "tw_recall", "tw_remember", "tw_learn_user", "tw_insights", "tw_reasoning", "tw_belief",
            "tw_forget", "tw_forget_user", "tw_snapshot", "tw_rollback", "tw_branch", "tw_export_soul",
            "tw_persona", "tw_supersede", "tw_steer", "tw_followup_add", "tw_followups", "tw_purge",
            "tw_maintain", "tw_gate_history", "tw_import_soul", "tw_dependents", "tw_watch_add",
            "tw_watch_list", "tw_watch_fire", "tw_queue", "tw_fast", "tw_yolo", "tw_btw",
        )
    }
}
