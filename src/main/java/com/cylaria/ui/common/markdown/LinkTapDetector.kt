/*
 * Detects taps on links inside laid-out markdown text and reports the tapped URL. For each
 * gesture, LinkTapDetector.invoke builds a LinkTapAwaiter that follows the first pointer from down
 * to up, reading every event on the Initial pass. A short tap that barely moved is then hit-tested
 * against each TextLayout instruction in the shared layoutResult. If a URLSpan lies under the
 * lifted pointer, its URL goes to onLinkClick, and only then is the up change consumed.
 */
package com.cylaria.ui.common.markdown

import android.graphics.RectF
import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LinkTapDetector(
    private val layoutResult: LayoutResult,
    private val onLinkClick: ((String) -> Unit)?,
) {
    /**
     * Suspends while the pointer scope is active; awaitEachGesture starts a new awaiter after
     * every gesture ends.
     */
    suspend fun invoke(scope: PointerInputScope) {
        scope.awaitEachGesture {
            with(LinkTapAwaiter(layoutResult, onLinkClick)) { awaitTap() }
        }
    }

    private class LinkTapAwaiter(
        private val layoutResult: LayoutResult,
        private val onLinkClick: ((String) -> Unit)?,
    ) {
        suspend fun AwaitPointerEventScope.awaitTap() {
            val down = awaitPointerEvent(PointerEventPass.Initial).changes.first()
            val firstDownTime = System.currentTimeMillis()
            val firstDownPos = down.position

            var up = awaitPointerEvent(PointerEventPass.Initial).changes.first()
            // Only the first change is followed, and events are read until it is no longer
            // pressed, so a drag of any length also ends here.
            while (up.pressed) {
                up = awaitPointerEvent(PointerEventPass.Initial).changes.first()
            }
            val firstUpTime = System.currentTimeMillis()
            val firstUpPos = up.position

            // Times come from the wall clock as each event is read, and positions are in pixels.
            // For example, down at (100, 40) and up 300 ms later at (106, 48) gives a distance of
            // 10, which fails the strict < 10 test below.
            val timeDiff = firstUpTime - firstDownTime
            val distance = firstUpPos - firstDownPos
            val distanceMagnitude = distance.getDistance()

            // Only a quick tap that barely moved counts as a link click
            if (timeDiff < 500L && distanceMagnitude < 10f) {
                var handled = false
                for (instruction in layoutResult.instructions) {
                    if (instruction is TextLayout) {
                        val x = instruction.x
                        val y = instruction.y
                        val layout = instruction.layout
                        val styledText = instruction.text

                        if (styledText is Spanned) {
                            val bounds =
                                RectF(
                                    x,
                                    y,
                                    x + layout.width,
                                    y + layout.height,
                                )

                            // Containment is tested at the lifted position, offset by the
                            // instruction's x and y. For example, an up at (120, 45) on text drawn
                            // at (20, 30) is looked up at (100, 15) inside the layout.
                            if (bounds.contains(firstUpPos.x, firstUpPos.y)) {
                                val relativeX = firstUpPos.x - x
                                val relativeY = firstUpPos.y - y
                                val line = layout.getLineForVertical(relativeY.toInt())
                                val index = layout.getOffsetForHorizontal(line, relativeX)
                                // A zero-length range returns the spans that cover that character
                                // offset; if several overlap, only the first is used.
                                val spans = styledText.getSpans(index, index, URLSpan::class.java)
                                val firstSpan = spans.firstOrNull()
                                if (firstSpan != null) {
                                    onLinkClick?.invoke(firstSpan.url)
                                    handled = true
                                }
                            }
                        }
                    }
                }
                // The up change is consumed only after a hit, so other taps stay available to
                // handlers later in the pointer passes.
                if (handled) {
                    up.consume()
                }
            }
        }
    }
}
