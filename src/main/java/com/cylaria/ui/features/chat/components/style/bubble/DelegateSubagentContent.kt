/*
 * Renders a chat message body as Markdown, either streaming from the message's flow or from its
 * finished text with delegate_subagent tool and tool_result blocks removed. Everything sits in a
 * key group on contentKey, so composition state is not shared between different messages. The
 * optional onTextChange callback is adapted to a UnaryFunction that casts its argument to String.
 * The same renderer, style and edit-state objects go to both render paths.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.UnaryFunction
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.common.markdown.MarkdownContent
import com.cylaria.ui.common.markdown.MarkdownEditState
import com.cylaria.ui.features.chat.components.part.AvatarVisibility
import com.cylaria.ui.features.chat.components.part.BubbleAvatarState
import com.cylaria.util.markdown.toCharStream
import com.cylaria.util.stream.FlowAsStream

class DelegateSubagentContent(
    private val message: ChatMessage2,
    private val textColor: Long,
    private val backgroundColor: Long,
    private val onTextChange: ((String) -> Unit)?,
    private val partRenderer: BubbleAvatarState,
    private val partStyle: AvatarVisibility,
    private val markdownStyle: MarkdownEditState
) {
    @Composable
    operator fun invoke() {
            // displayText is read only by the non-streaming branch below.
            var displayText = message.text
            // The regexes run only when the marker text appears. The non-greedy .*? removes two
            // separate blocks one at a time rather than also removing the text between them, and
            // DOT_MATCHES_ALL lets a block span lines. The last step collapses runs such as four
            // newlines into two.
            if (displayText.contains("delegate_subagent")) {
                // Remove the <tool name="delegate_subagent">...</tool> block
                displayText = displayText.replace(Regex("<tool name=\"delegate_subagent\">.*?</tool>", RegexOption.DOT_MATCHES_ALL), "")
                // Remove any <tool_result name="delegate_subagent">...</tool_result> block
                displayText = displayText.replace(Regex("<tool_result name=\"delegate_subagent\"[^>]*>.*?</tool_result>", RegexOption.DOT_MATCHES_ALL), "")
                // Clean up extra newlines
                displayText = displayText.replace(Regex("\\n{3,}"), "\n\n").trim()
            }

            // Keyed group per message
            key(message.contentKey) {
            val stream = message.flow
            val textPadding = Modifier.padding(12.dp)
            // When a flow exists, the body streams from it, so the tool-block removal above does
            // not apply to that path.
            if (stream != null) {
                // Remember the collected stream until the source stream changes
                val collected = remember(stream) {
                    // Keyed on the flow instance, so recompositions with the same flow reuse one
                    // char stream instead of building a new one, and a new flow builds a fresh
                    // one.
                    FlowAsStream(stream).toCharStream()
                }
                MarkdownContent.renderVisitor(
                    collected,
                    textPadding,
                    textColor,
                    backgroundColor,
                    onTextChange?.let { f -> UnaryFunction { f(it as String) } },
                    partRenderer,
                    partStyle,
                    markdownStyle,
                    false,
                )
            } else {
                MarkdownContent.renderString(
                    displayText,
                    textPadding,
                    textColor,
                    backgroundColor,
                    onTextChange?.let { f -> UnaryFunction { f(it as String) } },
                    partRenderer,
                    partStyle,
                    markdownStyle,
                    false,
                )
            }
            }
    }
}
