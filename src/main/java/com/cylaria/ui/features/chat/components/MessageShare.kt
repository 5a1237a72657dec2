package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.material3.lightColorScheme
import com.cylaria.R
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.util.AppLog

/**
 * A message's "Share" action: the message at [index] is shared as an image the way the selection
 * toolbar shares a selection of one. [context] must be the screen's activity.
 */
fun shareMessageAsImage(viewModel: ChatViewModel, context: Context, index: Int, chatStyle: ChatStyle) {
    val colors = lightColorScheme()
    viewModel.exportSelectedMessages(
        context,
        setOf(index),
        colors.primaryContainer.toArgb().toLong(),
        colors.secondaryContainer.toArgb().toLong(),
        colors.onPrimaryContainer.toArgb().toLong(),
        colors.onSecondaryContainer.toArgb().toLong(),
        colors.tertiaryContainer.toArgb().toLong(),
        colors.onTertiaryContainer.toArgb().toLong(),
        colors.surfaceVariant.toArgb().toLong(),
        colors.onSurfaceVariant.toArgb().toLong(),
        chatStyle,
        mutableStateOf(false),
    ) {}
}

/**
 * Offers the image at [uri] to other apps; [onShared] runs only when the share sheet opened, a
 * failure is shown as a toast instead.
 */
internal fun shareImage(context: Context, uri: Uri, onShared: () -> Unit) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_selected)))
        onShared()
    } catch (e: Exception) {
        AppLog.errorWithCause("ChatScreenContent", "failed", e)
        Toast.makeText(context, context.getString(R.string.share_failed), Toast.LENGTH_SHORT).show()
    }
}
