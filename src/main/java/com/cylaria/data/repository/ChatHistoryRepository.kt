/*
 * Keeps chat histories and their messages in the Room database and the active chat id in
 * DataStore, and turns backup text in several formats into ChatHistory lists. getInstance keeps
 * one shared repository that holds the two DAOs. Each write that touches one chat runs under that
 * chat's own Mutex, while writes spanning many chats (order, groups, branching, clearAll) share
 * writeLock. Order within a chat rests on timestamps: addMessage picks a timestamp between
 * neighbours, and updateMessage, deleteMessage and deleteMessagesSince find messages by timestamp.
 * Most message writes then refresh the chat's update time through updateChatMetadata, and readers
 * follow chats, messageChanges and activeChatId as flows.
 */
package com.cylaria.data.repository

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import backup.ChatFormat
import backup.ChatFormatException
import chatgpt.ChatGptConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cylaria.R
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.model.ChatMessage3
import com.cylaria.util.AppLog
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.UserPreferencesStore.userPreferencesDataStore
import app.chat.ChatDao
import app.chat.ChatMessageStore as MessageDao
import backup.ChatBoxConverter
import genericjson.GenericJsonConverter
import markdown.MarkdownConverter
import java.io.IOException
import java.time.LocalDateTime
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * getInstance passes the application context here, so the shared instance does not keep a
 * shorter-lived caller's context.
 */
class ChatHistoryRepository(val context: Context) {

    // Shared Dao instances for direct operations
    val chatDao: ChatDao
    val messageDao: MessageDao

    /**
     * Both DAO fields come from one database handle. This block sits above the chats and
     * activeChatId initializers, and Kotlin runs initializers top to bottom, so chatDao is set
     * before those flows are built from it.
     */
    init {
        val database = AppDatabase.getDatabase(context)
        chatDao = database.chatDao()
        messageDao = database.messageDao()
        AppLog.d("ChatHistoryManager", "ChatHistoryManagerinitialize\uff0cdatabase")
    }

    // Write lock for exclusive write operations
    private val writeLock = Mutex()

    // One mutex per chat id
    private val chatMutexes = ConcurrentHashMap<String, Mutex>()


    /**
     * getOrPut on a ConcurrentHashMap keeps the first Mutex stored for an id and returns that same
     * one to every later caller, so coroutines working on one chat run one at a time. Entries are
     * never removed, so the map grows by one per distinct chat id. The per-chat mutexes and
     * writeLock are independent: holding one does not make a caller wait for the other.
     */
    private fun getChatMutex(chatId: String): Mutex {
        return chatMutexes.getOrPut(chatId) { Mutex() }
    }
    // Reactive data flows
    private val _updates = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * Only saveChat and clearAll emit here. With replay 0 a late subscriber sees no past events.
     * extraBufferCapacity 1 lets tryEmit succeed without suspending while one event is still
     * pending for a slow collector; a further event in that state is dropped.
     */
    val updates: SharedFlow<Unit> = _updates.asSharedFlow()

    /**
     * Maps every ChatEntity row to ChatHistory. SharingStarted.Lazily starts the query on the
     * first subscriber and keeps it running afterwards; before the first emission, value is an
     * empty list.
     */
    val chats: StateFlow<List<ChatHistory>> = chatDao.getAllChats()
        .map { entities -> entities.map { it.toChatHistory() } }
        .stateIn(
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
            SharingStarted.Lazily,
            emptyList()
        )

    // Observes the chats and messages tables together
    val messageChanges = chatDao.observeChatsWithMessages()

    /**
     * An IOException while reading DataStore is replaced by empty preferences so the flow keeps
     * going; other exceptions propagate. value stays null until the flow has been collected, which
     * is why deleteChat reads DataStore directly.
     */
    val activeChatId: StateFlow<String?> = context.dataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .let { prefs -> flow { prefs.collect(PreferenceMappingCollector(this)) } }
        .stateIn(
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
            SharingStarted.Lazily,
            null
        )

    companion object {
        @Volatile
        private var instance: ChatHistoryRepository? = null

        // Double-checked locking: the @Volatile read skips the lock once an instance exists, and
        // the second null check inside synchronized stops two threads that both saw null from
        // building two repositories.
        fun getInstance(context: Context): ChatHistoryRepository =
            instance ?: synchronized(this) {
                instance ?: ChatHistoryRepository(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Picks a converter by the enum's ordinal, not its name, so reordering ChatFormat's constants
     * changes which branch runs. Errors come back as a plain Exception with a localized message
     * and the original as cause: a ChatFormatException, including the one thrown for an unknown
     * ordinal, gets the convert-failed text, and anything else, such as a JSON syntax error, gets
     * the parse-backup-failed text.
     */
    fun parseChatHistory(content: String, format: ChatFormat): List<ChatHistory> {
        try {
            val histories = when (format.ordinal) {
                // Native backup format, with a Gson fallback
                0 -> {
                    // ignoreUnknownKeys lets backups with extra fields decode. If kotlinx decoding
                    // still throws, the same text is retried with Gson and a second-precision date
                    // pattern, and only a failure there reaches the outer catch.
                    val json = Json { ignoreUnknownKeys = true }
                    try {
                        json.decodeFromString(ListSerializer(ChatHistory.serializer()), content)
                    } catch (e: Exception) {
                        GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create()
                            .fromJson<List<ChatHistory>>(content, object : TypeToken<List<ChatHistory>>() {}.type)
                    }
                }
                1 -> {
                    AppLog.d("ChatHistoryManager", "using ChatGPT convert")
                    ChatGptConverter(7).convert(content)
                }
                2 -> {
                    AppLog.d("ChatHistoryManager", "using ChatBox convert")
                    val converter = ChatBoxConverter()
                    // This converter is set up through properties before convert is called;
                    // isLenient also accepts relaxed JSON such as unquoted keys and strings.
                    converter.context = context
                    converter.json = Json {
                        ignoreUnknownKeys = true
                        isLenient = true
                    }
                    converter.convert(content)
                }
                // Ordinals 3 and 5 run the same converter with the same argument.
                3 -> {
                    AppLog.d("ChatHistoryManager", "Claude formattimetouniversal JSON convert")
                    GenericJsonConverter(3).convert(content)
                }
                4 -> {
                    AppLog.d("ChatHistoryManager", "using Markdown convert")
                    MarkdownConverter(context, 15).convert(content)
                }
                5 -> {
                    AppLog.d("ChatHistoryManager", "usinguniversal JSON convert")
                    GenericJsonConverter(3).convert(content)
                }
                else -> throw ChatFormatException(
                    null,
                    context.getString(R.string.chat_history_unsupported_format, format)
                )
            }
            // If a converter returns null, !! throws a NullPointerException, which the second
            // catch turns into the parse-backup-failed message.
            return histories!!
        } catch (e: ChatFormatException) {
            throw Exception(context.getString(R.string.chat_history_convert_format_failed, e.message ?: ""), e)
        } catch (e: Exception) {
            throw Exception(context.getString(R.string.chat_history_parse_backup_failed, e.message ?: ""), e)
        }
    }

    /**
     * Replaces a chat wholesale: the chat row is inserted, all its stored messages are deleted,
     * then the list is inserted again with each message's list position as its index. A message
     * left out of chat.messages is therefore gone afterwards. All of this runs under the chat's
     * mutex, so no addMessage or updateMessage for the same id interleaves.
     */
    suspend fun saveChat(chat: ChatHistory) {
        getChatMutex(chat.id).withLock {
            val chatEntity = chat.toChatEntity()
            chatDao.insertChat(chatEntity)
            messageDao.deleteMessagesForChat(chatEntity.id)
            messageDao.insertMessages(
                chat.messages.mapIndexed { index, msg ->
                    ChatMessage3(
                        0L,
                        chatEntity.id,
                        msg.sender,
                        msg.content,
                        msg.timestamp,
                        index,
                        msg.roleName,
                        msg.provider,
                        msg.modelName
                    )
                }
            )
            // tryEmit never suspends. The other writers in this class do not emit, apart from
            // clearAll.
            _updates.tryEmit(Unit)
        }
    }

    /**
     * Returns false without deleting when the chat is locked or missing. The locked check runs
     * first; for a null chat, chat?.locked == true is false, so the null check catches it. On
     * success it also clears the stored active chat id if that id pointed at the deleted chat.
     */
    suspend fun deleteChat(chatId: String): Boolean {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            val chat = chatDao.getChatById(chatId)
            if (chat?.locked == true) {
                AppLog.w("ChatHistoryManager", "Chat $chatId is locked; skip deletion")
                return false
            }
            if (chat == null) {
                return false
            }
            chatDao.deleteChatById(chatId)
            // The stored id is read from DataStore itself, since the state flow holds null until
            // it has been collected.
            val storedActiveId = context.dataStore.data
                .catch { exception ->
                    if (exception is IOException) emit(emptyPreferences()) else throw exception
                }
                .first()[currentChatIdKey]
            // Only a matching id is removed, so deleting any other chat leaves the active
            // selection as it was.
            if (storedActiveId == chatId) {
                context.dataStore.edit { prefs -> prefs.remove(currentChatIdKey) }
            }
            return true
        }
    }

    /**
     * The only method here that switches to Dispatchers.IO itself; the others make their DAO calls
     * on the caller's dispatcher.
     */
    suspend fun loadChat(chatId: String): ChatEntity? {
        return withContext(Dispatchers.IO) {
            chatDao.getChatById(chatId)
        }
    }

    /**
     * Writes without checking that the chat exists; createNewChat and createBranchChat call it
     * only after inserting the chat row.
     */
    suspend fun setActiveChatId(chatId: String) {
        context.dataStore.edit { prefs ->
            prefs[currentChatIdKey] = chatId
        }
    }

    /**
     * Rewrites order and group for a list of chats in one insertChats call. For a chat already
     * stored, only updatedAt (epoch milliseconds), group and displayOrder change, and every other
     * field stays as read. A chat not found is built from the passed ChatHistory with updatedAt
     * set to now, and its messages are not written here. Exceptions are logged and rethrown.
     */
    suspend fun updateChatOrder(chatHistories: List<ChatHistory>) {
        writeLock.withLock {
            try {
                val now = System.currentTimeMillis()
                val entities = chatHistories.map { chat ->
                    val existing = chatDao.getChatById(chat.id)
                    if (existing != null) {
                        existing.copy(updatedAt = now, group = chat.group, displayOrder = chat.displayOrder)
                    } else {
                        chat.copy(updatedAt = LocalDateTime.now()).toChatEntity()
                    }
                }
                chatDao.insertChats(entities)
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to update chat order and group", e)
                throw e
            }
        }
    }

    /**
     * With characterCardName the change is limited to that card's chats; without it, it goes by
     * group name alone. deleteChats chooses between removing the chats with their messages and
     * only ungrouping them. In both delete paths the messages go first, while the chats that carry
     * the group still exist.
     */
    suspend fun deleteGroup(group: String, characterCardName: String?, deleteChats: Boolean) {
        writeLock.withLock {
            try {
                if (characterCardName != null) {
                    // Group under character card
                    if (deleteChats) {
                        chatDao.deleteMessagesInGroupForCharacter(group, characterCardName)
                        chatDao.deleteChatsInGroupForCharacter(group, characterCardName)
                    } else {
                        chatDao.ungroupChatsForCharacter(group, characterCardName)
                    }
                } else {
                    // Regular group
                    if (!deleteChats) {
                        chatDao.ungroupChats(group)
                    } else {
                        chatDao.deleteMessagesInGroup(group)
                        chatDao.deleteChatsInGroup(group)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to delete group $group (deleteChats: $deleteChats, character: $characterCardName)", e)
                throw e
            }
        }
    }

    /**
     * Builds and stores an empty chat titled with the localized new-conversation text and the
     * current time. For example, 09:05:07 gives "9:05:07", because the hour is not zero-padded. No
     * lock is taken.
     */
    suspend fun createNewChat(
        group: String?,
        sourceChatId: String?,
        characterCardName: String?,
        setAsActive: Boolean
    ): ChatHistory {
        val currentDate = LocalDateTime.now()
        val formattedTime = currentDate.hour.toString() + ":" +
            currentDate.minute.toString().padStart(2, '0') + ":" +
            currentDate.second.toString().padStart(2, '0')

        // A saved code such as "de" gives Locale("de"); an empty code or "system" falls back to
        // the language of the device's first configured locale. The configuration context is made
        // only to read the title string, and the shared context is not changed.
        val localizedContext = run {
            val localeCode = getSavedLanguageCode(context)
            val locale = if (localeCode.isNotEmpty() && localeCode != "system") {
                Locale(localeCode)
            } else {
                Locale(context.resources.configuration.locales[0].language)
            }

            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            context.createConfigurationContext(configuration)
        }

        // An explicit group wins; otherwise inherit the group of the source chat
        val groupName = when {
            group != null -> group
            // With no explicit group and no source chat, the new chat is ungrouped; a source id
            // that is not found also gives null.
            sourceChatId == null -> null
            else -> chatDao.getChatById(sourceChatId)?.group
        }

        val newChat = ChatHistory(
            title = localizedContext.getString(R.string.new_conversation) + " " + formattedTime,
            messages = emptyList(),
            inputTokens = 0,
            outputTokens = 0,
            group = groupName,
            characterCardName = characterCardName
        )

        // Persist immediately
        val chatEntity = newChat.toChatEntity()
        // Only the chat row is stored, since there are no messages yet. setActiveChatId uses
        // newChat.id, so it relies on toChatEntity keeping that id.
        chatDao.insertChat(chatEntity)

        if (setAsActive) {
            setActiveChatId(newChat.id)
        }

        return newChat
    }

    /**
     * Copies a chat into a new one whose parentChatId is the source, keeping title, token counts,
     * window size, group, workspace and character card. Messages are sorted by timestamp and, when
     * branchMessageTimestamp is given, kept up to and including it: with messages at 100, 200 and
     * 300 and a branch at 200, the branch gets the first two. A missing source throws
     * IllegalArgumentException, which is logged and rethrown.
     */
    suspend fun createBranchChat(sourceChatId: String, branchMessageTimestamp: Long?): ChatHistory {
        writeLock.withLock {
            try {
                // Load source chat
                val sourceChat = chatDao.getChatById(sourceChatId)
                    ?: throw IllegalArgumentException(context.getString(R.string.chat_history_parent_not_exist, sourceChatId))

                val sourceMessages = messageDao.getMessagesForChat(sourceChatId)
                    .map { it.toChatMessage() }
                    .sortedBy { it.timestamp }

                // Filter messages up to branch timestamp
                val branchMessages = if (branchMessageTimestamp == null) {
                    sourceMessages
                } else {
                    sourceMessages.filter { it.timestamp <= branchMessageTimestamp }
                }

                val branchChat = ChatHistory(
                    title = sourceChat.title,
                    messages = branchMessages,
                    inputTokens = sourceChat.inputTokens,
                    outputTokens = sourceChat.outputTokens,
                    currentWindowSize = sourceChat.currentWindowSize,
                    group = sourceChat.group,
                    workspace = sourceChat.workspace,
                    parentChatId = sourceChatId,
                    characterCardName = sourceChat.characterCardName
                )

                // Save branched chat + messages immediately
                val branchEntity = branchChat.toChatEntity()
                chatDao.insertChat(branchEntity)
                // Indexes are taken after sorting, so index 0 is the earliest copied message. The
                // new rows carry the branch id, not the source id.
                messageDao.insertMessages(
                    branchMessages.mapIndexed { index, msg ->
                        ChatMessage3(
                            0L,
                            branchEntity.id,
                            msg.sender,
                            msg.content,
                            msg.timestamp,
                            index,
                            msg.roleName,
                            msg.provider,
                            msg.modelName
                        )
                    }
                )

                // Branching always makes the new branch the active chat.
                setActiveChatId(branchChat.id)
                AppLog.d("ChatHistoryManager", "createbranchchat: ${branchChat.id}, chat: $sourceChatId, message: ${branchMessages.size}")

                return branchChat
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "createbranchchatfailed", e)
                throw e
            }
        }
    }

    /**
     * Inserts one message and refreshes the chat's update time. Without insertionIndex, or when
     * the chat has no messages yet, the caller's timestamp is kept. The row's index is 0 whatever
     * the position, so placement rests on the timestamp alone.
     */
    suspend fun addMessage(chatId: String, message: ChatMessage2, insertionIndex: Int?) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                var messageToInsert = message

                if (insertionIndex != null) {
                    val existingMessages = messageDao.getMessagesForChat(chatId)
                    if (existingMessages.isNotEmpty()) {
                        // Pick a timestamp that places the message at the requested position
                        val clampedIndex = insertionIndex.coerceIn(0, existingMessages.size)
                        // Worked values: index 0 with a first message at 1000 gives 999; index 4
                        // of 4 with the last at 2000 gives 2001; index 2 between 1000 and 1010
                        // gives 1005. Integer division means neighbours at 1000 and 1001 give
                        // 1000, the earlier neighbour's own timestamp.
                        val newTimestamp = when {
                            clampedIndex == 0 -> {
                                val firstExisting = existingMessages.first()
                                firstExisting.timestamp - 1L
                            }
                            clampedIndex >= existingMessages.size -> {
                                val lastExisting = existingMessages.last()
                                lastExisting.timestamp + 1L
                            }
                            else -> {
                                val previous = existingMessages[clampedIndex - 1]
                                val next = existingMessages[clampedIndex]
                                previous.timestamp + (next.timestamp - previous.timestamp) / 2
                            }
                        }
                        messageToInsert = message.copy(timestamp = newTimestamp)
                    }
                }

                val newMessage = ChatMessage3(
                    0L,
                    chatId,
                    messageToInsert.sender,
                    messageToInsert.content,
                    messageToInsert.timestamp,
                    0,
                    messageToInsert.roleName,
                    messageToInsert.provider,
                    messageToInsert.modelName
                )
                messageDao.insertMessage(newMessage)

                // The stored title and counters are written back unchanged with a new update time
                // in milliseconds. If the chat row is gone, this is skipped and the message stays
                // inserted.
                val chatMetadata = chatDao.getChatById(chatId)
                chatMetadata?.let {
                    chatDao.updateChatMetadata(
                        chatId,
                        it.title,
                        System.currentTimeMillis(),
                        it.inputTokens,
                        it.outputTokens,
                        it.currentWindowSize
                    )
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to add message for chat $chatId", e)
                throw e
            }
        }
    }

    /**
     * Finds the message by chat and timestamp, so the timestamp acts as its key. If it is found,
     * only its content is rewritten; otherwise it is inserted as a new row and the chat's update
     * time is always refreshed.
     */
    suspend fun updateMessage(message: ChatMessage2, chatId: String) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            val existing = messageDao.getMessageByTimestamp(chatId, message.timestamp)
            if (existing != null) {
                // While streaming, only touch the chat when the first content arrives
                val shouldTouchChat = message.contentStream == null ||
                    (existing.content.isEmpty() && message.content.isNotEmpty())
                messageDao.updateMessageContent(message.content, existing.id)
                if (shouldTouchChat) {
                    val chat = chatDao.getChatById(chatId)
                    if (chat != null) {
                        chatDao.updateChatMetadata(
                            chatId,
                            chat.title,
                            System.currentTimeMillis(),
                            chat.inputTokens,
                            chat.outputTokens,
                            chat.currentWindowSize
                        )
                    }
                }
            } else {
                val newMessage = ChatMessage3(
                    0L,
                    chatId,
                    message.sender,
                    message.content,
                    message.timestamp,
                    0,
                    message.roleName,
                    message.provider,
                    message.modelName
                )
                messageDao.insertMessage(newMessage)
                val chat = chatDao.getChatById(chatId)
                if (chat != null) {
                    chatDao.updateChatMetadata(
                        chatId,
                        chat.title,
                        System.currentTimeMillis(),
                        chat.inputTokens,
                        chat.outputTokens,
                        chat.currentWindowSize
                    )
                }
            }
        }
    }

    /**
     * Deletes by timestamp, the same key updateMessage uses. The chat's title and counters are
     * then written back unchanged with a new update time.
     */
    suspend fun deleteMessage(chatId: String, messageTimestamp: Long) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                AppLog.d("ChatHistoryManager", "currentlyfromdatabasedeletemessage. ChatId: $chatId, Timestamp: $messageTimestamp")
                messageDao.deleteMessageByTimestamp(chatId, messageTimestamp)
                AppLog.d("ChatHistoryManager", "messagefromdatabasedeletesuccess.")
                val chat = chatDao.getChatById(chatId)
                if (chat != null) {
                    chatDao.updateChatMetadata(
                        chatId,
                        chat.title,
                        System.currentTimeMillis(),
                        chat.inputTokens,
                        chat.outputTokens,
                        chat.currentWindowSize
                    )
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to delete message with timestamp $messageTimestamp for chat $chatId", e)
                throw e
            }
        }
    }

    /**
     * Removes the message at startingFromMessageTimestamp and all later ones. Token counters are
     * not recalculated; only the update time changes.
     */
    suspend fun deleteMessagesSince(chatId: String, startingFromMessageTimestamp: Long) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                AppLog.d("ChatHistoryManager", "currentlyfromdatabasedeletemessage. ChatId: $chatId, Timestamp >=: $startingFromMessageTimestamp")
                messageDao.deleteMessagesFromTimestamp(chatId, startingFromMessageTimestamp)
                AppLog.d("ChatHistoryManager", "backmessagefromdatabasedeletesuccess.")
                val chat = chatDao.getChatById(chatId)
                if (chat != null) {
                    chatDao.updateChatMetadata(
                        chatId,
                        chat.title,
                        System.currentTimeMillis(),
                        chat.inputTokens,
                        chat.outputTokens,
                        chat.currentWindowSize
                    )
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "from $startingFromMessageTimestamp startforchat $chatId deletemessagefailed", e)
                throw e
            }
        }
    }

    /**
     * This and the next three single-field updates run under the chat's mutex, so they cannot
     * interleave with message writes for the same chat. Failures are logged and rethrown.
     */
    suspend fun updateChatTitle(chatId: String, title: String) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                chatDao.updateTitle(chatId, title)
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to update chat title for chat $chatId", e)
                throw e
            }
        }
    }

    suspend fun updateChatLockedState(chatId: String, isLocked: Boolean) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                chatDao.updateLocked(chatId, isLocked)
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to update chat locked state for chat $chatId", e)
                throw e
            }
        }
    }

    suspend fun updateChatCharacterCard(chatId: String, characterCardName: String?) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                chatDao.updateCharacterCard(chatId, characterCardName)
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to update chat character card for chat $chatId", e)
                throw e
            }
        }
    }

    suspend fun updateChatWorkspace(chatId: String, workspace: String?, workspaceEnv: String?) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                chatDao.updateWorkspace(chatId, workspace, workspaceEnv)
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to update chat workspace for chat $chatId", e)
                throw e
            }
        }
    }

    /** Writes the chat's token counts and context window (see [updateChatCounters]). */
    suspend fun updateWindowSize(chatId: String, inputTokens: Int, outputTokens: Int, windowSize: Int) =
        updateChatCounters(chatId, inputTokens, outputTokens, windowSize)

    /**
     * The given values replace the stored counters (they are totals, not increments), and the
     * update time is refreshed. Nothing happens if the chat row is missing.
     */
    suspend fun updateChatCounters(chatId: String, inputTokens: Int, outputTokens: Int, windowSize: Int) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            val chat = chatDao.getChatById(chatId)
            if (chat != null) {
                chatDao.updateChatMetadata(
                    chatId,
                    chat.title,
                    System.currentTimeMillis(),
                    inputTokens,
                    outputTokens,
                    windowSize
                )
            }
        }
    }

    /**
     * Deletes every message of the chat but keeps the chat row, and resets input tokens, output
     * tokens and window size to 0.
     */
    suspend fun clearChatMessages(chatId: String) {
        val mutex = getChatMutex(chatId)
        mutex.withLock {
            try {
                messageDao.deleteMessagesForChat(chatId)
                val chat = chatDao.getChatById(chatId)
                if (chat != null) {
                    chatDao.updateChatMetadata(chatId, chat.title, System.currentTimeMillis(), 0, 0, 0)
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "forchat $chatId clearmessagefailed", e)
                throw e
            }
        }
    }

    suspend fun clearAllMessages() {
        // Uses the map entry for the literal id "all", which makes concurrent clearAllMessages
        // calls wait on each other but not on writes to single chats. Chats are read once with
        // first(), so a chat added meanwhile keeps its messages; chat rows themselves stay.
        getChatMutex("all").withLock {
            try {
                chatDao.getAllChats().first().forEach { messageDao.deleteMessagesForChat(it.id) }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "clear all chat messages failed", e)
                throw e
            }
        }
    }

    /** Deletes every chat with its messages and forgets the active chat. */
    suspend fun clearAll() {
        // Runs under writeLock, so it waits for an ongoing order, group or branch operation but
        // not for per-chat writes.
        writeLock.withLock {
            chatDao.deleteAllChats()
            // Removes the stored active id, so activeChatId does not keep naming a deleted chat.
            context.dataStore.edit { prefs -> prefs.remove(currentChatIdKey) }
            _updates.tryEmit(Unit)
        }
    }

    /**
     * The DAO takes the new name first, then the old one. With a character card, only that card's
     * chats are renamed.
     */
    suspend fun renameGroup(oldGroupName: String, newGroupName: String, characterCardName: String?) {
        writeLock.withLock {
            try {
                if (characterCardName != null) {
                    chatDao.renameGroupForCharacter(newGroupName, oldGroupName, characterCardName)
                } else {
                    chatDao.renameGroup(newGroupName, oldGroupName)
                }
            } catch (e: Exception) {
                AppLog.e("ChatHistoryManager", "Failed to rename group from $oldGroupName to $newGroupName (character: $characterCardName)", e)
                throw e
            }
        }
    }

    /** The app language chosen in the settings, "system" when none is saved. */
    private suspend fun getSavedLanguageCode(context: Context): String =
        context.userPreferencesDataStore.data.first()[PreferencesManager.LANGUAGE_KEY] ?: "system"

    /** The stored messages of a chat (another name of [getChatHistory]). */
    suspend fun loadMessages(chatId: String): List<ChatMessage2> = getChatHistory(chatId)

    /** A chat as the settings chat list shows it. */
    typealias ChatHistoryInfo = ChatHistory

    /** The active chat's id and the changes of the chats' messages, as the chat core follows them (CollectPrimaryFlowLambda, CollectSecondaryFlowLambda). */
    val primaryFlow: Flow<String?> get() = activeChatId
    val secondaryFlow get() = messageChanges

    /** Every chat, as the chat core collects them (CollectEventsAction). */
    val allChatsFlow: Flow<List<ChatHistory>> get() = chats

    /** Stores a turn's token totals and window size without waiting (RecordTokenUsageAction). */
    fun recordTokenUsage(chatId: String, inputTokens: Int, outputTokens: Int, windowSize: Int) {
        // Launches in a new IO scope and returns at once, so the caller continues before the
        // counters are stored; the values replace the stored ones as in updateChatCounters.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch { updateChatCounters(chatId, inputTokens, outputTokens, windowSize) }
    }
}

/** Other names for [ChatHistoryRepository]. */
typealias ChatRepository = ChatHistoryRepository
typealias ChatHistoryManager = ChatHistoryRepository
typealias ChatHistoryLoader = ChatHistoryRepository
