/*
 * Builds and refreshes the PlayerView that shows the background video: mode 0 takes a Context and
 * creates the view, and any other mode takes an existing PlayerView and updates it. Both paths set
 * a foreground in the base color whose alpha is one minus the opacity state, so lowering opacity
 * fades the video toward black or white; with opacity 0.25 the overlay alpha is (1 − 0.25) × 255 =
 * 191.25, truncated to 191.
 */
package com.cylaria.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.compose.runtime.State
import callbacks.UnaryFunction
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView

class PlayerViewFactory(val player: Player, val darkBackground: Boolean, val alphaState: State<*>, val mode: Int) : UnaryFunction {
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val context = o as Context
                return PlayerView(context).apply {
                    setPlayer(this@PlayerViewFactory.player)
                    setUseController(false)
                    // -1 for both sizes is MATCH_PARENT, so the view fills its parent.
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    setResizeMode(4)
                    setBackgroundColor(if (darkBackground) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
                    foreground = ColorDrawable(
                        Color.argb(
                            ((1f - (alphaState.value as Number).toFloat()) * 255).toInt(),
                            if (darkBackground) 0 else 255,
                            if (darkBackground) 0 else 255,
                            if (darkBackground) 0 else 255
                        )
                    )
                }
            }
            else -> {
                val playerView = o as PlayerView
                // The player is reassigned only when a different one arrives, so an update with
                // the same player leaves the view's binding alone.
                if (playerView.player != player) {
                    playerView.player = player
                }
                // The overlay is rebuilt on every update from the current opacity; opacity 1 gives
                // alpha 0 and shows the video fully.
                playerView.foreground = ColorDrawable(
                    Color.argb(
                        ((1f - (alphaState.value as Number).toFloat()) * 255).toInt(),
                        if (darkBackground) 0 else 255,
                        if (darkBackground) 0 else 255,
                        if (darkBackground) 0 else 255
                    )
                )
                return Unit
            }
        }
    }
}
