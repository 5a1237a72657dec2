package com.cylaria.ui.features.chat.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.view.ViewGroup
import com.cylaria.data.model.ChatMessage
import com.cylaria.ui.features.chat.components.ChatStyle
import java.io.File

/**
 * Draws chat messages into a PNG file under the cache's shared_images folder (shared through the
 * app's FileProvider). The drawing needs a window: the messages are laid out for a moment inside
 * the content view of the activity [context] belongs to.
 */
object ImageExporter {
    suspend fun export(
        context: Context,
        messages: List<ChatMessage>,
        userMessageColor: Long,
        aiMessageColor: Long,
        userTextColor: Long,
        aiTextColor: Long,
        systemMessageColor: Long,
        systemTextColor: Long,
        thinkingBackgroundColor: Long,
        thinkingTextColor: Long,
        chatStyle: ChatStyle,
        width: Int
    ): File {
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
            ?: throw IllegalStateException("no activity window to draw the messages in")
        val rootView = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val bitmap = ChatMessageImageGenerator.generate(
            activity, width, rootView, messages, chatStyle,
            userMessageColor, aiMessageColor, userTextColor, aiTextColor,
            systemMessageColor, systemTextColor, thinkingBackgroundColor, thinkingTextColor
        )
        val dir = File(context.cacheDir, "shared_images").apply { mkdirs() }
        val file = File(dir, "chat_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
