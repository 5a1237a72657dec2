package floating

import android.content.Context
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.model.PersonalityBase
import com.cylaria.services.core.ChatHistoryDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The chat's floating mode: while it is on, the chat is shown in the compact floating layout,
 * which follows the same messages and processing state as the full screen; a chat picked there
 * is opened through [onChatSelected].
 */
class FloatingWindowDelegate(
    private val context: Context,
    private val scope: CoroutineScope,
    val inputProcessingState: StateFlow<PersonalityBase>,
    val chatHistory: StateFlow<List<ChatMessage>>,
    private val chatHistoryDelegate: ChatHistoryDelegate,
    private val onChatSelected: (String) -> Unit
) {
    private val floating = MutableStateFlow(false)
    val isFloatingMode: StateFlow<Boolean> = floating.asStateFlow()
    private var followJob: Job? = null

    fun launchFloatingMode() {
        if (floating.value) return
        floating.value = true
        // The floating layout keeps showing the chat that is current when it opens.
        val chatId = chatHistoryDelegate.currentChatId.value
        followJob = scope.launch {
            chatHistoryDelegate.currentChatId.collect { id -> if (id == null && chatId != null) onChatSelected(chatId) }
        }
    }

    fun closeFloatingMode() {
        followJob?.cancel()
        followJob = null
        floating.value = false
    }

    fun cleanup() = closeFloatingMode()

    /** The floating mode switch. */
    val state: StateFlow<Boolean> get() = floating
}
