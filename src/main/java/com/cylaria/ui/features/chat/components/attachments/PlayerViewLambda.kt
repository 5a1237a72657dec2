package com.cylaria.ui.features.chat.components.attachments

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * The player view's effect and view callbacks, chosen by [kind]: 0 and 3 release the player when
 * the preview leaves (MediaPlayerPreview's and MediaPlayerPreviewAlt's disposables), 1 and 4 build
 * the view with its controls, 2 and 5 attach the player to an existing view.
 */
class PlayerViewLambda(private val player: ExoPlayer, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> ExoPlayerDisposable(player, 0)
            3 -> ExoPlayerDisposable(player, 1)
            1, 4 -> PlayerView(arg as Context).apply { this.player = this@PlayerViewLambda.player }
            else -> {
                val view = arg as PlayerView
                if (view.player != player) view.player = player
                Unit
            }
        }
}
