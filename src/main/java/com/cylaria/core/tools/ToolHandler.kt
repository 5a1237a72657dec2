package com.cylaria.core.tools

import android.content.Context
import com.cylaria.core.agents.AgentsManager
import com.cylaria.core.agents.delegateSubagent
import com.cylaria.core.approvals.ApprovalsFactory
import com.cylaria.core.bots.BotTools
import com.cylaria.core.tools.creator.CreatorToolLambda
import com.cylaria.core.tools.creator.CreatorTools
import com.cylaria.core.tools.defaultTool.standard.BroadcastTool
import com.cylaria.core.tools.defaultTool.standard.ChatManagerTool
import com.cylaria.core.tools.defaultTool.standard.StandardToolFormatter
import com.cylaria.core.tools.defaultTool.standard.DefaultToolHandler
import com.cylaria.core.tools.defaultTool.standard.FfmpegTool
import com.cylaria.core.tools.defaultTool.standard.FileToolContext
import com.cylaria.core.tools.defaultTool.standard.TerminalCommandTool
import com.cylaria.core.tools.defaultTool.standard.TerminalSessionCloser
import com.cylaria.core.tools.defaultTool.standard.TerminalSessionCreator
import com.cylaria.core.tools.defaultTool.standard.FileSystemTools
import com.cylaria.core.tools.defaultTool.standard.IntentTool
import com.cylaria.core.tools.defaultTool.standard.MemoryToolExecutor
import com.cylaria.core.tools.defaultTool.standard.SystemOperationTools
import com.cylaria.core.tools.defaultTool.standard.WebTools
import com.cylaria.core.tools.defaultTool.standard.ToolRegistry
import com.cylaria.core.tools.defaultTool.standard.UiTools
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.R
import com.cylaria.services.notification.NotificationRepository
import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The process-wide tool registry. Every tool is registered by name with an executor (a plain
 * (AITool) -> ToolResult function or a [ToolSource]), an optional danger check and a description
 * generator; a call is dispatched by the tool's name. The executors live in
 * [ToolRegistry.tools], shared by the whole process.
 */
class ToolHandler(val context: Context) : AgentToolRouter {

    private val descriptions = ConcurrentHashMap<String, (AITool) -> String>()
    private val dangerChecks = ConcurrentHashMap<String, (AITool) -> Boolean>()

    /** The brain tools, kept for the process: their per-chat states outlive each registration. */
    private val brainTools by lazy { com.cylaria.api.chat.brain.BrainToolHandler(context) }

    @Volatile
    private var initialized = false

    /** Registers the built-in tools once; later calls do nothing. */
    fun initialize() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            registerDefaultTools()
            initialized = true
        }
        AppLog.debug(TAG, "initialized with ${toolNames.size} tools")
    }

    /** Registers (again) every built-in tool. */
    fun registerDefaultTools() {
        val ctx = context

        // Files
        val fileSystemTools = FileSystemTools(ctx)
        val fileTools = StandardToolRunner(fileSystemTools)
        FileSystemTools.TOOL_NAMES.filter { it != "copy_file" }.forEach { name ->
            registerTool(
                name,
                descriptionGenerator = { tool ->
                    val target = tool.parameters.find { it.name == "path" || it.name == "source" }?.value ?: ""
                    "$name $target".trim()
                },
                callback = fileTools
            )
        }

        registerTool(
            "apply_file",
            descriptionGenerator = { tool ->
                val type = tool.parameters.find { it.name == "type" }?.value ?: ""
                "apply_file $type ${tool.parameters.find { it.name == "path" }?.value ?: ""}".replace("  ", " ").trim()
            },
            executor = { tool -> runBlocking(Dispatchers.IO) { FileSystemToolLambda4(fileSystemTools, tool)(this) } }
        )
        registerTool(
            "copy_file",
            descriptionGenerator = { tool -> "copy_file ${tool.parameters.find { it.name == "source" }?.value ?: ""}".trim() },
            executor = { tool -> runBlocking(Dispatchers.IO) { FileSystemToolLambda3(fileSystemTools, tool)(this) } }
        )

        // Utility
        val defaults = DefaultToolHandler(ctx)
        registerTool(
            "sleep",
            descriptionGenerator = { tool ->
                val durationMs = tool.parameters.find { it.name == "duration_ms" }?.value?.toIntOrNull() ?: 1000
                ctx.getString(R.string.toolreg_sleep_desc, durationMs)
            },
            executor = { tool -> defaults.executeBlocking(tool) }
        )
        registerTool(
            "calculate",
            descriptionGenerator = { tool ->
                val expression = tool.parameters.find { it.name == "expression" }?.value ?: ""
                ctx.getString(R.string.toolreg_calculate_desc, expression)
            },
            executor = { tool -> defaults.executeBlocking(tool) }
        )
        registerTool(
            "device_info",
            descriptionGenerator = { ctx.getString(R.string.toolreg_device_info_desc) },
            executor = { tool -> defaults.executeBlocking(tool) }
        )
        registerTool(
            "text_to_speech",
            descriptionGenerator = { tool ->
                val text = tool.parameters.find { it.name == "text" }?.value ?: ""
                val preview = if (text.length > 30) text.take(30) + "..." else text
                ctx.getString(R.string.toolreg_text_to_speech_desc, preview)
            },
            executor = { tool -> defaults.executeBlocking(tool) }
        )
        registerTool(
            "speech_to_text",
            descriptionGenerator = { tool ->
                ctx.getString(R.string.toolreg_speech_to_text_desc, tool.parameters.find { it.name == "language_code" }?.value ?: "zh-CN")
            },
            executor = { tool -> defaults.executeBlocking(tool) }
        )
        registerTool(
            "clarify",
            descriptionGenerator = { tool ->
                val q = tool.parameters.find { it.name == "question" }?.value ?: ""
                ctx.getString(R.string.toolreg_clarify_desc, q.take(120))
            },
            callback = FlowToolSource { tool -> ClarifyQuestionFlow(tool) }
        )

        // System operations
        val systemTools = SystemOperationTools(ctx)
        listOf("toast", "send_notification", "open_url", "modify_system_setting", "vibrate", "start_app", "stop_app", "list_installed_apps")
            .forEachIndexed { index, name ->
                registerTool(name, descriptionGenerator = { tool -> systemOperationDescription(tool) }, executor = ToolDispatcher(systemTools, index))
            }
        // The notifications the listener service stored (newest first; ongoing ones on request)
        registerTool(
            "get_notifications",
            descriptionGenerator = { "Get device notifications" },
            executor = { tool ->
                val limit = tool.parameters.find { it.name == "limit" }?.value?.toIntOrNull() ?: 10
                val includeOngoing = tool.parameters.find { it.name == "include_ongoing" }?.value?.toBoolean() ?: false
                val items = NotificationRepository.getRecentNotifications(limit, includeOngoing)
                    .map { NotificationItem(it.packageName, it.text, it.timestamp) }
                ToolResult(tool.name, true, NotificationList(items, System.currentTimeMillis()), "")
            }
        )

        // Device UI (through the accessibility service)
        val uiTools = UiTools(ctx)
        UiTools.TOOL_NAMES.forEachIndexed { index, name ->
            registerTool(name, descriptionGenerator = { tool -> uiDescription(tool) }, executor = ToolOperationRunner(uiTools, index))
        }

        // Web and HTTP
        val webTools = WebTools(ctx)
        registerTool(
            "http_request",
            descriptionGenerator = { tool -> "HTTP " + (tool.parameters.find { it.name == "method" }?.value ?: "GET") + " " + (tool.parameters.find { it.name == "url" }?.value ?: "") },
            executor = { tool -> webTools.httpRequest(tool) }
        )
        registerTool(
            "visit_web",
            descriptionGenerator = { tool -> "Visit " + (tool.parameters.find { it.name == "url" }?.value ?: "") },
            executor = { tool -> webTools.visitWeb(tool) }
        )

        // Shell
        registerTool(
            "execute_shell",
            descriptionGenerator = { tool -> ctx.getString(R.string.toolreg_execute_shell_desc, tool.parameters.find { it.name == "command" }?.value ?: "") },
            executor = ShellToolExecutor()
        )

        // Terminal sessions
        val terminalContext = FileToolContext(ctx)
        registerTool(
            "create_terminal_session",
            descriptionGenerator = { tool -> "Terminal session " + (tool.parameters.find { it.name == "session_name" }?.value ?: "") },
            executor = { tool -> runBlocking(Dispatchers.IO) { TerminalSessionCreator(tool, terminalContext).execute() } }
        )
        registerTool(
            "execute_in_terminal_session",
            descriptionGenerator = { tool ->
                val command = tool.parameters.find { it.name == "command" }?.value ?: ""
                val sessionId = tool.parameters.find { it.name == "session_id" }?.value ?: ""
                ctx.getString(R.string.toolreg_execute_in_terminal_session_desc, sessionId, command)
            },
            executor = { tool -> runBlocking(Dispatchers.IO) { TerminalCommandTool(tool, terminalContext).execute() } }
        )
        registerTool(
            "close_terminal_session",
            descriptionGenerator = { tool -> "Close terminal session " + (tool.parameters.find { it.name == "session_id" }?.value ?: "") },
            executor = { tool -> runBlocking(Dispatchers.IO) { TerminalSessionCloser(tool, terminalContext).execute() } }
        )

        // FFmpeg
        val ffmpeg = FfmpegTool(ctx)
        val ffmpegExecutor: (AITool) -> ToolResult = { tool -> runBlocking(Dispatchers.IO) { ffmpeg.invoke(tool) } }
        registerTool(
            "ffmpeg_execute",
            descriptionGenerator = { tool -> ctx.getString(R.string.toolreg_ffmpeg_execute_desc, tool.parameters.find { it.name == "command" }?.value ?: "") },
            executor = ffmpegExecutor
        )
        registerTool("ffmpeg_info", descriptionGenerator = { ctx.getString(R.string.toolreg_ffmpeg_info_desc) }, executor = ffmpegExecutor)
        registerTool(
            "ffmpeg_convert",
            descriptionGenerator = { tool ->
                val inputPath = tool.parameters.find { it.name == "input_path" }?.value ?: ""
                val outputPath = tool.parameters.find { it.name == "output_path" }?.value ?: ""
                ctx.getString(R.string.toolreg_ffmpeg_convert_desc, inputPath, outputPath)
            },
            executor = ffmpegExecutor
        )

        // Intents and broadcasts
        val intentTool = IntentTool(ctx)
        registerTool(
            "execute_intent",
            descriptionGenerator = { tool ->
                fun p(name: String) = tool.parameters.find { it.name == name }?.value
                val action = p("action")
                val packageName = p("package")
                val component = p("component")
                val intentType = p("type") ?: "activity"
                when {
                    !component.isNullOrBlank() -> ctx.getString(R.string.toolreg_execute_intent_component_desc, component, intentType)
                    !packageName.isNullOrBlank() && !action.isNullOrBlank() ->
                        ctx.getString(R.string.toolreg_execute_intent_action_package_desc, action, packageName, intentType)
                    !action.isNullOrBlank() -> ctx.getString(R.string.toolreg_execute_intent_action_desc, action, intentType)
                    else -> ctx.getString(R.string.toolreg_execute_android_intent_desc, intentType)
                }
            },
            executor = { tool -> runBlocking(Dispatchers.IO) { intentTool.invoke(tool) } }
        )
        val broadcastTool = BroadcastTool(ctx)
        registerTool(
            "send_broadcast",
            descriptionGenerator = { tool ->
                val action = tool.parameters.find { it.name == "action" }?.value
                "Send broadcast: " + if (action.isNullOrBlank()) "(no action)" else action
            },
            executor = { tool -> runBlocking(Dispatchers.IO) { broadcastTool.invoke(tool) } }
        )

        // Chat manager
        val chatManager = ChatManagerTool(ctx)
        ChatManagerTool.TOOL_NAMES.forEach { name ->
            registerTool(
                name,
                descriptionGenerator = { tool -> StandardToolFormatter.format(tool.name) },
                executor = { tool -> runBlocking(Dispatchers.IO) { chatManager.execute(tool) } }
            )
        }

        // Tool packages and skills
        val creatorTools = CreatorTools(ctx)
        CreatorTools.TOOL_NAMES.forEach { name ->
            registerTool(
                name,
                descriptionGenerator = { tool -> creatorDescription(tool) },
                executor = { tool -> runBlocking(Dispatchers.IO) { creatorTools.executeTool(tool) } }
            )
        }
        creatorTools.registerStoredPackages()

        // MCP servers: browse the registry; start an installed one and register its tools
        registerTool(
            "browse_mcps",
            descriptionGenerator = { tool -> "Browse MCP servers " + (tool.parameters.find { it.name == "query" }?.value ?: "") },
            executor = ContextToolAction(ctx, 22)
        )
        registerTool(
            "install_mcp",
            descriptionGenerator = { tool -> "Install MCP server " + (tool.parameters.find { it.name == "name" }?.value ?: "") },
            executor = ContextToolAction(ctx, 23)
        )
        registerTool(
            "run_mcp",
            descriptionGenerator = { tool -> "Run MCP server " + (tool.parameters.find { it.name == "server" || it.name == "name" }?.value ?: "") },
            executor = ContextToolAction(ctx, 24)
        )

        // Skills (browse the markets, install, list, load)
        listOf("browse_skills", "install_skill", "list_skills", "load_skill").forEachIndexed { i, name ->
            registerTool(
                name,
                descriptionGenerator = { tool -> StandardToolFormatter.format(tool.name) + (tool.parameters.firstOrNull()?.value?.let { ": $it" } ?: "") },
                executor = ContextToolAction(ctx, 25 + i)
            )
        }

        // Memory query
        val memoryTools = MemoryToolExecutor(ctx)
        registerTool(
            "query_memory",
            descriptionGenerator = { tool -> "Query memory: " + (tool.parameters.find { it.name == "query" }?.value ?: "") },
            executor = { tool -> runBlocking(Dispatchers.IO) { memoryTools.executeTool(tool) } }
        )

        // Brain: long-term memory, watches, follow-ups and the ledger (tw_*)
        brainTools.registerIn(this)

        // Bots
        val botTools = BotTools(ctx)
        listOf("create_bot", "list_bots", "get_bot", "trigger_bot", "update_bot", "delete_bot").forEachIndexed { index, name ->
            val handler = BotToolHandler(botTools, index)
            registerTool(
                name,
                descriptionGenerator = { tool -> botDescription(tool) },
                executor = { tool -> handler.invoke(tool) as ToolResult }
            )
        }

        // Subagents
        val agents = AgentsManager(ctx)
        registerTool(
            "delegate_subagent",
            descriptionGenerator = { tool ->
                val task = tool.parameters.find { it.name == "task_description" }?.value ?: ""
                ctx.getString(R.string.toolreg_delegate_subagent_desc, task.take(120))
            },
            executor = { tool -> agents.delegateSubagent(tool) }
        )

        // Human approvals
        val approvals = ApprovalsFactory(ctx)
        registerTool(
            "request_approval",
            descriptionGenerator = { ctx.getString(R.string.toolreg_request_approval_desc) },
            executor = ApprovalToolHandler(approvals, 0)
        )
        registerTool(
            "provide_approval",
            descriptionGenerator = { ctx.getString(R.string.toolreg_provide_approval_desc) },
            executor = ApprovalToolHandler(approvals, 1)
        )
        registerTool(
            "list_pending_approvals",
            descriptionGenerator = { ctx.getString(R.string.toolreg_list_pending_approvals_desc) },
            executor = ApprovalToolHandler(approvals, 2)
        )
    }

    private fun botDescription(tool: AITool): String {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value ?: ""
        return when (tool.name) {
            "create_bot" -> context.getString(R.string.toolreg_create_bot_desc, p("name"))
            "list_bots" -> context.getString(R.string.toolreg_list_bots_desc)
            "get_bot" -> context.getString(R.string.toolreg_get_bot_desc, p("bot_id"))
            "trigger_bot" -> context.getString(R.string.toolreg_trigger_bot_desc, p("bot_id"))
            else -> StandardToolFormatter.format(tool.name) + " " + p("bot_id")
        }
    }

    private fun creatorDescription(tool: AITool): String {
        val index = when (tool.name) {
            "test_package" -> 0
            "test_skill" -> 5
            "read_package" -> 8
            "read_skill" -> 10
            "disable_package" -> 16
            "create_skill" -> 22
            else -> -1
        }
        val name = tool.parameters.find { it.name == "name" }?.value ?: ""
        return if (index >= 0) CreatorToolLambda(index).invoke(tool) as String
        else StandardToolFormatter.format(tool.name) + ": " + name
    }

    private fun uiDescription(tool: AITool): String {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value
        // Pixels and coordinates are shown as given; a missing one shows as "500" or "?".
        when (tool.name) {
            "close_all_virtual_displays" -> return context.getString(R.string.toolreg_close_all_virtual_displays_desc)
            "tap" -> return "Tap at coordinates (${p("x") ?: "?"}, ${p("y") ?: "?"})"
            "long_press" -> return "Long press at coordinates (${p("x") ?: "?"}, ${p("y") ?: "?"})"
            "double_tap" -> return "Double tap at (${p("x") ?: "?"}, ${p("y") ?: "?"})"
            "scroll_up", "scroll_down", "scroll_left", "scroll_right" ->
                return "Scroll ${tool.name.removePrefix("scroll_")} by ${p("pixels") ?: "500"} pixels"
            "click_element" -> {
                // The first parameter present wins: index, then text, then content_description.
                val index = p("index")
                val text = p("text")
                val description = p("content_description")
                return when {
                    index != null -> "Click element at index $index"
                    text != null -> "Click element containing text: $text"
                    description != null -> "Click element: $description"
                    else -> "Click element on screen"
                }
            }
        }
        val args = tool.parameters.filter { !it.value.isNullOrBlank() }.joinToString(", ") { "${it.name}=${it.value}" }
        return StandardToolFormatter.format(tool.name) + if (args.isEmpty()) "" else " ($args)"
    }

    private fun systemOperationDescription(tool: AITool): String {
        val target = tool.parameters.firstOrNull {
            it.name in setOf("message", "url", "setting", "package_name", "duration_ms")
        }?.value
        return if (target.isNullOrBlank()) tool.name else "${tool.name}: $target"
    }

    /** Registers a tool run by a plain function. */
    fun registerTool(
        name: String,
        dangerCheck: ((AITool) -> Boolean)? = null,
        descriptionGenerator: (AITool) -> String = { name },
        executor: (AITool) -> ToolResult
    ) {
        registerTool(name, dangerCheck, descriptionGenerator, FunctionToolSource(executor))
    }

    /** Registers a tool run by a [ToolSource] (which may stream its results). */
    fun registerTool(
        name: String,
        dangerCheck: ((AITool) -> Boolean)? = null,
        descriptionGenerator: (AITool) -> String = { name },
        callback: ToolSource
    ) {
        @Suppress("UNCHECKED_CAST")
        (ToolRegistry.tools as MutableMap<String, ToolSource>)[name] = callback
        descriptions[name] = descriptionGenerator
        if (dangerCheck != null) dangerChecks[name] = dangerCheck else dangerChecks.remove(name)
    }

    override fun registerTool(name: String, describe: (AITool) -> String, execute: (AITool) -> ToolResult) {
        registerTool(name, null, describe, execute)
    }

    fun unregisterTool(name: String) {
        ToolRegistry.tools.remove(name)
        descriptions.remove(name)
        dangerChecks.remove(name)
    }

    val toolNames: Set<String>
        get() = ToolRegistry.tools.keys.map { it as String }.toSet()

    fun isToolRegistered(name: String): Boolean = ToolRegistry.tools.containsKey(name)

    /** The one-line description of a call, for the UI and the logs. */
    fun getToolDescription(tool: AITool): String =
        descriptions[tool.name]?.let { runCatching { it(tool) }.getOrNull() } ?: tool.name

    /** True when the tool's danger check flags this call. */
    fun isDangerous(tool: AITool): Boolean =
        dangerChecks[tool.name]?.let { runCatching { it(tool) }.getOrDefault(true) } ?: false

    private fun sourceFor(name: String): ToolSource? = ToolRegistry.tools[name] as ToolSource?

    /** Runs a tool call and returns its result; an unknown tool or a thrown error is a failed result. */
    fun executeTool(tool: AITool): ToolResult {
        val source = sourceFor(tool.name) ?: return notFound(tool)
        return try {
            source.execute(tool)
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Tool ${tool.name} failed", e)
            ToolResult(tool.name, false, TextValue(""), "Error executing tool: ${e.message}")
        }
    }

    /** Runs a tool call as a stream of results; errors end the stream with a failed result. */
    fun executeToolStream(tool: AITool): Flow<ToolResult> {
        val source = sourceFor(tool.name) ?: return flowOf(notFound(tool))
        return source.streamExecution(tool).catch { e ->
            AppLog.errorWithThrowable(TAG, "Tool ${tool.name} failed", e)
            emit(ToolResult(tool.name, false, TextValue(""), "Error executing tool: ${e.message}"))
        }
    }

    private fun notFound(tool: AITool) =
        ToolResult(tool.name, false, TextValue(""), "Tool not found: ${tool.name}")

    /** A tool run by a plain function; its stream holds that one result. */
    private class FunctionToolSource(private val executor: (AITool) -> ToolResult) : ToolSource {
        override fun execute(tool: AITool): ToolResult = executor(tool)

        override fun streamExecution(tool: AITool): Flow<ToolResult> = flow { emit(executor(tool)) }
    }

    /** A tool whose results come as a flow; a blocking call waits for the last one. */
    class FlowToolSource(private val stream: (AITool) -> Flow<ToolResult>) : ToolSource {
        override fun execute(tool: AITool): ToolResult = kotlinx.coroutines.runBlocking {
            var last: ToolResult? = null
            stream(tool).collect { last = it }
            last ?: ToolResult(tool.name, false, TextValue(""), "Tool produced no result")
        }

        override fun streamExecution(tool: AITool): Flow<ToolResult> = stream(tool)
    }

    companion object ToolRegistryCompanion {
        private const val TAG = "ToolHandler"

        @Volatile
        @JvmStatic
        var instance: ToolHandler? = null

        @JvmStatic
        fun getInstance(context: Context): ToolHandler =
            instance ?: synchronized(this) {
                instance ?: ToolHandler(context.applicationContext ?: context).also { instance = it }
            }
    }
}
