/*
 * Draws a text bubble: a Surface in the given background color, at most 85% of the box's maximum
 * width and at least 44 dp tall, holding MarkdownTextContent built from text and textColor.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.cylaria.ui.common.markdown.MarkdownTextContent

class MarkdownBoxContent(
    private val backgroundColor: Long,
    private val textColor: Long,
    private val text: String
) {
    @Composable
    operator fun invoke(box: BoxWithConstraintsScope) {
            // For example, a 360 dp box allows at most 306 dp.
            val maxBubbleWidth = box.maxWidth * 0.85f
            val modifier = Modifier.widthIn(max = maxBubbleWidth).heightIn(min = 44.dp)
            val cornerRadius = 20.dp
            // The 4 dp corner is top-end, opposite to the top-start corner of the text bubble in
            // ImageBubbleContent.
            val shape = RoundedCornerShape(cornerRadius, 4.dp, cornerRadius, cornerRadius)
            val content = MarkdownTextContent(text, textColor, 8)

            // These flag and int arguments match the Surface call in ImageBubbleContent. Keep them in
            // step when the parameters change.
            Surface(modifier, shape, Color(backgroundColor.toULong()), tonalElevation = 2.dp) { content() }
    }
}
