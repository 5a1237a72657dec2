/*
 * A single UnaryFunction dispatches on the integer selector to one of many unrelated callback
 * bodies. Each body casts the captured value and the argument to the types that branch expects.
 * The bodies range from setters and view creation to synchronous tool calls, subagent delegation,
 * string rendering of collections and type projections, and reading chat messages from a cursor.
 * Several branches block the calling thread with runBlocking until a suspend call finishes. A
 * selector paired with the wrong types fails with ClassCastException only when invoke runs, not at
 * construction.
 */
package androidx.room

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.widget.ImageView

import androidx.compose.foundation.r2_2
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.o1_2
import androidx.compose.ui.platform.s2_2
import androidx.lifecycle.viewModelScope

import callbacks.UnaryFunction

import com.cylaria.api.chat.brain.BrainState
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.api.chat.brain.ContextCompressor
import com.cylaria.api.chat.brain.Persona
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.agents.AgentsManager
import com.cylaria.core.agents.RunningSubagent
import com.cylaria.core.agents.RunningSubagentRegistry
import com.cylaria.core.bots.BotKind
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.tools.TextContent
import com.cylaria.core.tools.ToolExecutor
import com.cylaria.core.tools.defaultTool.standard.DefaultToolHandler
import com.cylaria.data.mcp.McpToolMapper
import com.cylaria.data.mcp.UnifiedToolInfo
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.chat.components.DeferredAction
import com.cylaria.ui.features.chat.components.DisplayModeState
import com.cylaria.ui.features.chat.components.PersistentState
import com.cylaria.ui.features.chat.viewmodel.ChatMode
import com.cylaria.ui.features.chat.webview.WebViewHandler
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.settings.screens.NoOpDisposable
import com.cylaria.util.AppLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

import java.io.File
import java.util.concurrent.CompletableFuture

import messages.ChatMessage
import messages.Converters
import messages.MessageSender
import messages.MessageStatus
import app.database.cursor.CursorQuery
import app.database.cursor.ResultCursor
import database.SqliteDatabase
import focus.TextFieldFocus
import converters.FileConverters
import reflection.TypeProjection
import reflection.Variance
import lookup.IntLookup
import serializers.SerializerBase
import descriptors.DescriptorBuilder
import dispatch.DispatchTask
import dispatch.EventDispatcher
import events.Event
import kotlin.jvm.internal.Ref

/** One-argument callback whose body is selected by [a]; [b] is the value the callback captured. */
class q_2(
    val a: Int,
    val b: Any?,
) : UnaryFunction {

    /**
     * The return value is whatever the chosen branch evaluates to. Branches whose block ends in an
     * assignment or a Unit call return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (a) {
        0 -> run { (b as u_2).g = arg as SqliteDatabase }
        1 -> (b as z_2).g(arg as a_2)
        2 -> {
            val brain = b as ChatBrain
            val call = arg as AITool
            val name = call.name
            // A parameter with a null value maps to an empty string. If two parameters share a
            // name, associate keeps the last one.
            val params = call.parameters.associate { it.name to (it.value ?: "") }
            var holder: ToolResult? = null
            // The calling thread waits on Dispatchers.IO until callTool returns, so this must not
            // run where blocking is forbidden.
            runBlocking(Dispatchers.IO) { holder = brain.callTool(name, params) }
            // A null result is replaced by a failed ToolResult with empty content and an error
            // text, so callers never receive null from this branch.
            holder ?: ToolResult(toolId = name, success = false, content = TextContent(""), error = "Brain not initialized")
        }
        3 -> {
            val counter = b as Ref.IntRef
            val m = arg as MatchResult
            // The tool name is the first capture group of the pattern. A missing match, a missing
            // group or a blank name falls back to "tool". A 5000-character match becomes a marker
            // reading "compacted 5000 chars".
            val tool = ContextCompressor.TOOL_NAME_PATTERN.find(m.value)?.groupValues
                ?.getOrNull(1)?.takeIf { it.isNotBlank() } ?: "tool"
            // The shared IntRef goes up once per call, so after a regex replace-all it holds the
            // number of blocks that were replaced.
            counter.element++
            "<tool_result name=\"$tool\" status=\"pruned\">[compacted ${m.value.length} chars — re-run the tool if you need this output again]</tool_result>"
        }
        4 -> {
            val brainState = b as BrainState
            val persona = arg as Persona
            // The marker is added only when the persona id equals activePersonaId. For example, "-
            // **Name** (p1): desc ← ACTIVE".
            val marker = if (persona.id == brainState.memory.activePersonaId) " ← ACTIVE" else ""
            "- **${persona.name}** (${persona.id}): ${persona.description}$marker"
        }
        // Parameters are checked in this order: task_description, agent_type, the optional
        // media_type and media_tool, then parent_depth. Every rejection returns an entry from
        // AgentsManager.createEntry rather than throwing.
        5 -> run {
            val am = b as AgentsManager
            val call = arg as AITool
            val params = call.parameters
            val task = params.find { it.name == "task_description" }?.value ?: ""
            // A missing task or a whitespace-only task is rejected before anything else is read.
            if (task.isBlank()) {
                AgentsManager.createEntry(call, "task_description is required")
            } else {
                // agent_type defaults to AI_CHAT and is upper-cased, so "overlay" matches OVERLAY.
                // An unknown name makes valueOf throw, and runCatching turns that into null.
                val agentTypeStr = params.find { it.name == "agent_type" }?.value ?: "AI_CHAT"
                val agentType = runCatching { BotKind.valueOf(agentTypeStr.uppercase()) }.getOrNull()
                if (agentType == null) {
                    AgentsManager.createEntry(
                        call,
                        "agent_type must be one of ${BotKind.values().joinToString { it.name }}",
                    )
                } else {
                    // A missing or blank media_type skips the whole media block, leaving the task
                    // and the agent type unchanged.
                    val mediaTypeStr = params.find { it.name == "media_type" }
                        ?.value?.trim().orEmpty()
                    var effectiveTask = task
                    var effectiveAgentType = agentType
                    if (mediaTypeStr.isNotBlank()) {
                        val mt = FileConverters.parseMediaCategory(mediaTypeStr)
                        if (mt == null) {
                            // return@run leaves the entire branch with this error entry.
                            return@run AgentsManager.createEntry(
                                call,
                                "media_type must be one of: ${MediaCategory.ALL.joinToString { it.key }}",
                            )
                        }
                        // Any valid media request replaces the requested agent type with OVERLAY.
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
                        // The calling thread blocks until the resolver answers. A blank media_tool
                        // is passed through unchanged, which the log below reports as "(top
                        // preference)".
                        val tagged = runBlocking { am.resolveMediaTool(mt, mediaTool) }
                        // A null or blank resolution means no generator is set up for that
                        // category, so the call ends with an error entry.
                        if (tagged.isNullOrBlank()) {
                            return@run AgentsManager.createEntry(
                                call,
                                "Media generation for ${mt.key} is not configured. Tell the user to add " +
                                    "a generator for it in Settings -> Media Generators.",
                            )
                        }
                        val toolName = MediaCatalog.mentionName(tagged)
                        val mentionTag = "@$toolName"
                        // Only one leading @mention is stripped from the trimmed task, and the
                        // resolved one is put in front. With mention name "gen", the task "@old
                        // draw a cat" becomes "@gen draw a cat".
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
                    // A missing or non-integer parent_depth defaults to 1.
                    val parentDepth = params.find { it.name == "parent_depth" }
                        ?.value?.toIntOrNull() ?: 1

                    // Parent depth 6 or higher is refused before any run exists, so the deepest
                    // child ever created has depth 6 (parent 5 + 1).
                    if (parentDepth >= 6) {
                        AgentsManager.createEntry(call, "Maximum subagent delegation depth (6) exceeded")
                    } else {
                        // The child's depth is one more than its parent's. With the default parent
                        // depth of 1, the child gets depth 2.
                        val childRun = AgentRun(
                            depth = parentDepth + 1,
                            initialMessage = effectiveTask,
                            agentType = effectiveAgentType,
                            isSubTask = true,
                        )
                        val childDepth = childRun.depth
                        val childRunId = childRun.runId

                        // The child is added to the registry before it runs, so it is listed for
                        // the whole time that runSubagent blocks.
                        AppLog.debug(
                            "SubagentTools",
                            "delegate_subagent: spawning depth-$childDepth subagent, run=$childRunId via $effectiveAgentType",
                        )

                        // Register the running subagent under its run id
                        RunningSubagentRegistry.runningSubagentsState.value =
                            RunningSubagentRegistry.runningSubagentsState.value + (
                                childRunId.toString() to RunningSubagent(
                                    runId = childRunId,
                                    chatId = childRun.chatId,
                                    description = effectiveTask,
                                    depth = childDepth,
                                )
                            )

                        // The calling thread waits for the subagent to finish. runCatching
                        // captures any exception it throws as a failure result.
                        val resultOrFailure = runCatching { runBlocking { am.runSubagent(childRun) } }

                        val exception = resultOrFailure.exceptionOrNull()
                        // Both the success path and the failure path remove the registry entry, so
                        // a finished or failed child is no longer listed.
                        if (exception == null) {
                            // getOrThrow cannot throw here because the failure has already been
                            // ruled out.
                            val childResult = resultOrFailure.getOrThrow()
                            RunningSubagentRegistry.removeRun(childRunId)
                            AppLog.debug(
                                "SubagentTools",
                                "delegate_subagent: depth-$childDepth completed in ${childResult.durationMs}ms",
                            )
                            // On success, the child's final message becomes the tool output.
                            ToolResult(
                                toolId = call.name,
                                success = true,
                                content = TextContent(childResult.finalMessage),
                                error = null,
                            )
                        } else {
                            RunningSubagentRegistry.removeRun(childRunId)
                            AppLog.errorWithThrowable(
                                "SubagentTools",
                                "delegate_subagent: depth-$childDepth failed",
                                exception,
                            )
                            // An exception without a message is reported as "unknown error".
                            AgentsManager.createEntry(call, "subagent failed: ${exception.message ?: "unknown error"}")
                        }
                    }
                }
            }
        }
        6 -> {
            val handler = b as DefaultToolHandler
            val tool = arg as AITool
            // The caller blocks on Dispatchers.IO until executeTool returns, and that result is
            // returned as is.
            runBlocking(Dispatchers.IO) {
                handler.executeTool(tool)
            }
        }
        7 -> McpToolMapper.invokeTool(b as UnifiedToolInfo, arg as AITool)
        // optJSONArray returns null when the key is absent or its value is not a JSON array.
        8 -> (b as JSONObject).optJSONArray(arg as String?)
        9 -> run { (b as DisplayModeState).setValue(arg as ChatMode) }
        10 -> run { (b as PersistentState).setValue(arg as Boolean) }
        11 -> run {
            val fileInfo = b as OpenFileInfo
            val webView = arg as WebView
            val parentPath = File(fileInfo.path).parent
            // The HTML comes from the in-memory content rather than from reading the file. No
            // history URL is given.
            webView.loadDataWithBaseURL("file://$parentPath/", fileInfo.content, "text/html", "UTF-8", null)
        }
        12 -> run { (b as WebViewHandler).webView = arg as WebView }
        13 -> {
            val bitmap = b as Bitmap
            val context = arg as Context
            // FIT_CENTER scales the bitmap to fit inside the view while keeping its aspect ratio.
            ImageView(context).apply {
                this.scaleType = ImageView.ScaleType.FIT_CENTER
                setImageBitmap(bitmap)
            }
        }
        14 -> run {
            val viewModel = b as McpViewModel2
            val value = arg as String
            // The query is stored before refresh is called, so the refresh works with the new
            // text.
            viewModel.searchQuery.setValue(value)
            viewModel.refresh()
            Unit
        }
        15 -> run {
            val textFieldFocus = b as TextFieldFocus
            arg as KeyboardActionScope
            // The keyboard scope is only cast and never used. The action depends only on the
            // captured focus object.
            TextFieldFocus.onKeyboardAction(textFieldFocus)
            Unit
        }
        16 -> run {
            val controller = b as s2_2?
            arg as KeyboardActionScope
            // A null controller makes the action do nothing. A non-null one is cast to o1_2, and a
            // different type throws ClassCastException.
            if (controller != null) {
                (controller as o1_2).a()
            }
            Unit
        }
        17 -> run {
            val holder = b as r2_2
            arg as DisposableEffectScope
            holder.a.m()
            // holder.a.m() runs as soon as the effect starts. The returned NoOpDisposable is what
            // the effect scope keeps for disposal.
            NoOpDisposable()
        }
        18 -> run {
            val viewModel = b as AgentsViewModel
            val sessionId = arg as String
            // The delete runs in viewModelScope, so invoke returns Unit at once. The deletion is
            // cancelled if the ViewModel is cleared first.
            viewModel.viewModelScope.launch { viewModel.deleteSession(sessionId) }
            Unit
        }
        // The identity check stops endless recursion when a collection contains itself, printing
        // "(this Collection)" in its place.
        19 -> if (arg === (b as AbstractCollection<*>)) "(this Collection)" else arg.toString()
        20 -> {
            val map = b as AbstractMap<*, *>
            val e = arg as Map.Entry<*, *>
            // The same guard applies to keys and values. An entry whose value is the map itself
            // prints as "k=(this Map)".
            buildString {
                append(if (e.key === map) "(this Map)" else e.key.toString())
                append('=')
                append(if (e.value === map) "(this Map)" else e.value.toString())
            }
        }
        21 -> run {
            b as kotlin.jvm.internal.h0
            val projection = arg as TypeProjection
            val variance = projection.variance
            val type = projection.type
            // A null variance marks a star projection, which is rendered as "*".
            if (variance == null) "*" else {
                // Types of the same class as the captured value are rendered through d(true). Any
                // other type falls back to toString.
                val typeString = ((type as? kotlin.jvm.internal.h0)?.d(true)
                    ?: type.toString())
                when (variance) {
                    Variance.INVARIANT -> typeString
                    Variance.IN -> "in ${typeString}"
                    Variance.OUT -> "out ${typeString}"
                }
            }
        }
        22 -> FutureKt.a(b as CompletableFuture<*>, arg as Throwable?)
        23 -> run { (b as DeferredAction).invoke() }
        24 -> (b as IntLookup).valueFor(arg as Int?)
        25 -> run { (b as ToolExecutor).execute(arg as AITool) }
        26 -> run {
            b as SerializerBase
            val descriptor = arg as DescriptorBuilder
            // Annotations are cleared to an empty list. The captured serializer is only cast and
            // never read.
            descriptor.annotations = emptyList()
        }
        27 -> run {
            val dispatcher = b as EventDispatcher
            val event = arg as Event
            // The event is not delivered on the calling thread. It is wrapped in a DispatchTask
            // and handed to the dispatcher's executor.
            dispatcher.executor().execute(DispatchTask(dispatcher, event, 1))
        }
        28 -> run {
            b as Converters
            val eventProvider = arg as CursorQuery
            // Sorting by timestamp and then by id gives a stable order when two messages share a
            // timestamp.
            val cursor: ResultCursor = eventProvider.query("SELECT * FROM messages ORDER BY timestamp ASC, id ASC")
            try {
                // Column indexes are looked up once before the loop rather than on every row.
                val cursorIndex1 = androidx.room.util.a_2.j(cursor, "id")
                val cursorIndex2 = androidx.room.util.a_2.j(cursor, "text")
                val cursorIndex3 = androidx.room.util.a_2.j(cursor, "sender")
                val cursorIndex4 = androidx.room.util.a_2.j(cursor, "status")
                val cursorIndex5 = androidx.room.util.a_2.j(cursor, "timestamp")
                val result = ArrayList<ChatMessage>()
                // Sender and status are stored as enum names. An unknown name makes valueOf throw,
                // which ends the read, and the finally block still closes the cursor.
                while (cursor.moveToNext()) {
                    result.add(
                        ChatMessage(
                            id = cursor.getLong(cursorIndex1),
                            text = cursor.getString(cursorIndex2),
                            sender = MessageSender.valueOf(cursor.getString(cursorIndex3)),
                            status = MessageStatus.valueOf(cursor.getString(cursorIndex4)),
                            timestamp = cursor.getLong(cursorIndex5)
                        )
                    )
                }
                result
            } finally {
                // The cursor is closed whether the loop completes or throws.
                cursor.close()
            }
        }
        else -> run {
            // Any selector not matched above, whether negative or above 28, ends up here. It
            // copies the serializer's annotations onto the descriptor.
            val serializer = b as SerializerBase
            val descriptor = arg as DescriptorBuilder
            val annotations = serializer.annotations
            descriptor.annotations = annotations
        }
    }
}
