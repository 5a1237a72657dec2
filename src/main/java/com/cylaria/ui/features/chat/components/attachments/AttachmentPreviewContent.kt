package com.cylaria.ui.features.chat.components.attachments

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.cylaria.R
import com.cylaria.util.AppLog
import java.io.File

/**
 * The body of ShowAttachmentPreview's dialog: the attachment's name and type, then the image,
 * a player for audio or video, or the document's text, and the actions that fit it (copy the
 * text, open the file in another app, close).
 */
@Composable
internal fun AttachmentPreviewContent(
    isImage: Boolean,
    imagePreview: State<Bitmap?>,
    isAudio: Boolean,
    uri: Uri?,
    attachment: ChatAttachment,
    isVideo: Boolean,
    documentText: State<String?>,
    file: File?,
    onDismiss: () -> Unit,
    clipboard: ClipboardManager,
    context: Context,
) {
    Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surface) {
        Column(Modifier.padding(16.dp)) {
            Text(attachment.filename, style = MaterialTheme.typography.titleMedium)
            Text(
                attachment.mimeType,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(12.dp))
            val text = documentText.value
            val bitmap = imagePreview.value
            when {
                isImage && bitmap != null -> Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = attachment.filename,
                    modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
                    contentScale = ContentScale.Fit,
                )
                isVideo && uri != null -> MediaPlayerPreview(uri, Modifier.fillMaxWidth().height(240.dp))
                isAudio && uri != null -> MediaPlayerPreviewAlt(uri, Modifier.fillMaxWidth().height(96.dp))
                text != null -> SelectionContainer {
                    Text(
                        text,
                        modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()),
                        fontFamily = FontFamily.Monospace,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                else -> Text(
                    stringResource(R.string.attachment_preview_unavailable),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            Spacer(Modifier.height(8.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (text != null) {
                    TextButton(onClick = {
                        clipboard.setText(AnnotatedString(text))
                        Toast.makeText(context, context.getString(R.string.attachment_preview_copied), Toast.LENGTH_SHORT).show()
                    }) { Text(stringResource(R.string.chat_copy)) }
                }
                if (file != null) {
                    TextButton(onClick = { openInOtherApp(context, file, attachment.mimeType) }) {
                        Text(stringResource(R.string.open_link))
                    }
                }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
            }
        }
    }
}

/** Offers [file] to the apps that view [mimeType], through the app's FileProvider. */
private fun openInOtherApp(context: Context, file: File, mimeType: String) {
    try {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        AppLog.errorWithThrowable("AttachmentPreview", "open failed: ${file.path}", e)
        Toast.makeText(context, context.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show()
    }
}
