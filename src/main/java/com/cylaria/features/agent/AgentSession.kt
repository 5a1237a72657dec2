package com.cylaria.features.agent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.docs.TargetWrapper
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.features.agent.apps.InstalledAppsRepository
import com.cylaria.features.settings.ModelSettingsStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import status.MessageStatus

/**
 * One phone-agent conversation: starts tasks ([startTask]), resumes them after a question
 * ([resume]), posts status into [target] and decides from each loop step whether the run goes on.
 */
class AgentSession(
    val context: Context,
    val target: TargetWrapper,
    val modelSettings: ModelSettingsStore,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Kept for callers that pin the agent to an on-device model; the agent itself runs remote. */
    var forceLocalMode = false

    var launchVerified = false

    /** The "working" status message of the current step. */
    var statusHolder: InsertHolder? = null

    /** The running loop; kept between a question and the user's reply. */
    var loop: PredictionEngine? = null

    /** Called with each action line while a task runs. */
    @Volatile
    var stepListener: ((String) -> Unit)? = null

    private val runningState = MutableStateFlow(false)
    val running: StateFlow<Boolean> = runningState.asStateFlow()

    private var runId = -1L
    private var step = 0

    val messages: TargetWrapper get() = target
    var insertHolder: InsertHolder?
        get() = statusHolder
        set(value) { statusHolder = value }
    var activeLoop: PredictionEngine?
        get() = loop
        set(value) { loop = value }

    /** Runs [task] from the start: opens [app] or [url] (or starts from home) and loops to an answer. */
    suspend fun startTask(task: String, app: InstalledApp? = null, url: String? = null): AgentReply {
        setRunning(true)
        loop = null
        step = 0
        target.addUserMessage(task)
        runId = insertRunAction(context, task, if (task.length > 220) LoadStateMapping.PRO.name else LoadStateMapping.FLASH.name)
        AgentAccessibilityService.instance?.overlay()?.show("Working on it…")
        return try {
            AgentTaskRunner(this, app, url, task).run()
        } finally {
            finishRun()
        }
    }

    /** Continues the loop that asked the user a question with their [reply]. */
    suspend fun resume(reply: String): AgentReply {
        val current = loop ?: return AgentReply("There is no task waiting for an answer.")
        setRunning(true)
        target.addUserMessage(reply)
        return try {
            AppStepLambda(this, current, reply)(scope)
        } finally {
            finishRun()
        }
    }

    private fun finishRun() {
        if (loop?.pendingQuestion == null) AgentAccessibilityService.instance?.overlay()?.hide()
        setRunning(false)
    }

    fun setRunning(value: Boolean) {
        runningState.value = value
    }

    /** The package of the default browser, if one is installed. */
    fun findBrowserPackage(): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
        return context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.packageName
            ?.takeUnless { it == "android" }
    }

    fun reportProgress(line: String) {
        step++
        stepListener?.invoke(line)
        AgentTraceStore.enqueueTrace(context, runId, step, line.substringBefore(' '), line, true, loop?.profile?.name ?: "")
    }

    suspend fun announce(message: String) {
        target.addAgentMessage(message, MessageStatus.DONE)
    }

    private val appsRepository = InstalledAppsRepository(context)

    /** The installed apps the model may open. */
    suspend fun toolDescriptions(): List<InstalledApp> = appsRepository.loadInstalledApps()

    /** Runs [block] step after step until it yields the reply that ends the run. */
    suspend fun runSteps(actionLabel: String, block: suspend () -> AgentReply?): AgentReply {
        while (true) {
            val reply = try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                loop = null
                val msg = "Something went wrong in $actionLabel: ${e.message ?: e.javaClass.simpleName}"
                AgentLog.log("ERROR", msg)
                updateStatus(msg, MessageStatus.ERROR)
                AgentTraceStore.enqueueResult(context, runId, msg)
                return AgentReply(msg)
            }
            if (reply != null) return reply
        }
    }

    /** Runs [block] once (a resumed step), then goes on with the loop's own steps. */
    suspend fun runAgentStep(actionLabel: String, block: suspend () -> AgentReply?): AgentReply {
        var first = true
        return runSteps(actionLabel) {
            if (first) {
                first = false
                block()
            } else {
                val current = loop ?: return@runSteps AgentReply("The task was stopped.")
                applyObservation(current.continueLoop())
            }
        }
    }

    /** Null while the loop goes on; otherwise the reply that ends this run. */
    suspend fun applyObservation(result: AgentStep): AgentReply? = when (result) {
        is Continue -> null
        is NeedsInput -> {
            updateStatus(result.question, MessageStatus.DONE)
            AgentReply(result.question)
        }
        is Failure -> {
            loop = null
            updateStatus(result.message, MessageStatus.ERROR)
            AgentTraceStore.enqueueResult(context, runId, result.message)
            AgentReply(result.message)
        }
        is Done -> {
            loop = null
            updateStatus(result.summary, if (result.success) MessageStatus.DONE else MessageStatus.ERROR)
            AgentTraceStore.enqueueResult(context, runId, result.report.ifBlank { result.summary })
            AgentReply(result.summary, result.success)
        }
        else -> AgentReply(result.toString())
    }

    suspend fun handleObservation(result: AgentStep): AgentReply? = applyObservation(result)

    /** Turns the step's "working" message into [text], or posts [text] when there is none. */
    suspend fun updateStatus(text: String, status: MessageStatus, reason: Boolean = false) {
        val holder = statusHolder
        statusHolder = null
        val id = (holder?.insert?.await() as? Long)
        if (id != null && id >= 0) target.updateMessage(id, text, status) else target.addAgentMessage(text, status)
        if (reason) AgentLog.log("STATUS", text)
    }

    /** Guards the rewrite of the status message. */
    val mutex = Mutex()
    val current: InsertHolder? get() = statusHolder
    val handle: TargetWrapper get() = target
}

/** The same session under the name the task runner uses. */
typealias AgentController = AgentSession

/** The session under the name the message rewrite uses. */
typealias SourceSession = AgentSession
