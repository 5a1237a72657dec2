package com.cylaria.ui.features.chat.components.attachments

import android.net.Uri
import androidx.media3.common.BasePlayer as e_2
import androidx.media3.common.MediaItem as y0_2
import androidx.media3.common.Player as b0_2
import androidx.media3.exoplayer.ExoPlayer as p_2
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the media at [uri] into [player], prepares it and sets whether it plays right away.
 */
class LoadPlayerMediaLambdaAlt(
    private val player: p_2,
    private val uri: Uri,
    private val autoPlay: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Same steps as LoadPlayerMediaLambda: player must be both e_2 and b0_2, or the casts
        // throw ClassCastException.
        val mediaItem: y0_2 = y0_2.fromUri(uri)
        (player as e_2).setMediaItem(mediaItem)
        (player as b0_2).prepare()
        (player as b0_2).setPlayWhenReady(autoPlay)
    }
}
