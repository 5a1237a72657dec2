package com.cylaria.ui.features.chat.components.attachments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.ProduceStateScope
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import com.cylaria.util.MediaFileHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Finds the media pool's file for [mediaPoolId]; the value stays null for any other attachment. */
class ResolveMediaPoolFileProducer(
    private val mediaPoolId: String?,
    private val context: Context,
) : suspend (ProduceStateScope<File?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<File?>) {
        val id = mediaPoolId ?: return
        scope.value = withContext(Dispatchers.IO) {
            if (CylariaPaths.baseDir == null) CylariaPaths.init(context)
            MediaFileHelper.getMediaFile(id)
        }
    }
}

/** Decodes the image at [uri] for an image attachment; null when it is none or cannot be read. */
class LoadImagePreviewProducer(
    private val isImage: Boolean,
    private val uri: Uri?,
    private val context: Context,
) : suspend (ProduceStateScope<Bitmap?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<Bitmap?>) {
        if (!isImage || uri == null) return
        scope.value = withContext(Dispatchers.IO) {
            try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AttachmentPreview", "image load failed: $uri", e)
                null
            }
        }
    }
}

/**
 * Reads a document attachment's text from its file when the message carried none; inline
 * content, already the initial value, is kept.
 */
class LoadDocumentTextProducer(
    private val isDocument: Boolean,
    private val file: File?,
    private val attachment: ChatAttachment,
) : suspend (ProduceStateScope<String?>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<String?>) {
        if (!isDocument || attachment.content.isNotBlank() || file == null) return
        scope.value = withContext(Dispatchers.IO) {
            try {
                file.readText()
            } catch (e: Exception) {
                AppLog.errorWithThrowable("AttachmentPreview", "document read failed: ${file.path}", e)
                null
            }
        }
    }
}
