package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cylaria.R

/**
 * Asks before a link from a message is opened: shows the address, "Cancel" closes the dialog,
 * "Open" hands the address to the browser and closes it. [onOpened] runs after a successful open.
 */
@Composable
fun LinkPreviewDialog(url: String, onDismiss: () -> Unit, onOpened: (() -> Unit)?) {
    val context = LocalContext.current
    val content = remember(context, url, onDismiss) { LinkSafetyContent(context, url, onDismiss, 0) }
    Dialog(onDismissRequest = onDismiss) { content.Content(onOpened) }
}

/** Opens [url] with the app that views it; a toast says when none can or the start fails. */
internal fun openLink(context: Context, url: String, onOpened: () -> Unit) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            onOpened()
        } else {
            Toast.makeText(context, context.getString(R.string.no_app_found), Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        val message = e.message ?: context.getString(R.string.unknown_error)
        Toast.makeText(context, context.getString(R.string.open_link_failed, message), Toast.LENGTH_LONG).show()
    }
}

/**
 * Renders the link-safety surface (index 0) and its content (any other index).
 */
class LinkSafetyContent(
  val context: Context,
  val url: String,
  val onConfirm: () -> Unit,
  val index: Int,
) {
  /**
   * Index 0 draws the rounded surface with the content inside; any other index draws only that
   * content.
   */
  @Composable
  fun Content(onOpened: (() -> Unit)? = null) {
    when (index) {
      0 -> {
        val shape = RoundedCornerShape(16f.dp)
        Surface(shape = shape, color = MaterialTheme.colorScheme.surface, tonalElevation = 8f.dp) {
          // The same context, url and onConfirm are passed down, so the inner content always shows
          // the url this surface was built with.
          LinkSafetyContent(context, url, onConfirm, 1).Content(onOpened)
        }
      }
      else -> {
        val horizontalPadding = 24f
        Column(modifier = Modifier.padding(horizontalPadding.dp).fillMaxWidth()) {
          // Strings are read with getString on every pass, so they follow the context's current
          // configuration.
          val linkPreview = context.getString(R.string.link_preview)
          Text(
            linkPreview, color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge, modifier = Modifier.fillMaxWidth(),
          )
          Spacer(Modifier.height(16f.dp))
          val smallSpacing = 8f
          Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(smallSpacing.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f),
          ) {
            Text(url, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(12.dp))
          }
          Spacer(Modifier.height(horizontalPadding.dp))
          Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12f.dp)) {
            // This first button calls onConfirm directly; the second opens the url and calls onConfirm
            // only once the link was opened.
            OutlinedButton(onClick = onConfirm, modifier = Modifier.weight(1.0f)) {
              Text(context.getString(R.string.cancel))
            }
            Button(
              onClick = { openLink(context, url) { onConfirm(); onOpened?.invoke() } },
              modifier = Modifier.weight(1.0f),
            ) {
              Text(context.getString(R.string.open_link))
            }
          }
          Spacer(Modifier.height(smallSpacing.dp))
          val confirmText = context.getString(R.string.confirm_link_safety)
          Text(
            confirmText, color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
            textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall, modifier = Modifier.fillMaxWidth(),
          )
        }
      }
    }
  }
}
