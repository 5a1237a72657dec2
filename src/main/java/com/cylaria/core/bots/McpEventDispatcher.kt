/*
 * Polls registered event sources every five seconds on an IO coroutine and, for each event, runs
 * the bots whose MCP_EVENT trigger names the same server and event. Registration and polling share
 * eventSources under lock. appContext must be set before anything can fire, since fireMcpEvents
 * otherwise returns without doing anything. start launches the loop once, and events can also be
 * pushed straight into fireMcpEvents.
 */
package com.cylaria.core.bots

import android.content.Context
import com.cylaria.core.agentrun.AgentRunHelper
import com.cylaria.util.AppLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Hands events from registered [McpEventSource]s to the bots whose trigger type
 * is MCP_EVENT. Calling [start] more than once is safe.
 */
object McpEventDispatcher {

    private val state = AtomicReference(DispatcherState.Stopped)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var appContext: Context? = null

    fun start() {
        // Only the call that moves state from Stopped to Running launches the loop; nothing here
        // sets it back, so the loop runs until the process ends.
        if (!state.compareAndSet(DispatcherState.Stopped, DispatcherState.Running)) return

        AppLog.debug("McpEventDispatcher", "Starting MCP event poll loop")
        // The sources are polled every few seconds for as long as the app runs.
        scope.launch {
            while (true) {
                dispatchEvents()
                delay(5_000)
            }
        }
    }

    private val eventSources = mutableListOf<McpEventSource>()
    private val lock = Any()

    /** Adds a source whose events the poll hands to the MCP_EVENT bots. */
    fun registerEventSource(source: McpEventSource) {
        // Duplicates, judged by equals, are ignored, so one source is not polled twice in a pass.
        synchronized(lock) { if (source !in eventSources) eventSources.add(source) }
    }

    private var hasEventSources = false

    private suspend fun dispatchEvents() {
        // Copies the list under the lock, so polling and firing run without holding it, and a
        // source registered during a pass is first polled on the next pass.
        val sources = synchronized(lock) { eventSources.toList() }
        if (sources.isEmpty()) {
            if (!hasEventSources) {
                AppLog.warn(
                    "McpEventDispatcher",
                    "No McpEventSource registered. MCP_EVENT bots will not auto-fire. " +
                        "Register one via McpEventDispatcher.registerEventSource() or use a " +
                        "WEBHOOK bot with an MCP server that forwards events to the local HTTP server."
                )
                // Marks the warning as given, so an empty registry logs it at most once.
                hasEventSources = true
            }
            return
        }
        hasEventSources = true

        for (source in sources) {
            // The try covers a whole source: if its poll or any firing throws, that source's
            // remaining events are dropped, but later sources are still polled.
            try {
                val events = source.poll()
                for (event in events) {
                    fireMcpEvents(event.mcpServerId, event.eventName, event.payload)
                }
            } catch (e: Exception) {
                AppLog.warn("McpEventDispatcher", "Event source poll failed: ${e.message}")
            }
        }
    }

    /**
     * Runs every MCP_EVENT bot whose trigger matches the given server and event.
     */
    fun fireMcpEvents(
        mcpServerId: String,
        eventName: String,
        payload: String? = null,
    ) {
        // Without a context no repository can be opened, so the event is dropped.
        val context = appContext ?: return
        val repository = BotStore.getInstance(context)
        val runner = AgentRunHelper(context)
        // Both a failed Result and a thrown exception become an empty list, so a load error runs
        // no bots.
        val bots = runCatching {
            runBlocking { repository.loadAllBots() }.getOrNull() ?: emptyList()
        }.getOrNull() ?: emptyList()
        // For example, a bot with triggerType MCP_EVENT and spec McpEvent("srv", "push") fires for
        // ("srv", "push") but not for ("srv", "pull"); payloadFilter is not consulted here.
        val matching = bots.filter { bot ->
            val spec = bot.triggerSpec
            bot.triggerType == TriggerType.MCP_EVENT &&
                spec is TriggerSpec.McpEvent &&
                spec.mcpServerId == mcpServerId &&
                spec.eventName == eventName
        }
        for (bot in matching) {
            // Each matching bot gets the same payload, with forceRun passed as false.
            runner.executeRun(
                bot = bot,
                triggerPayload = payload,
                forceRun = false,
            )
        }
    }
}
