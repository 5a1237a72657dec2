package com.cylaria.ui.features.chat.components.style.bubble

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.common.markdown.MarkdownContent
import com.cylaria.ui.common.markdown.MarkdownEditState
import com.cylaria.ui.common.markdown.StreamingMarkdownContent
import com.cylaria.ui.features.chat.components.part.AvatarVisibility
import com.cylaria.ui.features.chat.components.part.BubbleAvatarState
import com.cylaria.util.markdown.CharStreamCollector
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.Stream

/**
 * Renders a message's text as markdown. It reads live from message.flow when that is set,
 * otherwise from message.text.
 */
class DelegateSubagentContent(
    private val message: ChatMessage2,
    private val textColor: Long,
    private val backgroundColor: Long,
    private val onTextChange: ((String) -> Unit)?,
    private val partRenderer: BubbleAvatarState,
    private val partStyle: AvatarVisibility,
    private val markdownStyle: MarkdownEditState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) == 2 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            var displayText = message.text
            // The cleanup runs only when the marker appears. Non-greedy matches with
            // DOT_MATCHES_ALL remove each block separately, even across lines, and keep any text
            // between two blocks. Runs of three or more newlines become one blank line.
            if (displayText.contains("delegate_subagent")) {
                // Remove the <tool name="delegate_subagent">...</tool> block
                displayText = displayText.replace(Regex("<tool name=\"delegate_subagent\">.*?</tool>", RegexOption.DOT_MATCHES_ALL), "")
                // Remove any <tool_result name="delegate_subagent">...</tool_result> block
                displayText = displayText.replace(Regex("<tool_result name=\"delegate_subagent\"[^>]*>.*?</tool_result>", RegexOption.DOT_MATCHES_ALL), "")
                // Clean up extra newlines
                displayText = displayText.replace(Regex("\\n{3,}"), "\n\n").trim()
            }

            val composerImpl = composer as ComposerImpl
            // Keyed group per message
            composerImpl.W(969589401, message.contentKey)
            val stream = message.flow
            val text2 = androidx.compose.foundation.layout.a_2.n(Modifier, 12f)
            // displayText is used only in the branch without a stream. The streamed text is
            // rendered as collected.
            if (stream != null) {
                composerImpl.Y(-7398145)
                val streamChanged = composerImpl.g(stream)
                var collected = composerImpl.O()
                // Remember the collected stream until the source stream changes
                if (streamChanged || collected == androidx.compose.runtime.l_2.a) {
                    // This rebuild happens only on first use or when stream changes. Later
                    // recompositions reuse the stored ProducerStream, so collection does not
                    // restart.
                    collected = ProducerStream(CharStreamCollector(stream, null))
                    composerImpl.i0(collected)
                }
                StreamingMarkdownContent(
                    collected as Stream,
                    text2,
                    textColor,
                    backgroundColor,
                    onTextChange,
                    partRenderer,
                    partStyle,
                    markdownStyle,
                    false,
                    composerImpl,
                    100663344,
                    0
                )
                composerImpl.r(false)
            } else {
                composerImpl.Y(-6614124)
                MarkdownContent(
                    displayText,
                    text2,
                    textColor,
                    backgroundColor,
                    onTextChange,
                    partRenderer,
                    partStyle,
                    markdownStyle,
                    false,
                    composerImpl,
                    100663344,
                    0
                )
                composerImpl.r(false)
            }
            // Closes the keyed group opened by W above. It must run after either branch.
            composerImpl.r(false)
        }
    }
}
