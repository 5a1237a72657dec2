/*
 * Draws one cell of a sprite sheet across the whole draw area. The row comes from the constructor,
 * and the column comes from an animated frame value read on each call.
 */
package com.cylaria.ui.features.chat.components

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

class SpriteFrameDrawer(
    private val cellWidth: Float, private val row: Int, private val cellHeight: Float,
    frameIndexState: androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState<*, *>,
    private val spriteSheet: Bitmap) : (Any?) -> Any {

    /**
     * Stored as a plain State so that invoke reads the current frame each time it runs.
     */
    private val frameIndexState: androidx.compose.runtime.State<*> = frameIndexState

    override fun invoke(obj: Any?): Any {
        val drawScope = obj as DrawScope

        // sprite column of the current frame, wrapping every 8 frames
        val frameColumn: Float = ((frameIndexState.value as Number).toFloat().toInt() % 8).toFloat()
        val frameRow: Float = row.toFloat()

        val canvas = drawScope.drawContext.canvas.nativeCanvas
        // Example: a frame value of 11.7 truncates to 11 and wraps to column 3. With cellWidth 32,
        // the source rectangle runs from x 96 to 128.
        val left = (frameColumn * cellWidth).toInt()
        val top = (frameRow * cellHeight).toInt()
        canvas.drawBitmap(
            spriteSheet,
            Rect(
                left, top,
                cellWidth.toInt() + left,
                cellHeight.toInt() + top
            ),
            Rect(
                0, 0,
                drawScope.size.width.toInt(), drawScope.size.height.toInt()
            ),
            null
        )
        return Unit
    }
}
