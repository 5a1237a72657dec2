package com.cylaria.core.bots

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import com.cylaria.core.agentrun.AgentRunHelper
import com.cylaria.util.AppLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Manages the lifecycle of [WebhookServer].
 *
 * [reconcile] loads all [TriggerType.WEBHOOK] bots from [BotStore] and starts a
 * [WebhookServer] if one isn't already running — even if there are no webhook
 * bots yet.
 */
class WebhookServerManager(context: Context) {

    val state = AtomicReference(DispatcherState.Stopped)

    companion object {
        /** Where the server listens; 0.0.0.0:8765 unless set before the first start. */
        @Volatile var host: String = "0.0.0.0"
        @Volatile var port: Int = 8765

        @Volatile private var instance: WebhookServerManager? = null

        fun get(context: Context): WebhookServerManager =
            instance ?: synchronized(this) {
                instance ?: WebhookServerManager(context.applicationContext).also {
                    instance = it
                }
            }
    }

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val runManager = AgentRunHelper(context)
    val store      = BotStore.get(context)

    /** The running server, if one was started. */
    @Volatile private var server: WebhookServer? = null

    /** The webhook bots found by the last [reconcile] call. */
    var webhookBots: List<Bot> = emptyList()
        private set

    /** Loads the webhook bots and starts the server if it is not already running. */
    fun reconcile() {
        scope.launch {
            val webhookBots = store.loadAllBots().getOrNull().orEmpty().filter { it.triggerType == TriggerType.WEBHOOK }
            this@WebhookServerManager.webhookBots = webhookBots
            AppLog.d("WebhookServer", "Reconciling ${webhookBots.size} webhook bot(s) — paths: ${webhookBots.map { (it.triggerSpec as? WebhookTrigger)?.path }}")

            // A server still listening on another address than the configured one is replaced.
            val running = server
            if (running != null && (running.hostname != host || (port != 0 && running.listeningPort != port))) {
                running.stop()
                server = null
                state.set(DispatcherState.Stopped)
            }
            // Always ensure the server is started, regardless of bot count
            if (state.get() == DispatcherState.Stopped) {
                val server = WebhookServer(this@WebhookServerManager)
                server
                    .runCatching { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
                    .onFailure { e -> AppLog.e("WebhookServer", "WebhookServer start failed on $host:$port: ${e.message}", e) }
                    .onSuccess {
                        this@WebhookServerManager.server = server
                        state.set(DispatcherState.Running)
                        AppLog.d("WebhookServer", "WebhookServer started on $host:${server.listeningPort}")
                    }
            }
        }
    }
}
