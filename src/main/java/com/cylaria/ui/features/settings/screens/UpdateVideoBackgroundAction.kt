package com.cylaria.ui.features.settings.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.util.AppLog
import androidx.media3.common.BasePlayer as e_2
import androidx.media3.common.MediaItem as y0_2
import androidx.media3.common.Player as b0_2
import androidx.media3.exoplayer.ExoPlayer as p_2
import kotlinx.coroutines.CoroutineScope

class UpdateVideoBackgroundAction(
    private val exoPlayer: p_2,
    private val backgroundImageUriInput: MutableState<String?>,
    private val backgroundMediaTypeInput: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing unless the URI is non-empty and the media type is exactly "video".
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val uriPath = backgroundImageUriInput.value
        if (uriPath == null || uriPath.isEmpty()) return
        if (backgroundMediaTypeInput.value == "video") {
            try {
                (exoPlayer as b0_2).stop()
                (exoPlayer as e_2).clearMediaItems()
                val player = exoPlayer
                // Builds the media item for the background video URI
                val uri = Uri.parse(backgroundImageUriInput.value)
                val mediaItem = y0_2.fromUri(uri)
                (player as e_2).setMediaItem(mediaItem)
                (exoPlayer as b0_2).prepare()
                val basePlayer = exoPlayer as e_2
                (basePlayer as b0_2).setPlayWhenReady(true)
            } catch (e: java.lang.Exception) {
                // Any failure while setting up the player is logged and not rethrown, so the
                // caller carries on normally.
                AppLog.errorWithThrowable("ThemeSettings", "updatevideoerror", e)
            }
        }
    }
}
