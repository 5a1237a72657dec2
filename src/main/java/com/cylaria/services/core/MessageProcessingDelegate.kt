package com.cylaria.services.core

import a2.c0
import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.core.tools.ToolProgress
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.ChatStatusMessage
import com.cylaria.data.model.DefaultPersonality
import com.cylaria.data.model.ExecutingTool
import com.cylaria.data.model.NoneObject
import com.cylaria.data.model.PersonalityBase
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.ui.features.chat.components.ChatViewModelDispatcher
import com.cylaria.ui.features.chat.screens.ChatEventHandler
import com.cylaria.ui.features.chat.viewmodel.ChatValueProvider
import com.cylaria.ui.features.chat.viewmodel.LaunchCoordinationSuspend
import com.cylaria.ui.features.chat.viewmodel.LoadHistoryForChatSuspend
import com.cylaria.ui.features.chat.viewmodel.SaveHistoryLambda
import com.cylaria.util.AppLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import q4.a_2

/** Message handling delegate: manages the message processing workflow and per-chat state. */
class MessageProcessingDelegate(
        private val context: Context,
        private val dataSource: a_2,
        private val chatViewModel: ChatValueProvider,
        private val voiceViewModel: LoadHistoryForChatSuspend,

        private val streamViewModel: SaveHistoryLambda,
        private val historyViewModel: ChatValueProvider,
        private val chatScreenState: ChatEventHandler,
        private val messageHandler: ChatViewModelDispatcher,
        private val onChatReady: ChatViewModelDispatcher,
        private val inputViewModel: LaunchCoordinationSuspend,
        private val draftViewModel: ChatValueProvider,
        private val onError: ChatViewModelDispatcher
) {
    private val preferences = CharacterCardManager.getInstance(context)

    // configuremanage
    private val settingsStore = ConfigManager(context)

    private val cacheStore = FunctionalConfigManager(context)

    companion object {
        // state shared by all delegate instances
        val isBusy = MutableStateFlow(false)
        private val activeChatIds = MutableStateFlow<Set<String>>(emptySet())
        private val busyByDelegate = ConcurrentHashMap<String, Boolean>()
        // These maps are shared by every delegate and keyed by delegateId, so each instance
        // overwrites only its own entry and the combined flows merge all instances.
        private val chatIdsByDelegate = ConcurrentHashMap<String, Set<String>>()
    }

    /**
     * Identity hash of this instance, used as its key in the shared maps above.
     */
    private val delegateId = "MPD-${System.identityHashCode(this)}"

    private fun normalizeChatId(chatId: String?): String {
        // A null chat id shares one session, state and throttle slot under this key.
        return chatId ?: "__DEFAULT_CHAT__"
    }

    private val _statusFlow = MutableStateFlow(c0("", 0L, 6))
    val statusFlow: StateFlow<c0> = _statusFlow.asStateFlow()

    val processingFlow: StateFlow<Boolean> = isBusy.asStateFlow()
    val activeChatIdsFlow: StateFlow<Set<String>> = activeChatIds.asStateFlow()

    // per-chat state
    private val _chatStates = MutableStateFlow<Map<String, PersonalityBase>>(emptyMap())
    val chatStatesFlow: StateFlow<Map<String, PersonalityBase>> = _chatStates.asStateFlow()

    /**
     * With no replay and one buffer slot, tryEmit never suspends; an event is dropped when the
     * slot is already full.
     */
    private val _refreshEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val refreshFlow: SharedFlow<Unit> = _refreshEvents.asSharedFlow()

    private val _pendingEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val pendingEventsFlow: SharedFlow<Unit> = _pendingEvents.asSharedFlow()

    private val sessionsByChat = ConcurrentHashMap<String, ChatRuntime>()
    private val lastEmitTimes = ConcurrentHashMap<String, AtomicLong>()
    private val mutedChats = ConcurrentHashMap<String, Boolean>()
    private val pausedChats = ConcurrentHashMap<String, Boolean>()

    init {
        AppLog.d("MessageProcessingDelegate", "MessageProcessingDelegateinitialize: createeventstream")
    }

    /**
     * The loading flag is cleared before publishStatus so the shared busy flags no longer count
     * this session.
     */
    private fun resetSession(session: ChatRuntime) {
        session.stream = null
        session.job?.cancel()
        session.job = null
        session.isLoading.value = false
        publishStatus()
    }

    private suspend fun processWaifuMode(
            aiMessageId: String,
            chatId: String?,
            getAiMessage: () -> ChatMessage,
            isAutoReadEnabled: Boolean,
            aiService: EnhancedAIService?,
            isRestart: Boolean,
            restartedFromAiMessageId: String?
    ) {
        try {
            val aiMessage = getAiMessage()
            val content = aiMessage.content
            // set by the background step to skip the ready callback below
            var readyHandled = false

            // launch returns true when it has already handled the ready step, so the callback
            // below is not invoked twice.
            withContext(Dispatchers.IO) {
                readyHandled = getOrCreateSession(chatId).launch(
                        delegate = this@MessageProcessingDelegate,
                        aiMessageId = aiMessageId,
                        message = aiMessage,
                        content = content,
                        isAutoReadEnabled = isAutoReadEnabled,
                        aiService = aiService,
                        restartedFromAiMessageId = restartedFromAiMessageId,
                        isRestart = isRestart
                )
            }

            if (isAutoReadEnabled && !readyHandled && aiService != null) {
                onChatReady.invoke(chatId, aiService)
            }
        } catch (e: UninitializedPropertyAccessException) {
            AppLog.d("MessageProcessingDelegate", "AImessagenotinitialize，skipstreamcleanupstep")
        } catch (e: Exception) {
            AppLog.e("MessageProcessingDelegate", "processwaifumodewhenoutwrong", e)

            // fall back to publishing the message as it is
            try {
                val aiMessage = getAiMessage()
                val content = aiMessage.content
                val finalMessage = aiMessage.copy(content = content)
                // Fallback publish runs on Main and invokes the ready callback without checking
                // readyHandled.
                withContext(Dispatchers.Main) { chatScreenState.invoke(aiMessageId, finalMessage) }

                if (isAutoReadEnabled && aiService != null) {
                    onChatReady.invoke(chatId, aiService)
                }
            } catch (e2: Exception) {
                AppLog.e("MessageProcessingDelegate", "timetonormalmodealsofailed", e2)
            }
        }
    }

    private fun markActivity(chatId: String?) {
        val cid = normalizeChatId(chatId)
        val atomic = lastEmitTimes.getOrPut(cid) { AtomicLong(0) }
        // Updating the time without a throttle check delays the next throttled refresh by a full
        // 200 ms.
        atomic.set(System.currentTimeMillis())
        _refreshEvents.tryEmit(Unit)
    }

    private fun emitThrottled(chatId: String?) {
        val cid = normalizeChatId(chatId)
        val now = System.currentTimeMillis()
        val atomic = lastEmitTimes.getOrPut(cid) { AtomicLong(0) }
        val last = atomic.get()
        // Example: last emit at 1000 ms, so a call at 1150 is skipped and one at 1200 emits.
        if (now - last >= 200L) {
            // compareAndSet lets only one of several concurrent callers emit in the same window.
            if (atomic.compareAndSet(last, now)) {
                _refreshEvents.tryEmit(Unit)
            }
        }
    }

    fun getOrCreateSession(chatId: String?): ChatRuntime {
        val cid = normalizeChatId(chatId)
        val existing = sessionsByChat[cid]
        if (existing != null) {
            return existing
        }
        val created = ChatRuntime()
        sessionsByChat[cid] = created
        return created
    }

    private fun putChatState(chatId: String?, state: PersonalityBase) {
        // The mute check uses the raw id, so a null chat is never treated as muted.
        if (chatId != null && mutedChats.containsKey(chatId)) {
            // A muted chat ignores only these idle states; other states are still stored.
            if (state is DefaultPersonality || state is NoneObject) {
                return
            }
        }
        // leaving tool execution: reset the tool progress
        if (state !is ChatStatusMessage && state !is ExecutingTool) {
            ToolProgress.reset()
        }

        val cid = chatId ?: "__DEFAULT_CHAT__"
        // A new map is assigned rather than mutated in place, so the StateFlow sees a changed
        // value and emits.
        val newMap = _chatStates.value.toMutableMap()
        newMap[cid] = state
        _chatStates.value = newMap
    }

    fun setChatState(chatId: String, state: PersonalityBase) {
        putChatState(chatId, state)
    }

    fun setPaused(chatId: String, paused: Boolean) {
        // An absent key means not paused, so unpausing removes the entry instead of storing false.
        if (paused) {
            pausedChats[chatId] = true
        } else {
            pausedChats.remove(chatId)
        }
    }

    fun setMuted(chatId: String, muted: Boolean) {
        if (muted) {
            mutedChats[chatId] = true
        } else {
            mutedChats.remove(chatId)
        }
    }

    private fun publishStatus() {
        // The default chat counts toward busy but is left out of the active chat ids.
        val busy = sessionsByChat.values.any { it.isLoading.value }
        val loading = sessionsByChat
                .filterValues { it.isLoading.value }
                .keys
                .filter { it != "__DEFAULT_CHAT__" }
                .toSet()

        busyByDelegate[delegateId] = busy
        chatIdsByDelegate[delegateId] = loading

        activeChatIds.value = chatIdsByDelegate.values.flatten().toSet()

        // True while any delegate instance has a loading session.
        isBusy.value = busyByDelegate.values.any { it }
    }

    fun setStatusMessage(message: String) {
        _statusFlow.value = c0(message, 0L, 6)
    }

}
