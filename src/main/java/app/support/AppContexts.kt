package app.support

import android.content.Context
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.core.tools.ToolHandler

object AppContexts {

    // One brain per chat id; the map is checked again under its own lock before creating.
    fun getOrCreateChatBrain(
        context: Context,
        toolHandler: ToolHandler?,
        chatId: String,
    ): ChatBrain {
        // Fast path without the lock; only a missing entry pays for synchronization.
        ChatBrain.instances[chatId]?.let { return it }
        return synchronized(ChatBrain.instances) {
            ChatBrain.instances[chatId]
                ?: ChatBrain(context.applicationContext, toolHandler).also {
                    ChatBrain.instances[chatId] = it
                }
        }
    }
}
