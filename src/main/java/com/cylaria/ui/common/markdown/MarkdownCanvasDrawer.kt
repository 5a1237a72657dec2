/*
 * Draws laid-out markdown onto a Compose DrawScope's native canvas. It walks the layout's
 * instructions and skips any whose vertical extent lies outside the clip bounds. A TextLayout that
 * matches highlightBlock can be drawn with one character fading in from the left as fadeProgress
 * goes from 0 to 1.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import kotlin.math.max

class MarkdownCanvasDrawer(
    val layoutResult: LayoutResult,
    val highlightEnabled: Boolean,
    val highlightBlock: TextLayout?,
    val highlightStart: Int,
    val highlightEnd: Int,
    val fadeProgress: Float,
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        val drawScope = arg as DrawScope
        val canvas = drawScope.drawContext.canvas
        val clipBounds = Rect()
        canvas.nativeCanvas.getClipBounds(clipBounds)
        for (inst in layoutResult.instructions) {
            if (inst is PositionedText) {
                val paint = inst.paint
                // The top is estimated as the baseline minus the text size. For example, y 100
                // with size 40 and descent 10 spans 60 to 110.
                val textTop = inst.y - paint.getTextSize()
                val textBottom = inst.y + paint.descent()
                if (textBottom < clipBounds.top || textTop > clipBounds.bottom) continue
                canvas.nativeCanvas.drawText(inst.text, inst.x, inst.y, paint)
            } else if (inst is TextLayout) {
                val layout = inst.layout
                val layoutTop = inst.y
                val layoutBottom = layoutTop + layout.getHeight()
                if (layoutBottom < clipBounds.top || layoutTop > clipBounds.bottom) continue
                canvas.nativeCanvas.save()
                canvas.nativeCanvas.translate(inst.x, inst.y)
                var hLeft = highlightStart
                var hRight = highlightEnd
                // Identity comparison (===) means only the exact TextLayout instance passed as
                // highlightBlock gets the effect. highlightStart acts as an exclusive upper bound,
                // and highlightEnd acts as the character offset.
                val shouldHighlight = highlightEnabled && highlightBlock === inst && hLeft > 0 && hRight < hLeft
                if (shouldHighlight) {
                    // With highlightStart 10 and highlightEnd 4, the character is offset 4,
                    // clamped to 0..9. hlEndExclusive becomes 5, so one character is wiped in.
                    val hlStart = hRight.coerceIn(0, (hLeft - 1).coerceIn(0, Int.MAX_VALUE))
                    val hlLine = layout.getLineForOffset(hlStart)
                    val hlTop = layout.getLineTop(hlLine).toFloat()
                    val hlBottom = layout.getLineBottom(hlLine).toFloat()
                    val hlEndInclusive = hRight.coerceIn(0, hLeft)
                    val hlEndExclusive = minOf(hLeft, hRight + 1)
                    val hlXStart = layout.getPrimaryHorizontal(hlEndInclusive)
                    val endLine = if (hlEndExclusive < layout.getText().length) layout.getLineForOffset(hlEndExclusive) else hlLine
                    val spansLines = endLine != hlLine
                    // When the character's end falls on the next line, its right edge comes from
                    // measuring its width from the start position. For right-to-left paragraphs,
                    // direction -1, that width is subtracted.
                    val hlXEnd = if (spansLines) {
                        val rightWidth = layout.getPaint().measureText(layout.getText(), hlEndInclusive, hlEndExclusive)
                        val isRtl = layout.getParagraphDirection(hlLine) == -1
                        if (isRtl) hlXStart - rightWidth else hlXStart + rightWidth
                    } else layout.getPrimaryHorizontal(hlEndExclusive)
                    val highlightLeft = minOf(hlXStart, hlXEnd)
                    val highlightRight = maxOf(hlXStart, hlXEnd)
                    val highlightWidth = max(0f, highlightRight - highlightLeft)
                    // If the character spans 100 to 120 and fadeProgress is 0.5, wipeX is 110, and
                    // alpha below becomes 127.
                    val wipeX = (highlightLeft + (highlightWidth * fadeProgress)).coerceIn(highlightLeft, highlightRight)
                    // Everything above the highlighted line is drawn in full
                    canvas.nativeCanvas.save()
                    // In this branch, text right of the character and below its line falls outside
                    // every clip, so it is not drawn.
                    canvas.nativeCanvas.clipRect(0f, 0f, layout.getWidth().toFloat(), hlTop)
                    layout.draw(canvas.nativeCanvas)
                    canvas.nativeCanvas.restore()
                    // The highlighted line is drawn up to the start of the highlighted character
                    canvas.nativeCanvas.save()
                    canvas.nativeCanvas.clipRect(0f, hlTop, highlightLeft, hlBottom)
                    layout.draw(canvas.nativeCanvas)
                    canvas.nativeCanvas.restore()
                    // The highlighted character fades in from the left
                    if (highlightWidth > 0.01f) {
                        canvas.nativeCanvas.save()
                        canvas.nativeCanvas.clipRect(highlightLeft, hlTop, wipeX, hlBottom)
                        val alphaRange = (fadeProgress * 255f).toInt().coerceIn(0, 255)
                        // The layer's alpha makes the revealed part fade as well as wipe. Both the
                        // layer and the clip save must be popped, which is why restore is called
                        // twice.
                        canvas.nativeCanvas.saveLayerAlpha(highlightLeft, hlTop, wipeX, hlBottom, alphaRange)
                        layout.draw(canvas.nativeCanvas)
                        canvas.nativeCanvas.restore()
                        canvas.nativeCanvas.restore()
                    }
                } else {
                    layout.draw(canvas.nativeCanvas)
                }
                canvas.nativeCanvas.restore()
            } else {
                // Instructions must be PositionedText or TextLayout; any other kind throws here.
                throw NoWhenBranchMatchedException()
            }
        }
        return Unit
    }
}
