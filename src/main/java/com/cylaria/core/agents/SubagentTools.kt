package com.cylaria.core.agents

import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agentrun.AgentRunResult
import com.cylaria.core.bots.BotKind
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The generator configured for [category]: [mediaToolStr] when it names one, else the top preference. */
suspend fun AgentsManager.resolveMediaTool(category: MediaCategory, mediaToolStr: String): String? =
    withContext(Dispatchers.IO, mediaToolNameBlock(category, mediaToolStr))

/** Runs [run] as a subagent to its end and returns its result. */
suspend fun AgentsManager.runSubagent(run: AgentRun): AgentRunResult =
    withContext(Dispatchers.IO, firstRunResultBlock(run))

/**
 * The `delegate_subagent` tool: runs task_description as a child agent run (agent_type AI_CHAT or
 * OVERLAY, media_type/media_tool for media generation, parent_depth for nesting) and returns its
 * final message. The child is listed in [RunningSubagentRegistry] while it runs.
 */
fun AgentsManager.delegateSubagent(call: AITool): ToolResult = run {
    val am = this
    val params = call.parameters
    // A missing task_description is treated like a blank one and rejected.
    val task = params.find { it.name == "task_description" }?.value ?: ""
    if (task.isBlank()) {
        AgentsManager.createEntry(call, "task_description is required")
    } else {
        // Defaults to AI_CHAT and is upper-cased first, so "overlay" is accepted; unknown
        // names return an error listing the valid kinds.
        val agentTypeStr = params.find { it.name == "agent_type" }?.value ?: "AI_CHAT"
        val agentType = runCatching { BotKind.valueOf(agentTypeStr.uppercase()) }.getOrNull()
        if (agentType == null) {
            AgentsManager.createEntry(
                call,
                "agent_type must be one of ${BotKind.values().joinToString { it.name }}",
            )
        } else {
            // A missing or blank media_type skips the media handling entirely.
            val mediaTypeStr = params.find { it.name == "media_type" }
                ?.value?.trim().orEmpty()
            var effectiveTask = task
            var effectiveAgentType = agentType
            if (mediaTypeStr.isNotBlank()) {
                val mt = MediaCategory.fromKey(mediaTypeStr)
                if (mt == null) {
                    return@run AgentsManager.createEntry(
                        call,
                        "media_type must be one of: ${MediaCategory.all.joinToString { it.value }}",
                    )
                }
                // Any valid media_type overrides the requested agent type with OVERLAY.
                if (effectiveAgentType != BotKind.OVERLAY) {
                    AppLog.debug(
                        "SubagentTools",
                        "delegate_subagent: media_type=$mediaTypeStr forces agent_type=OVERLAY " +
                            "(media generation needs UI automation)",
                    )
                    effectiveAgentType = BotKind.OVERLAY
                }
                val mediaTool = params.find { it.name == "media_tool" }
                    ?.value?.trim().orEmpty()
                // Blocks until the generator is resolved; a null or blank result stops the
                // delegation with a configuration error.
                val tagged = runBlocking { am.resolveMediaTool(mt, mediaTool) }
                if (tagged.isNullOrBlank()) {
                    return@run AgentsManager.createEntry(
                        call,
                        "Media generation for ${mt.value} is not configured. Tell the user to add " +
                            "a generator for it in Settings -> Media Generators.",
                    )
                }
                val toolName = MediaCatalog.mentionName(tagged)
                val mentionTag = "@$toolName"
                // Any leading @mention is replaced by the resolved one: "@old draw a cat"
                // with mention name x becomes "@x draw a cat".
                effectiveTask = "$mentionTag ${task.trimStart().replaceFirst(
                    Regex("^@\\S+\\s*"),
                    "",
                ).trim()}"
                AppLog.debug(
                    "SubagentTools",
                    "delegate_subagent: media_type=$mediaTypeStr " +
                        "media_tool=${if (mediaTool.isBlank()) "(top preference)" else mediaTool} " +
                        "auto-tagged task with $mentionTag",
                )
            }
            // A missing or non-numeric parent_depth counts as 1, giving a child at depth 2.
            val parentDepth = params.find { it.name == "parent_depth" }
                ?.value?.toIntOrNull() ?: 1

            // Parent depths 6 and above are refused, so the deepest child created has
            // depth 6 (parent 5 + 1).
            if (parentDepth >= 6) {
                AgentsManager.createEntry(call, "Maximum subagent delegation depth (6) exceeded")
            } else {
                val childRun = AgentRun(
                    depth = parentDepth + 1,
                    initialMessage = effectiveTask,
                    agentType = effectiveAgentType,
                    isSubTask = true,
                )
                val childDepth = childRun.depth
                val childRunId = childRun.runId

                AppLog.debug(
                    "SubagentTools",
                    "delegate_subagent: spawning depth-$childDepth subagent, run=$childRunId via $effectiveAgentType",
                )

                // Register the running subagent under its run id, so subagents with identical
                // task text each keep their own entry.
                RunningSubagentRegistry.runningSubagentsState.value =
                    RunningSubagentRegistry.runningSubagentsState.value + (
                        childRunId to RunningSubagent(
                            runId = childRunId,
                            chatId = childRun.chatId,
                            taskDescription = effectiveTask,
                            depth = childDepth,
                        )
                    )

                // Exceptions from runSubagent are captured here instead of propagating out of
                // the tool call; the thread blocks for the whole child run.
                val resultOrFailure = runCatching { runBlocking { am.runSubagent(childRun) } }

                val exception = resultOrFailure.exceptionOrNull()
                // The registry entry is removed on success and on failure alike, so the run
                // never stays listed as running.
                RunningSubagentRegistry.removeRun(childRunId)
                if (exception == null) {
                    val childResult = resultOrFailure.getOrThrow()
                    AppLog.debug(
                        "SubagentTools",
                        "delegate_subagent: depth-$childDepth completed in ${childResult.durationMs}ms",
                    )
                    ToolResult(
                        toolName = call.name,
                        success = true,
                        result = TextContent(childResult.finalMessage),
                        error = null,
                    )
                } else {
                    AppLog.errorWithThrowable(
                        "SubagentTools",
                        "delegate_subagent: depth-$childDepth failed",
                        exception,
                    )
                    // A throwable without a message is reported as "unknown error".
                    AgentsManager.createEntry(call, "subagent failed: ${exception.message ?: "unknown error"}")
                }
            }
        }
    }
}
