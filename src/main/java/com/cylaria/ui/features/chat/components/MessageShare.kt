package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.graphics.toArgb
import androidx.compose.material3.lightColorScheme
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.ShareImageAction
import com.cylaria.util.AppLog
import kotlinx.coroutines.launch

/**
 * A message's "Share" action: [ShareImageAction] draws the message at [index] into an image, which
 * is then offered to other apps (as ChatScreenActions' share case does); a failure is shown as a
 * toast (as ChatPermissionCallback's image case does). [context] must be the screen's activity.
 */
fun shareMessageAsImage(viewModel: ChatViewModel, context: Context, index: Int, chatStyle: ChatStyle) {
    val colors = lightColorScheme()
    viewModel.viewModelScope.launch {
        ShareImageAction(
            messageIndices = setOf(index),
            viewModel = viewModel,
            onError = { message ->
                AppLog.error("ChatScreenContent", "doneimagefailed: $message")
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            },
            context = context,
            userMessageColor = colors.primaryContainer.toArgb().toLong(),
            aiMessageColor = colors.secondaryContainer.toArgb().toLong(),
            userTextColor = colors.onPrimaryContainer.toArgb().toLong(),
            aiTextColor = colors.onSecondaryContainer.toArgb().toLong(),
            systemMessageColor = colors.tertiaryContainer.toArgb().toLong(),
            systemTextColor = colors.onTertiaryContainer.toArgb().toLong(),
            thinkingBackgroundColor = colors.surfaceVariant.toArgb().toLong(),
            thinkingTextColor = colors.onSurfaceVariant.toArgb().toLong(),
            chatStyle = chatStyle,
            onSuccess = { uri -> shareImage(context, uri) },
        )()
    }
}

private fun shareImage(context: Context, uri: Uri) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_selected)))
    } catch (e: Exception) {
        AppLog.errorWithCause("ChatScreenContent", "failed", e)
        Toast.makeText(context, context.getString(R.string.share_failed), Toast.LENGTH_SHORT).show()
    }
}
