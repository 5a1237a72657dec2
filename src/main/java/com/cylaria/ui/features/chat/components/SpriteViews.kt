package com.cylaria.ui.features.chat.components

import android.graphics.Bitmap
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/** Pet sprites drawn from a sprite sheet of 8 frames a row. */
object SpriteViews {
    /** The row of each animation in the sheet. */
    private val animationRows = listOf("idle", "walk", "run", "sleep")

    /**
     * Loads the sheet at [spriteUrl] and plays the row of [animation] at [size] dp, one frame every
     * [frameMillis] ms; nothing is drawn until the sheet has loaded.
     */
    @Composable
    fun AnimatedSprite(spriteUrl: String, size: Float, animation: String, frameMillis: Int) {
        val context = LocalContext.current
        val sheet = remember(spriteUrl) { mutableStateOf<Bitmap?>(null) }
        LaunchedEffect(spriteUrl) { loadPetSprite(context, spriteUrl, sheet) }
        val bitmap = sheet.value ?: return
        val transition = rememberInfiniteTransition(label = "sprite")
        val frame = transition.animateFloat(0f, 8f,
            infiniteRepeatable(tween(frameMillis * 8, easing = LinearEasing), RepeatMode.Restart), label = "frame")
        val rows = maxOf(1, bitmap.height / maxOf(1, bitmap.width / 8))
        val row = animationRows.indexOf(animation).coerceIn(0, rows - 1)
        val drawer = SpriteFrameDrawer(bitmap.width / 8f, row, bitmap.height / rows.toFloat(),
            frame as InfiniteTransition.TransitionAnimationState<*, *>, bitmap)
        Canvas(Modifier.size(size.dp)) { drawer(this) }
    }
}
