package com.cylaria.ui.features.chat.components.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.cylaria.R

/**
 * Shows an attachment of a sent message: an image by its path or address, a text attachment's
 * content, else its name and type. Nothing is shown for a null attachment. (The first commit's
 * fuller preview, ShowAttachmentPreview with audio and video players, waits in pending/.)
 */
@Composable
fun AttachmentPreviewDialog(attachment: ChatAttachment?, onDismiss: () -> Unit) {
    if (attachment == null) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(attachment.filename) },
        text = {
            when {
                attachment.mimeType.startsWith("image/") && attachment.content.isEmpty() -> Image(
                    painter = rememberAsyncImagePainter(attachment.id),
                    contentDescription = attachment.filename,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 400.dp),
                    contentScale = ContentScale.Fit,
                )
                attachment.content.isNotEmpty() -> Text(
                    attachment.content,
                    modifier = Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState()),
                )
                else -> Text(attachment.mimeType)
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
    )
}
