package markdown

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.cylaria.ui.common.markdown.StreamMarkdownText

/**
 * A short run of Markdown inside a message (a thinking line, a tool's note), in [color] on
 * [backgroundColor], drawn by the streaming Markdown renderer; [streaming] is passed by callers
 * and not used.
 */
@Composable
fun InlineMarkdown(text: String, color: Color, backgroundColor: Color, streaming: Boolean) {
    StreamMarkdownText(text, color, 14f, Modifier.background(backgroundColor))
}
