/*
 * Builds a fresh n0_2 for a given Context, binds it to the supplied player, makes it fill its
 * parent and sets its colors. The class is itself a (Context) -> n0_2 function, so it can be
 * passed wherever such a factory is expected.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import qa.n0_2
import r8.p_2

class PlayerViewFactory(
    val player: p_2,
    val playerBgColorArgb: Int,
    val showCustomBgOnPlayerBox: Boolean,
    val customBgAlpha: MutableState<Float>
) : (Context) -> n0_2 {
    /**
     * customBgAlpha.value is read only here, so later changes don't affect an instance already
     * returned. Example: 0.75 gives overlay alpha (0.25 * 255).toInt() = 63.
     */
    override fun invoke(ctx: Context): n0_2 {
        val v = n0_2(ctx)
        v.setPlayer(player)
        v.setUseController(false)
        v.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        v.setResizeMode(4)
        v.setBackgroundColor(playerBgColorArgb)
        // White or black overlay that grows stronger as the alpha value drops
        v.foreground =
            ColorDrawable(
                Color.argb(
                    ((1f - customBgAlpha.value) * 255).toInt(),
                    if (showCustomBgOnPlayerBox) 255 else 0,
                    if (showCustomBgOnPlayerBox) 255 else 0,
                    if (showCustomBgOnPlayerBox) 255 else 0
                )
            )
        return v
    }
}
