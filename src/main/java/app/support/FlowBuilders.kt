package app.support

import com.cylaria.util.stream.FlowAsStream
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.NativeMarkdownSplitter
import com.cylaria.util.streamnative.SessionStreamCollector
import kotlinx.coroutines.coroutineScope

/** Stream builders the Markdown renderer uses on the text of one block. */
object FlowBuilders {
    /**
     * Splits the characters of one block [node] into inline groups (inline LaTeX tagged, the rest
     * untagged) with the inline splitter, flushing every [flushIntervalMs] or once [maxDeltaChars]
     * characters are pending.
     */
    fun buffered(node: FlowAsStream<*>, flushIntervalMs: Long, maxDeltaChars: Int): MarkdownRegexVisitor<StreamGroup> =
        ProducerStream {
            val downstream = this
            @Suppress("UNCHECKED_CAST")
            val chars = node as MarkdownRegexVisitor<Char>
            coroutineScope {
                SessionStreamCollector(
                    { group -> downstream.emit(group) },
                    NativeMarkdownSplitter::resolveAlternative,
                    flushIntervalMs,
                    chars,
                    null,
                    maxDeltaChars,
                )
            }
        }
}
