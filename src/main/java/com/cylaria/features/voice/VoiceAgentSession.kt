package com.cylaria.features.voice

import android.content.Context
import android.speech.tts.TextToSpeech
import app.docs.TargetWrapper
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.speech.SpeechRecognizer2
import com.cylaria.features.agent.AgentAccessibilityService
import com.cylaria.features.agent.AgentOverlay
import com.cylaria.features.agent.AgentReply
import com.cylaria.features.agent.AgentSession
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.features.agent.apps.InstalledAppsRepository
import com.cylaria.features.settings.ModelSettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The voice/typed front of the phone agent: takes a task from the island (spoken or typed), runs
 * it through [agentRunner], shows and speaks the answer, and saves the turn as a chat.
 */
class VoiceAgentSession(
    val context: Context,
    val repository: TargetWrapper,
    val modelSettings: ModelSettingsStore,
    val agentRunner: AgentSession,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val statusState = MutableStateFlow<VoiceEvent>(ListeningState("Wanna get something done?"))

    /** True while the island has text in its field. */
    val chatState = MutableStateFlow(false)

    /** The island is on screen; transcripts are ignored while it is not. */
    @Volatile
    var sheetVisible = false

    @Volatile
    var cancelled = false

    var runJob: Job? = null
    var speechJob: Job? = null

    /** Action lines of the running task, saved with the chat. */
    var streamedSteps: MutableList<String>? = null
    var streamingEnabled: Boolean? = null

    /** The agent's on-screen status pill, dismissed when the answer shows. */
    var guideController: AgentOverlay? = null

    /** The configured recogniser, once built. */
    var speechEngine: SpeechRecognizer2? = null

    /** The platform recogniser, the fallback when the configured one cannot listen. */
    var localSpeechEngine: SpeechRecognizer2? = null

    /** The recogniser listening now. */
    var pendingSpeechEngine: SpeechRecognizer2? = null

    private val apps = InstalledAppsRepository(context)
    private var tts: TextToSpeech? = null

    /** Runs a typed or spoken task; a new one replaces the one running. */
    fun submitText(text: String) {
        val task = text.trim()
        if (task.isEmpty()) return
        runJob?.cancel()
        cancelJobs()
        statusState.value = ThinkingState("Working on it…")
        runJob = scope.launch { runTask(task, userSession = true) }
    }

    /** A final transcript: runs it as the task. */
    fun run(text: String) = submitText(text)

    fun getOrCreateSpeechEngine(): SpeechRecognizer2 =
        localSpeechEngine ?: RecognizerFactory.create(context, ServiceType.ONLINE, null).also { localSpeechEngine = it }

    /** Starts [recognizer] listening in continuous mode if it can; false when it cannot. */
    suspend fun waitReadyAndStart(recognizer: SpeechRecognizer2): Boolean =
        runCatching {
            recognizer.isAvailable() &&
                recognizer.startRecognition(Locale.getDefault().toLanguageTag(), continuousMode = true, partialResults = true)
        }.getOrDefault(false)

    /** Starts [task] and calls [onDone] when its run has ended. */
    fun startTask(task: String?, onDone: () -> Unit) {
        if (task.isNullOrBlank()) return
        submitText(task)
        runJob?.invokeOnCompletion { onDone() }
    }

    /** Entry for bots: runs [text] as a task; returns the job of the run. */
    fun launch(text: String, skipBroadcast: Boolean): Job? {
        submitText(text)
        return runJob
    }

    /**
     * Answers a waiting question, or starts a new task; an `@app` or `@site` in the text names
     * where to start.
     */
    suspend fun routeCommand(task: String): AgentReply {
        streamingEnabled = true
        streamedSteps = mutableListOf()
        agentRunner.stepListener = { line ->
            streamedSteps?.add(line)
            statusState.value = ThinkingState(line)
        }
        guideController = AgentAccessibilityService.instance?.overlay()
        if (agentRunner.loop?.pendingQuestion != null) return agentRunner.resume(task)
        val mention = MENTION.find(task)?.groupValues?.get(1)?.trimEnd('.')
        val url = mention?.takeIf { it.contains('.') && !it.startsWith("com.") }
            ?.let { if (it.contains("://")) it else "https://$it" }
        val app: InstalledApp? = if (mention != null && url == null) findApp(mention) else null
        return agentRunner.startTask(task, app, url)
    }

    private suspend fun findApp(name: String): InstalledApp? {
        val installed = apps.loadInstalledApps()
        val lower = name.lowercase()
        return installed.firstOrNull { it.packageName.equals(name, ignoreCase = true) }
            ?: installed.firstOrNull { it.mentionToken == lower }
            ?: installed.firstOrNull { it.normalizedName.startsWith(lower) }
    }

    fun speak(text: String) {
        tts?.let { it.speak(text, TextToSpeech.QUEUE_FLUSH, null, "voice-reply"); return }
        tts = TextToSpeech(context.applicationContext) { status ->
            if (status == TextToSpeech.SUCCESS) tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "voice-reply")
        }
    }

    fun stopThinking() {
        agentRunner.stepListener = null
    }

    /** Stops listening. */
    fun cancelJobs() {
        speechJob?.cancel()
        speechJob = null
        pendingSpeechEngine?.let { engine -> scope.launch { runCatching { engine.cancelRecognition() } } }
        pendingSpeechEngine = null
    }

    /** Back to the idle prompt, nothing running. */
    fun resetSession() {
        cancelJobs()
        runJob?.cancel()
        runJob = null
        tts?.stop()
        statusState.value = ListeningState("Wanna get something done?")
    }

    companion object {
        private val MENTION = Regex("@((?:[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s@]+)|[\\w.-]+)")
    }
}
