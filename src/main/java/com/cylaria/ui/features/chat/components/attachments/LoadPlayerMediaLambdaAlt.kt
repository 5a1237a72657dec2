package com.cylaria.ui.features.chat.components.attachments

import android.net.Uri
import b9.e_2
import kotlinx.coroutines.CoroutineScope
import r8.b0_2
import r8.p_2
import r8.y0_2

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
        val mediaItem: y0_2 = y0_2.a(uri)
        (player as e_2).X1(mediaItem)
        (player as b0_2).v2()
        (player as b0_2).C2(autoPlay)
    }
}
