package com.cylaria.features

import android.content.Context
import app.docs.TargetWrapper
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.MaintainAction
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.features.agent.AgentSession
import com.cylaria.features.agent.apps.InstalledApp
import com.cylaria.features.agent.apps.InstalledAppsRepository
import com.cylaria.features.data.ChatDatabase
import com.cylaria.features.settings.ModelSettingsStore
import com.cylaria.features.voice.VoiceAgentSession
import com.cylaria.util.AppLog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object FeaturesGraph {
  /**
   * SupervisorJob keeps one failed launch, such as a failed chat save, from cancelling the other
   * jobs in this scope.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  @Volatile
  private var initialized = false

  lateinit var repository: TargetWrapper
    private set
  lateinit var settings: ModelSettingsStore
    private set
  lateinit var appsRepository: InstalledAppsRepository
    private set
  lateinit var orchestrator: AgentSession
    private set
  private lateinit var voiceController: VoiceAgentSession

  fun getVoiceController(): VoiceAgentSession = voiceController

  /**
   * This returns silently before initialize, because getVoiceController would otherwise throw on
   * the unset lateinit field.
   */
  fun saveOverlayChat(task: String, reply: String, progressLines: List<String>) {
      if (!initialized) return
      scope.launch {
          try {
              val context = getVoiceController().context
              val repository = ChatHistoryRepository.getInstance(context)
              val sessionId = UUID.randomUUID().toString()
              val now = System.currentTimeMillis()

              val userMsg = ChatMessage2(
                  tag = "user",
                  target = task,
                  timestamp = now
              )

              // Timestamps order the saved chat: the user message is at now, the reply at now+1
              // and progress lines from now+2. So the reply sorts before the progress lines even
              // though it is added last.
              val aiMessages = buildList {
                  // Lines are trimmed, and blank or repeated ones are dropped, keeping the first
                  // copy: ["a", " a", "", "b"] becomes a, b.
                  val seen = LinkedHashSet<String>()
                  progressLines
                      .map { it.trim() }
                      .filter { it.isNotBlank() && seen.add(it) }
                      .forEachIndexed { index, line ->
                          add(
                              ChatMessage2(
                                  tag = "ai",
                                  target = line,
                                  timestamp = now + 2L + index
                              )
                          )
                      }
                  add(
                      ChatMessage2(
                          tag = "ai",
                          target = reply,
                          timestamp = now + 1L
                      )
                  )
              }

              val session = ChatHistory(
                  id = sessionId,
                  title = task.take(80).replace("\n", " ").trim(),
                  messages = listOf(userMsg) + aiMessages,
                  providerLabel = "On-screen AI",
                  source = "overlay_voice"
              )

              repository.saveChat(session)
              // The chat is saved before its id is made active.
              repository.setActiveChatId(sessionId)
              AppLog.debug("AppGraph", "Overlay chat saved: $sessionId with ${aiMessages.size} ai msgs")
          } catch (e: Exception) {
              AppLog.errorWithThrowable("AppGraph", "Failed to save overlay chat history", e)
          }
      }
  }

  private val appsState = MutableStateFlow<List<InstalledApp>>(emptyList())
  val apps = appsState.asStateFlow()

  @Synchronized
  fun initialize(context: Context) {
    if (initialized) return
    // The singleton keeps only the application context, never the caller's.
    val appContext = context.applicationContext
    val database = ChatDatabase.getInstance(appContext)
    repository = TargetWrapper(database.chatDao())
    settings = ModelSettingsStore(appContext)
    appsRepository = InstalledAppsRepository(appContext)
    orchestrator = AgentSession(
        appContext,
        repository,
        settings,
        MaintainAction()
    )
    orchestrator.forceLocalMode = false
    voiceController = VoiceAgentSession(appContext, repository, settings, orchestrator)
    // This is set last, after every field is assigned, so a reader that sees true finds all of
    // them set.
    initialized = true

    scope.launch {
      // apps stays an empty list until this load finishes.
      appsState.value = appsRepository.loadInstalledApps()
    }
  }
}
