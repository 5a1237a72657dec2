package app.support

import android.content.Context
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.core.tools.ToolHandler
import h2.DefaultFontScale
import h2.DisplayMetricsScale
import i2.FontScaleRegistry

object AppContexts {

    fun createDisplayScale(context: Context): DisplayMetricsScale {
        val density = context.resources.displayMetrics.density
        val fontScale = context.resources.configuration.fontScale
        // When the registry has no converter for this font scale, a DefaultFontScale built from
        // the same value is used.
        val converter = FontScaleRegistry.forScale(fontScale) ?: DefaultFontScale(fontScale)
        return DisplayMetricsScale(density, fontScale, converter)
    }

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
