package com.cylaria.ui.features.chat.components.attachments

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.viewinterop.AndroidView
import java.io.File
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoPlayer.Builder

/**
 * Shows a dialog previewing the given [ChatAttachment].
 *
 * Nothing is shown when [attachment] is null.
 *
 * @param attachment The [ChatAttachment] to preview.
 * @param onDismiss Called when the dialog is dismissed.
 */
@Composable
fun ShowAttachmentPreview(attachment: ChatAttachment?, onDismiss: () -> Unit) {
    // Returns before any state is remembered, so a null attachment composes nothing.
    if (attachment == null) return

    // mimeType_notChange holds the content and bytes holds the id; the MIME type is mediaType.
    val mimeType_notChange = attachment.content
    val bytes = attachment.id
    val mediaType = attachment.mimeType
    val ctx = LocalContext.current
    val platformHandler = LocalClipboardManager.current

    // These three match the raw type case-sensitively, so "IMAGE/PNG" is not an image.
    val isImage = mediaType.startsWith("image/")
    val isAudio = mediaType.startsWith("audio/")
    val isVideo = mediaType.startsWith("video/")
    // Lowercased with parameters cut, so "Text/Plain; charset=utf-8" becomes "text/plain", a
    // document. The substring tests also match "image/svg+xml".
    val normalizedType = mediaType.lowercase().substringBefore(';')
    val isDocument = normalizedType.startsWith("text/") ||
            normalizedType.contains("json") ||
            normalizedType.contains("xml") ||
            normalizedType.contains("yaml") ||
            normalizedType.contains("yml") ||
            normalizedType.contains("csv")

    // Media pool attachments carry their pool key after the "media_pool:" prefix.
    val mediaPoolId = remember(bytes) {
        // "media_pool:abc" yields "abc"; any other id yields null.
        bytes.takeIf { it.startsWith("media_pool:") }?.removePrefix("media_pool:")
    }
    // Starts as null, so on first composition only a local file can be used.
    val mediaPoolFile = produceState<File?>(
        null,
        mediaPoolId,
        attachment.mimeType,
        remember(mediaPoolId, ctx) { ResolveMediaPoolFileProducer(mediaPoolId, ctx) },
    ).value

    // Falls back to treating the id as a local path, if such a file exists.
    val localFile = remember(bytes) {
        // Checked once per id; a file created later is not picked up.
        runCatching { File(bytes) }.getOrNull()?.takeIf { it.exists() }
    }
    val file = mediaPoolFile ?: localFile

    val uri = remember(bytes, file) {
        when {
            bytes.startsWith("content://") -> Uri.parse(bytes)
            bytes.startsWith("file://") -> Uri.parse(bytes)
            file != null -> Uri.fromFile(file)
            else -> null
        }
    }

    val imagePreview = produceState(
        null,
        attachment.id,
        attachment.mimeType,
        uri,
        remember(isImage, uri, ctx) { LoadImagePreviewProducer(isImage, uri, ctx) },
    )

    // Non-blank content shows at once; blank content starts as null.
    val documentText = produceState(
        mimeType_notChange.takeIf { it.isNotBlank() },
        bytes,
        mimeType_notChange,
        mediaType,
        file,
        producer = remember(isDocument, file, attachment) { LoadDocumentTextProducer(isDocument, file, attachment) },
    )

    Dialog(onDismiss) {
        AttachmentPreviewContent(
            isImage,
            imagePreview,
            isAudio,
            uri,
            attachment,
            isVideo,
            documentText,
            file,
            onDismiss,
            platformHandler,
            ctx,
        )
    }
}


/**
 * Player view that loads [uri] into a player without starting playback.
 *
 * @param uri the uri to be loaded into the player.
 * @param modifier of the composable.
 */
@Composable
fun MediaPlayerPreview(
    uri: Uri,
    modifier: Modifier
) {
    val ctx: Context = LocalContext.current
    // A new uri builds a new player.
    val player: ExoPlayer = remember(uri) {
        val context = Builder(ctx)
        val exoPlayer = context.build()
        exoPlayer
    }

    // Keyed on uri; autoPlay = false loads without starting playback.
    LaunchedEffect(uri, remember(player, uri) { LoadPlayerMediaLambda(player, uri, autoPlay = false) })
    DisposableEffect(
        player,
        remember(player) { PlayerViewLambda(player, 0) } as DisposableEffectScope.() -> DisposableEffectResult,
    )
    AndroidView(
        factory = remember(player) { PlayerViewLambda(player, 1) } as (Context) -> View,
        modifier = modifier,
        update = remember(player) { PlayerViewLambda(player, 2) } as (View) -> Unit,
    )
}


/**
 * Player view that loads [uri] into a player without starting playback.
 *
 * @param uri the uri to be loaded into the player.
 * @param modifier of the composable.
 */
@Composable
fun MediaPlayerPreviewAlt(
    uri: Uri,
    modifier: Modifier
) {
    val ctx: Context = LocalContext.current
    val player: ExoPlayer = remember(uri) {
        val context = Builder(ctx)
        val exoPlayer = context.build()
        exoPlayer
    }

    // Same as MediaPlayerPreview but with LoadPlayerMediaLambdaAlt and PlayerViewLambda indices 3
    // to 5 instead of 0 to 2.
    LaunchedEffect(uri, remember(player, uri) { LoadPlayerMediaLambdaAlt(player, uri, autoPlay = false) })
    DisposableEffect(
        player,
        remember(player) { PlayerViewLambda(player, 3) } as DisposableEffectScope.() -> DisposableEffectResult,
    )
    AndroidView(
        factory = remember(player) { PlayerViewLambda(player, 4) } as (Context) -> View,
        modifier = modifier,
        update = remember(player) { PlayerViewLambda(player, 5) } as (View) -> Unit,
    )
}
