/*
 * Turns selected chat messages into a shareable image. It reads the current message list from the
 * view model's history delegate and checks the selected indices. It then renders the chosen
 * messages in index order through ImageExporter and wraps the file in a content Uri. Results go
 * out only through callbacks: onSuccess gets the Uri, and onError gets a localized message.
 */
package com.cylaria.ui.features.chat.viewmodel

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.cylaria.R
import com.cylaria.ui.features.chat.components.ChatStyle
import com.cylaria.ui.features.chat.util.ImageExporter
import com.cylaria.util.AppLog

class ShareImageAction(
    private val messageIndices: Set<Int>,
    private val viewModel: ChatViewModel,
    private val onError: (String) -> Unit,
    private val context: Context,
    private val userMessageColor: Long,
    private val aiMessageColor: Long,
    private val userTextColor: Long,
    private val aiTextColor: Long,
    private val systemMessageColor: Long,
    private val systemTextColor: Long,
    private val thinkingBackgroundColor: Long,
    private val thinkingTextColor: Long,
    private val chatStyle: ChatStyle,
    private val onSuccess: (Uri) -> Unit
) {
    /**
     * Renders the selected messages to an image file and passes its content Uri to [onSuccess],
     * or reports a failure through [onError].
     */
    suspend operator fun invoke() {
        try {
            AppLog.debug("ChatViewModel", "startdoneimage\uff0cmessage: $messageIndices")
            // The list is read once, so later history changes do not affect this export.
            val allMessages = viewModel.chatHistoryDelegate.currentChatMessages.value

            // Reject the request if any index is out of range
            val invalidIndices = messageIndices.filter { it < 0 || it >= allMessages.size }
            // With 3 messages, indices {0, 3} give [3], so nothing is rendered and onError is
            // called. An empty selection passes this check and renders an empty list.
            if (invalidIndices.isNotEmpty()) {
                onError(context.getString(R.string.chat_invalid_message_index))
                return
            }

            // Messages to capture, in index order
            val messagesToCapture = messageIndices.sorted().map { allMessages[it] }
            AppLog.debug("ChatViewModel", "doneimage\uff0cmediummessage: ${messagesToCapture.size}")

            val imageFile = ImageExporter.export(
                context = context,
                messages = messagesToCapture,
                userMessageColor = userMessageColor,
                aiMessageColor = aiMessageColor,
                userTextColor = userTextColor,
                aiTextColor = aiTextColor,
                systemMessageColor = systemMessageColor,
                systemTextColor = systemTextColor,
                thinkingBackgroundColor = thinkingBackgroundColor,
                thinkingTextColor = thinkingTextColor,
                chatStyle = chatStyle,
                width = 1080
            )

            AppLog.debug("ChatViewModel", "imagefiledonesuccess: ${imageFile.absolutePath}, largesmall: ${imageFile.length()} bytes")

            // The authority must match a FileProvider entry in the app manifest, or getUriForFile
            // throws IllegalArgumentException, which the catch below reports.
            val imageUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                imageFile
            )
            AppLog.debug("ChatViewModel", "Uri getsuccess: $imageUri")

            onSuccess(imageUri)
        } catch (e: Exception) {
            // The catch covers export and Uri failures alike. A null exception message is shown as
            // an empty string.
            AppLog.errorWithThrowable("ChatViewModel", "doneimagefailed", e)
            onError(context.getString(R.string.chat_generate_share_image_failed, e.message ?: ""))
        }
    }
}
