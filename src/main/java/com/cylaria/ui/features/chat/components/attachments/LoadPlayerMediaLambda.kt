package com.cylaria.ui.features.chat.components.attachments

import android.net.Uri
import androidx.media3.common.BasePlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the media at [uri] into [player], prepares it and sets whether it plays right away.
 */
class LoadPlayerMediaLambda(
    private val player: ExoPlayer,
    private val uri: Uri,
    private val autoPlay: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // player must be both BasePlayer and Player or these casts throw ClassCastException; autoPlay is
        // applied last.
        val mediaItem: MediaItem = MediaItem.fromUri(uri)
        (player as BasePlayer).setMediaItem(mediaItem)
        (player as Player).prepare()
        (player as Player).setPlayWhenReady(autoPlay)
    }
}
