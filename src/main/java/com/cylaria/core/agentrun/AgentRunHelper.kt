package com.cylaria.core.agentrun

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cylaria.core.bots.AgentRunDiscardCollector
import com.cylaria.core.bots.Bot
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.BotStore
import com.cylaria.features.FeaturesGraph
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AgentRunHelper(val context: Context) {

    /** One-line card label: the bot's name when it resolves, else a preview of the initial message. */
    internal suspend fun describeRun(run: AgentRun): String {
        val botId = run.botId
        return if (botId != null) {
            val label = runCatching {
                BotStore.get(context).loadBot(botId).getOrNull()?.name
            }.getOrNull()
            if (!label.isNullOrBlank()) "🤖 Bot: $label"
            else "🤖 Bot: ${run.initialMessage.take(80).replace("\n", " ").trim()}"
        } else {
            "🧠 Subagent: ${run.initialMessage.take(80).replace("\n", " ").trim()}"
        }
    }

    /**
     * Resolves an `@target` mention at the start of a message into a concrete destination and
     * opens it: an installed app first, then a URL/domain (opened in the browser); otherwise the
     * message is returned unchanged.
     *
     * Returns the message with the mention stripped, or "Open <target> and help me." when nothing
     * else remains.
     */
    internal suspend fun openMentionTarget(message: String): String {
        val cleaned = message.trim()
        // The mention must open the trimmed text; otherwise the original, untrimmed message is
        // returned as is.
        val mention = MENTION_PATTERN.find(cleaned)?.takeIf { it.range.start == 0 } ?: return message
        val target = mention.groupValues.getOrNull(1) ?: return message

        // 1. App match (package name, normalized name, label without spaces, then label substring)
        val app = findInstalledApp(target)
        // 2. URL / domain fallback
        val url = if (app == null) {
            // The URL pattern requires a dot or a scheme, so a bare "@name" that matches no app
            // opens nothing and falls through to the pass-through branch.
            URL_MENTION_PATTERN.find(cleaned)?.takeIf { it.range.start == 0 }?.let { m ->
                val host = m.groupValues[1].trimEnd('.', ',', ';', ':', '!', '?', ')', ']', '}').takeIf { it.isNotEmpty() }
                host?.let { if ("://" in it) it else "https://$it" }
            }
        } else null

        when {
            // Launch failures are swallowed, and an app without a launch intent opens nothing, yet
            // its mention is still stripped below.
            app != null -> runCatching {
                context.packageManager.getLaunchIntentForPackage(app.packageName)?.let { launch ->
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launch)
                }
            }
            url != null -> runCatching {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            else -> return message // nothing to open; pass the message through untouched
        }

        // Strip the mention and forward whatever remains; fall back to the app/URL name when the
        // user typed the mention with no other text.
        val remainder = if (app != null) {
            // Removes only the leading mention.
            cleaned.removeRange(mention.range).trim()
        } else {
            cleaned.replaceFirst(URL_MENTION_PATTERN, "").trim()
        }
        // With "@chrome" alone and an app labelled "Chrome", this gives "Open Chrome and help me."
        return remainder.ifEmpty { "Open ${app?.label ?: url} and help me." }
    }

    /** The run's explicit agent type, else its bot's, else [BotKind.AI_CHAT]. */
    internal suspend fun resolveBotKind(run: AgentRun): BotKind {
        // A failed or missing bot lookup is treated like no bot.
        return run.agentType ?: run.botId?.let { id ->
            runCatching { BotStore.get(context).loadBot(id).getOrNull()?.agentType }.getOrNull()
        } ?: BotKind.AI_CHAT
    }

    /** Hands the run's initial message to the voice controller, initializing the features graph first if needed. */
    internal suspend fun launchRun(run: AgentRun): Any? {
        if (!FeaturesGraph.isInitialized) {
            FeaturesGraph.initialize(context)
        }
        val engine = FeaturesGraph.voiceController
        return engine.launch(text = run.initialMessage, skipBroadcast = true)
    }

    /** What the on-screen agent handed back for a run. */
    data class OverlayRunResult(val message: String, val success: Boolean, val completed: Boolean, val details: String)

    /** Runs the run's task on the on-screen (phone) agent and waits for its reply. */
    internal suspend fun runOverlay(run: AgentRun): OverlayRunResult {
        if (!FeaturesGraph.isInitialized) FeaturesGraph.initialize(context)
        val reply = FeaturesGraph.voiceController.routeCommand(run.initialMessage)
        return OverlayRunResult(reply.reply, reply.success, reply.success, "")
    }

    /** Runs [run] to its end (saving it, its transcript and its chat) and emits its one result. */
    fun startRun(run: AgentRun): Flow<AgentRunResult> = flow { AgentRunFlow(run, this@AgentRunHelper)(this) }

    /** Runs [run] and waits for its result. */
    suspend fun execute(run: AgentRun): AgentRunResult = startRun(run).first()

    /**
     * Fires [bot] in the background as a run of its prompt, with [triggerPayload] appended when
     * given. [forceRun] is accepted for callers that fire on demand; every fire starts a new run.
     */
    fun executeRun(bot: Bot, triggerPayload: String?, forceRun: Boolean) {
        val message = if (triggerPayload.isNullOrEmpty()) bot.prompt else bot.prompt + "\n\n[event payload]\n" + triggerPayload
        val run = AgentRun(botId = bot.id, initialMessage = message, depth = 0, agentType = bot.agentType)
        runScope.launch {
            runCatching { startRun(run).collect(AgentRunDiscardCollector.INSTANCE) }
                .onFailure { AppLog.errorWithThrowable("AgentRunExecutor", "Run for bot ${bot.id} failed", it) }
        }
    }

    /** Runs [run] on the IO dispatcher as a [Flow]. */
    fun runAsFlow(run: AgentRun): Flow<Any?> {
        return flow {
            // Collectors read values by position: label, kind, forwarded message, launch result.
            // The mention target opens before the voice launch.
            emit(describeRun(run))
            emit(resolveBotKind(run))
            emit(openMentionTarget(run.initialMessage))
            emit(launchRun(run))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Matches a name against installed apps: exact package name, then normalized-name prefix, then
     * label without spaces, then label substring. Returns null when nothing matches.
     */
    private suspend fun findInstalledApp(name: String): InstalledApp? {
        if (!FeaturesGraph.isInitialized) FeaturesGraph.initialize(context)
        // If the app list fails to load, nothing matches.
        val installed = runCatching { FeaturesGraph.appsRepository.loadInstalledApps() }.getOrDefault(emptyList())
        val normal = name.lowercase()
        return installed.firstOrNull { it.packageName.equals(name, ignoreCase = true) }
            ?: installed.firstOrNull { it.normalizedName.startsWith(normal) }
            ?: installed.firstOrNull { it.label.replace(" ", "").equals(normal, ignoreCase = true) }
            ?: installed.firstOrNull { it.label.contains(name, ignoreCase = true) }
    }

    companion object {
        private val runScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        private val MENTION_PATTERN = "@([\\w.]+)".toRegex()

        // A mention can name a URL/domain (e.g. @docs.rs, @https://x.com). Capture a contiguous
        // non-whitespace token so a hostname keeps its dots.
        private val URL_MENTION_PATTERN = "@((?:[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s@]+)|(?:[\\w-]+\\.)+[\\w-]+[^\\s@]*)(?=\\s|$)".toRegex()
    }
}
