/*
 * Reloads the background video player from the current URI state, but only when the chosen media
 * type is "video". If the URI is non-empty, it stops the ExoPlayer, clears its items, loads one
 * MediaItem built from the URI, prepares it and asks it to play once ready. Any exception is
 * logged instead of propagating to the caller.
 */
package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import androidx.media3.common.BasePlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

class UpdateVideoBackgroundAction(
    private val exoPlayer: ExoPlayer,
    private val backgroundImageUriInput: MutableState<String?>,
    private val backgroundMediaTypeInput: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uriPath = backgroundImageUriInput.value
        // A null or empty URI returns before the player is touched, so whatever is playing keeps
        // playing.
        if (uriPath == null || uriPath.isEmpty()) return
        if (backgroundMediaTypeInput.value == "video") {
            // Stopping and clearing first halts the old video before the new source is set.
            try {
                (exoPlayer as Player).stop()
                (exoPlayer as BasePlayer).clearMediaItems()
                val player = exoPlayer
                // Builds the media item for the background video URI
                val uri = Uri.parse(backgroundImageUriInput.value)
                val mediaItem = MediaItem.fromUri(uri)
                (player as BasePlayer).setMediaItem(mediaItem)
                (exoPlayer as Player).prepare()
                val basePlayer = exoPlayer as BasePlayer
                (basePlayer as Player).setPlayWhenReady(true)
            } catch (e: java.lang.Exception) {
                // The player may be left stopped and emptied if the failure happens after
                // clearMediaItems.
                AppLog.errorWithThrowable("ThemeSettings", "updatevideoerror", e)
            }
        }
    }
}
