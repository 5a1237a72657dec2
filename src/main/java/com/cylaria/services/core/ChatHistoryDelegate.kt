package com.cylaria.services.core

import android.content.Context
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.repository.ChatRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * The chat list and the current chat's messages: switching, creating, branching and deleting
 * chats, and the messages of the open chat, which are read from and written to [ChatRepository].
 */
class ChatCore(
    context: Context,
    internal val scope: CoroutineScope,
    /** Told the id of each chat that becomes current, so its token counters start from it. */
    private val onChatSwitched: (String) -> Unit,
    private val cancelCurrentMessage: () -> Unit,
    private val getAiService: () -> EnhancedAIService?,
    private val setLoading: (Boolean) -> Unit,
    private val setError: (String?) -> Unit
) {
    val chatRepository = ChatRepository.getInstance(context)
    private val characterCardManager = CharacterCardManager.getInstance(context)
    var dialogueJob: kotlinx.coroutines.Job? = null
    private val messageHistoryMutex = kotlinx.coroutines.sync.Mutex()
    // 当前聊天的历史消息是否已加载
    private val isHistoryLoaded = java.util.concurrent.atomic.AtomicBoolean(true)
    private val isSynchronizing = java.util.concurrent.atomic.AtomicBoolean(false)
    private val collectionJob = java.util.concurrent.atomic.AtomicReference<kotlinx.coroutines.Job?>(null)

    private val _currentChatMessages = MutableStateFlow<List<ChatMessage2>>(emptyList())
    val currentChatMessages: StateFlow<List<ChatMessage2>> = _currentChatMessages.asStateFlow()

    private val _isLoadingMessages = MutableStateFlow(false)
    val isLoadingMessages: StateFlow<Boolean> = _isLoadingMessages.asStateFlow()

    private val _chatHistory = MutableStateFlow<List<ChatHistory>>(emptyList())
    val chatHistory: StateFlow<List<ChatHistory>> = _chatHistory.asStateFlow()

    private val _currentChatId = MutableStateFlow<String?>(null)
    val currentChatId: StateFlow<String?> = _currentChatId.asStateFlow()

    init {
        val isCollecting = java.util.concurrent.atomic.AtomicBoolean(false)
        if (isCollecting.compareAndSet(false, true)) {
            scope.launch {
                // 聊天切换时重新加载消息
                _currentChatId.collect { chatId ->
                    if (chatId != null) {
                        // Cleared before loading so that upsertMessage drops messages for this
                        // chat until the load and the greeting sync finish. It is set true again
                        // only on success, so if loadChat throws, upserts for this chat stay
                        // ignored until a later load succeeds.
                        isHistoryLoaded.set(false)
                        loadChatMessages(chatId)
                    }
                }
            }
            scope.launch {
                // 角色设置变化时重新同步白名单消息
                characterCardManager.activeCharacterCardIdFlow.collect {
                    val chatId = _currentChatId.value ?: return@collect
                    // While a load is in progress, the load performs the sync itself, so settings
                    // changes are skipped then.
                    if (isHistoryLoaded.get()) {
                        syncWhitelistMessages(chatId)
                    }
                }
            }
        }
    }

    suspend fun loadChatMessages(chatId: String) {
        _isLoadingMessages.value = true
        try {
            val messages = chatRepository.getChatHistory(chatId)
            AppLog.debug("ChatHistoryDelegate", "chat $chatId message\uff1a${messages.size} item")
            _currentChatMessages.value = messages

            syncWhitelistMessages(chatId)
            // Set only after syncWhitelistMessages returns, so upserts wait until the greeting
            // message is in place.
            isHistoryLoaded.set(true)
            AppLog.debug("ChatHistoryDelegate", "chat $chatId done\uff0calreadyaddmessage")
        } catch (e: Exception) {
            AppLog.errorWithThrowable("ChatHistoryDelegate", "chatmessagefailed", e)
        } finally {
            _isLoadingMessages.value = false
        }
    }

    fun openChat(chatId: String? = null) {
        scope.launch {
            // An explicit id wins, then the current one. With neither, nothing loads.
            // _currentChatId itself is not changed.
            val targetChatId = chatId ?: _currentChatId.value ?: return@launch
            loadChatMessages(targetChatId)
        }
    }

    /**
     * 查找最后一条 AI 消息之后的位置
     * @return 最后一条 AI 消息的索引加一，未找到返回 0
     */
    fun findLastAiIndex(msgList: List<ChatMessage2>): Int {
        // indexOfLast gives -1 when there is no AI message, so the result is 0. For example, roles
        // [user, ai, user] give 1 + 1 = 2.
        return msgList.indexOfLast { it.sender == "ai" }+1
    }

    suspend fun upsertMessage(
        msg: ChatMessage2,
        chatId: String?
    ) {
        messageHistoryMutex.withLock {
            // 如果未提供 chatId，则使用当前会话 ID
            val targetChatId = chatId ?: _currentChatId.value ?: return@withLock
            val isCurrent = targetChatId == _currentChatId.value
            if (isCurrent) {
                // 历史未加载时忽略当前聊天的消息
                if (!isHistoryLoaded.get()) {
                    AppLog.debug("ChatHistoryDelegate", "currentnotaddmessage\uff08currentlychat\uff09\uff0cignoremessage: timestamp=${msg.timestamp}")
                    return@withLock
                }

                val currentList = _currentChatMessages.value
                // 查找是否存在同时间戳消息
                val exist = currentList.indexOfFirst { it.timestamp == msg.timestamp }
                if (exist >= 0) {
                    // 如果新消息有 stream 但旧消息没有,直接更新数据库即可
                    if (currentList[exist].contentStream == null && msg.contentStream != null) {
                        chatRepository.updateMessage(msg, targetChatId)
                        return@withLock // 已更新数据库,直接返回
                    }

                    // 新旧消息都带 stream 且内容相同时不替换列表
                    val isFinalMessageWithNoContent = (msg.contentStream != null) && (currentList[exist].contentStream != null) && (msg.content == currentList[exist].content)

                    if (!isFinalMessageWithNoContent) {
                        _currentChatMessages.value = currentList.mapIndexed { i, m ->
                            if (i == exist) msg else m // 全量替换，用于流式更新/中间更新
                        }
                    }
                } else {
                    // 末尾追加 (如果是流式开始等场景)
                    AppLog.debug("ChatHistoryDelegate", "addnewmessagetochat $targetChatId, isCurrent=$isCurrent, stream is null: ${msg.contentStream == null}, ts: ${msg.timestamp}")
                    _currentChatMessages.value = currentList + msg
                    chatRepository.addMessage(targetChatId, msg, null)
                    return@withLock
                }
            }

            // 无论是否当前会话，都更新数据库
            chatRepository.updateMessage(msg, targetChatId)
        }
    }

    /**
     * 在指定位置插入一条新消息并持久化
     * @param msg 要插入的消息
     * @param insertPosition 插入位置索引（0表示最开始，size表示最末尾）
     */
    suspend fun insertMessageAt(msg: ChatMessage2, insertPosition: Int) {
        messageHistoryMutex.withLock {
            val currentId = _currentChatId.value ?: return@withLock
            val list = _currentChatMessages.value.toMutableList()
            
            // 验证插入位置有效性
            if (insertPosition < 0 || insertPosition > list.size) {
                AppLog.error("ChatHistoryDelegate", "endmore: insertPosition=$insertPosition, size=${list.size}\uff0ccancel")
                return@withLock
            }
            
            // 防止重复: 检查插入位置的前后是否已经有摘要消息
            if (insertPosition > 0 && list[insertPosition - 1].sender == "summary") {
                AppLog.error("ChatHistoryDelegate", "upmessagealreadyyesendmessage\uff0ccancelwithrepeat")
                return@withLock
            }
            if (insertPosition < list.size && list[insertPosition].sender == "summary") {
                AppLog.error("ChatHistoryDelegate", "downmessagealreadyyesendmessage\uff0ccancelwithrepeat")
                return@withLock
            }
            
            // 在指定位置插入消息
            list.add(insertPosition, msg)
            AppLog.debug("ChatHistoryDelegate", "in $insertPosition placeaddendmessage\uff0cupdatebackmessage: ${list.size}")
            
            // 更新状态并持久化
            _currentChatMessages.value = list
            // The database gets the same index, so stored order matches the list.
            chatRepository.addMessage(currentId, msg, insertPosition)
        }
    }

    suspend fun truncateMessagesFrom(index: Int) {
        messageHistoryMutex.withLock {
            val currentId = _currentChatId.value ?: return@withLock
            val currentList = _currentChatMessages.value
            // An out-of-range index does nothing. Index 0 empties the list.
            if (index < 0 || index >= currentList.size) return@withLock
            val targetMessage = currentList[index]
            val remaining = currentList.subList(0, index)

            // Rows are removed by the target's timestamp, not by position.
            chatRepository.deleteMessagesSince(currentId, targetMessage.timestamp)
            _currentChatMessages.value = remaining
        }
    }

    suspend fun syncWhitelistMessages(chatId: String) {
        AppLog.debug("ChatHistoryDelegate", "startsynchronousonwhite\uff0cchatID: $chatId")
        messageHistoryMutex.withLock {
            val dbMessages = chatRepository.getChatHistory(chatId)

            // 检查数据库是否已有真实的 role="user" 消息，只有空会话才同步白名单消息
            val hasActualConversation = dbMessages.any { it.sender == "user" }

            AppLog.debug("ChatHistoryDelegate", "fromdatabasecheckmessage - databasemessage: ${dbMessages.size}, memorymessage: ${_currentChatMessages.value.size}, yesnousermessage: $hasActualConversation")

            if (hasActualConversation) {
                AppLog.debug("ChatHistoryDelegate", "chat $chatId alreadyinusermessage\uff0cskiponwhitesynchronous")
                
                // 即使数据库有 user 消息，也要同步内存列表
                if (_currentChatMessages.value.size != dbMessages.size) {
                    AppLog.debug("ChatHistoryDelegate", "synchronousmemorymessagelist\uff0cfrom ${_currentChatMessages.value.size} itemupdatefor ${dbMessages.size} item")
                    _currentChatMessages.value = dbMessages
                }
                
                return@withLock
            }

            // 获取角色设置：优先从角色卡管理器获取指定角色，如果失败则使用当前角色
            val characterCardId = _chatHistory.value.find { it.id == chatId }?.characterCardName
            
            val characterCard = if (characterCardId != null) {
                characterCardManager.findCharacterCardByName(characterCardId)
            } else {
                null
            }
            
            // 如果找不到指定角色卡，使用当前角色作为后备方案
            val fallbackCfg = characterCardManager.activeCharacterCardFlow.first()
            val cfg = characterCard ?: fallbackCfg
            
            if (characterCard == null && characterCardId != null) {
                AppLog.warn("ChatHistoryDelegate", "rolenotto\uff0ctimeusingcurrentrole: $characterCardId")
            }
            
            val content = cfg.openingStatement
            val name = cfg.name
            
            AppLog.debug("ChatHistoryDelegate", "getroleinformation - name: $name, onwhitelong: ${content.length}, yesnofornull: ${content.isBlank()}, role: $characterCardId")

            // 创建消息列表副本进行操作
            val list = if (_currentChatMessages.value.isNotEmpty() && _currentChatMessages.value.size >= dbMessages.size) {
                _currentChatMessages.value.toMutableList()
            } else {
                dbMessages.toMutableList()
            }
            // 查找现有 AI 消息的索引
            val idxAi = list.indexOfFirst { it.sender == "ai" }
            AppLog.debug("ChatHistoryDelegate", "currentmessage: ${list.size}, nowAImessage: $idxAi")

            if (idxAi >= 0) {
                // 已经存在 AI 消息（需要更新或删除）
                val existingMessage = list[idxAi]
                val timestamp = existingMessage.timestamp
                val oldRole = existingMessage.roleName
                // Without a user message the only AI message is the greeting, so it may be
                // rewritten or deleted.
                val isExistingNull = existingMessage.contentStream == null

                if (content.isNotBlank()) {
                    // 注入模式：非空内容更新现有消息
                    if (isExistingNull) {
                        // 只更新内容和角色名
                        if (existingMessage.content != content || oldRole != name) {
                            AppLog.debug("ChatHistoryDelegate", "updatenowonwhitemessage - contentlong: ${existingMessage.content.length}, newcontentlong: ${content.length}, role: $oldRole, newrole: $name")
                            val updated = existingMessage.copy(content = content, roleName = name)
                            list[idxAi] = updated
                            _currentChatMessages.value = list
                            
                            // 持久化更新
                            chatRepository.updateMessage(updated, chatId)
                            AppLog.debug("ChatHistoryDelegate", "onwhitemessageupdatedone")
                        } else {
                            AppLog.debug("ChatHistoryDelegate", "onwhitecontentnot\uff0cnoneneedupdate")
                        }
                    } else {
                        // AI 消息不是空的，跳过注入更新
                        AppLog.debug("ChatHistoryDelegate", "alreadyAImessageonwhite\uff0cskipsynchronous")
                    }
                } else {
                    // 空内容模式：删除空的 AI 消息
                    if (isExistingNull) {
                        AppLog.debug("ChatHistoryDelegate", "onwhitefornull\uff0cdeletenowAIonwhitemessage\uff0cwhenbetween: $timestamp")
                        list.removeAt(idxAi)
                        _currentChatMessages.value = list
                        
                        // 持久化删除
                        chatRepository.deleteMessage(chatId, timestamp)
                        AppLog.debug("ChatHistoryDelegate", "AImessagedeletedone")
                    } else {
                        AppLog.debug("ChatHistoryDelegate", "onwhitefornullnowAIonwhitemessage\uff0cskipdelete")
                    }
                }
            } else {
                // AI 消息不存在（需要添加）
                if (content.isNotBlank()) {
                    val now = System.currentTimeMillis()
                    // 创建带有角色名的 AI 白名单消息
                    val whitelistMessage = ChatMessage2("ai", content, now, name, "", "")
                    AppLog.debug("ChatHistoryDelegate", "addnewonwhitemessage - whenbetween: ${whitelistMessage.timestamp}, role: $name, contentlong: ${content.length}")

                    // This branch has no AI message, so the greeting goes at the end.
                    list.add(whitelistMessage)
                    _currentChatMessages.value = list
                    
                    // 添加到数据库
                    chatRepository.addMessage(chatId, whitelistMessage, insertionIndex = null)
                    AppLog.debug("ChatHistoryDelegate", "onwhitemessageadddone\uff0ccurrentmessage: ${list.size}")
                } else {
                    AppLog.debug("ChatHistoryDelegate", "nonenowAImessageonwhitefornull\uff0cnoneneed")
                }
            }
        }
        
        AppLog.debug("ChatHistoryDelegate", "onwhitesynchronousdone\uff0cchatID: $chatId")
    }

    suspend fun setMessagesAndPersist(msgs: List<ChatMessage2>, since: Long?) {
        messageHistoryMutex.withLock {
            val chatId = _currentChatId.value ?: return@withLock
            // A null since clears the whole chat. The given list replaces memory only and is not
            // written to the database here.
            if (since != null) chatRepository.deleteMessagesSince(chatId, since)
            else chatRepository.clearChatMessages(chatId)
            _currentChatMessages.value = msgs
        }
    }

    // The chat list and the open chat, as the chat screen reads them

    val coroutineScope: CoroutineScope get() = scope
    val chatHistories: StateFlow<List<ChatHistory>> get() = chatHistory
    @JvmField val mutableCurrentChatId: MutableStateFlow<String?> = _currentChatId
    val mutableMessages: MutableStateFlow<List<ChatMessage2>> get() = _currentChatMessages
    val messages: MutableStateFlow<List<ChatMessage2>> get() = _currentChatMessages
    /** Guards the open chat's message list and its stored copy against interleaved changes. */
    val mutex: kotlinx.coroutines.sync.Mutex get() = messageHistoryMutex
    val messageRepository: ChatRepository get() = chatRepository
    val isSidebarOpen = MutableStateFlow(false)
    val isSwitchingChat = MutableStateFlow(false)

    init {
        scope.launch {
            // The stored chats, newest order as the repository keeps them.
            // Each change is read again from the table, so a late emission never brings back an
            // older list.
            chatRepository.chats.collect { refreshChats() }
        }
        scope.launch {
            // The chat that was open last time is opened again, unless a switch (to a new chat) is
            // under way: it would find its chat current already and leave it marked not loaded.
            val active = chatRepository.activeChatId.filterNotNull().first()
            if (_currentChatId.value == null && !isSwitchingChat.value) {
                isHistoryLoaded.set(false)
                _currentChatId.value = active
                onChatSwitched(active)
            }
        }
    }

    /** Reads the chat list from storage. */
    suspend fun refreshChats() {
        _chatHistory.value = chatRepository.chatDao.getAllChats().first().map { it.toChatHistory() }
    }

    /** Shows [message] in the open chat: a message with the same timestamp is replaced, else added. */
    suspend fun addMessageToChat(message: ChatMessage2) {
        // A chat that was just opened shows its stored messages first, then this one.
        kotlinx.coroutines.withTimeoutOrNull(3_000) { while (!isHistoryLoaded.get()) kotlinx.coroutines.delay(10) }
        messageHistoryMutex.withLock {
            val list = _currentChatMessages.value
            val at = list.indexOfFirst { it.timestamp == message.timestamp }
            _currentChatMessages.value = if (at >= 0) list.mapIndexed { i, m -> if (i == at) message else m } else list + message
        }
    }

    /** Reads the open chat's messages back from storage. */
    suspend fun reloadCurrentChat(): List<ChatMessage2> {
        val chatId = _currentChatId.value ?: return _currentChatMessages.value
        val messages = chatRepository.getChatHistory(chatId)
        messageHistoryMutex.withLock { _currentChatMessages.value = messages }
        return messages
    }

    /** Writes the open chat's title and counters; its messages are stored as they arrive. */
    suspend fun saveCurrentChat() {
        val chatId = _currentChatId.value ?: return
        chatRepository.setActiveChatId(chatId)
    }

    val loading: StateFlow<Boolean> get() = isLoadingMessages
    val chats: StateFlow<List<ChatHistory>> get() = chatHistory

    /**
     * Brings the chat's opening statement (the whitelist message) in line with its character card;
     * the context window (first and last message index) and its input tokens stay with the caller.
     */
    fun startWhitelistSync(sessionId: String?, chatSessionId: Int, anchorOffset: Int, anchorIndex: Int) {
        val chatId = sessionId ?: _currentChatId.value ?: return
        scope.launch { syncWhitelistMessages(chatId) }
    }

    suspend fun createNewChat(characterCardName: String? = null, group: String? = null): ChatHistory {
        val chat = chatRepository.createNewChat(group, _currentChatId.value, characterCardName, true)
        refreshChats()
        switchChat(chat.id, false)
        return chat
    }

    suspend fun switchChat(chatId: String, closeSidebar: Boolean) {
        if (chatId == _currentChatId.value) {
            if (closeSidebar) isSidebarOpen.value = false
            return
        }
        isSwitchingChat.value = true
        try {
            setLoading(true)
            chatRepository.setActiveChatId(chatId)
            _currentChatMessages.value = emptyList()
            // Cleared here rather than only in the collector, so nothing is shown before the
            // stored messages are loaded.
            isHistoryLoaded.set(false)
            _currentChatId.value = chatId
            onChatSwitched(chatId)
            if (closeSidebar) isSidebarOpen.value = false
        } catch (e: Exception) {
            setError(e.message)
        } finally {
            setLoading(false)
            isSwitchingChat.value = false
        }
    }

    /** A new chat holding the open chat's messages up to [messageTimestamp] (all when null). */
    suspend fun createBranch(messageTimestamp: Long?) {
        val chatId = _currentChatId.value ?: return
        val branch = chatRepository.createBranchChat(chatId, messageTimestamp)
        refreshChats()
        switchChat(branch.id, false)
    }

    suspend fun deleteMessage(chatId: String, timestamp: Long) = RemoveChatMessageAction(this, chatId, timestamp)()

    suspend fun deleteMessageAt(index: Int) = RemoveChatAtIndexLambda(this, index)

    /** Deletes a chat; when it was open, the reply in progress stops and no chat is open. */
    suspend fun deleteChat(chatId: String): Boolean {
        if (chatId == _currentChatId.value) cancelCurrentMessage()
        val deleted = chatRepository.deleteChat(chatId)
        if (deleted) refreshChats()
        if (deleted && chatId == _currentChatId.value) {
            _currentChatId.value = null
            _currentChatMessages.value = emptyList()
        }
        return deleted
    }

    suspend fun renameChat(chatId: String, title: String) = ChatTitleUpdate(this, chatId, title)()

    // The chat list as the list actions edit it: shown at once, stored after a short pause.
    @JvmField val mutableChats: MutableStateFlow<List<ChatHistory>> = _chatHistory
    var debounceJob: kotlinx.coroutines.Job? = null
    val debounceScope: CoroutineScope get() = scope

    /**
     * The list after a drag: each chat takes its position as its order, and [movedItem] joins
     * [targetGroup] when one is given.
     */
    suspend fun updateChatOrderAndGroup(reorderedHistories: List<ChatHistory>, movedItem: ChatHistory, targetGroup: String?) =
        ReorderChatHistories(reorderedHistories, this, movedItem, targetGroup)()

    /** Removes [groupName]; its chats are deleted with it, or, with [deleteChats] false, ungrouped. */
    suspend fun deleteGroup(groupName: String, deleteChats: Boolean, characterCardName: String?) {
        DeleteChatGroupLambda(this, groupName, deleteChats, characterCardName)
        refreshChats()
        if (deleteChats && _chatHistory.value.none { it.id == _currentChatId.value }) {
            _currentChatId.value = null
            _currentChatMessages.value = emptyList()
        }
    }

    /** The card store, as the character-chat helpers name it (CharacterChatCreator). */
    val preferences: CharacterCardManager get() = characterCardManager

    private val tokenCounters = MutableStateFlow(Triple(0, 0, 0))

    /** The open chat's input tokens, output tokens and window size, as they stand before a switch. */
    fun onListUpdated(): Triple<Int, Int, Int> = tokenCounters.value

    companion object {
        /** Loads [chatId]'s messages into [core] (ChatHistoryCollector, which reaches it from Java). */
        @JvmStatic
        suspend fun loadHistory(core: ChatCore, chatId: String) = core.loadChatMessages(chatId)
    }

    /** Makes [chatId] the open chat with these counters and loads its messages. */
    fun onSelectionChanged(chatId: String, inputTokens: Int, outputTokens: Int, windowSize: Int) {
        _currentChatId.value = chatId
        tokenCounters.value = Triple(inputTokens, outputTokens, windowSize)
        openChat(chatId)
    }

    /** Whether the chat-history panel shows (the chat screen's callbacks hide it after a pick). */
    val isHistoryVisible: MutableStateFlow<Boolean> get() = isSidebarOpen

    /** Whether the open chat's messages are loaded (SyncChatHistoryAction clears it before a switch). */
    val historyReady: java.util.concurrent.atomic.AtomicBoolean get() = isHistoryLoaded

    /** [onListUpdated] as a value, as SyncChatHistoryAction calls it. */
    val onListUpdated: () -> Triple<Int, Int, Int> get() = { tokenCounters.value }

    /** Loads [chatId]'s messages (SyncChatHistoryAction's local mode). */
    suspend fun loadHistory(chatId: String) = loadChatMessages(chatId)

    /** Tells [onChatSwitched] the chat that is now current, after a history sync. */
    val onStatusChanged: () -> Unit get() = { _currentChatId.value?.let(onChatSwitched) }

    /** The current chat's messages under the name ManualMemoryUpdate reads. */
    val currentMessages: StateFlow<List<ChatMessage2>> get() = currentChatMessages
}

/**
 * The chat-history delegate; its Java collector (ChatHistoryCollector) names the class ChatCore, the
 * chat view model and the delegates name it ChatHistoryDelegate.
 */
typealias ChatHistoryDelegate = ChatCore
