package app.support

import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.NativeMarkdownSplitter
import com.cylaria.util.streamnative.SessionStreamCollector
import kotlinx.coroutines.coroutineScope

/**
 * The inline groups of a block's text (inline LaTeX tagged, the rest untagged), as
 * [FlowBuilders.buffered] makes them from a block's characters, here from the text [source] emits.
 */
fun splitInlineMarkdown(source: MarkdownRegexVisitor<String>, flushIntervalMs: Long?, maxDeltaChars: Int): MarkdownRegexVisitor<StreamGroup> =
    ProducerStream {
        val downstream = this
        val chars = ProducerStream<Char> { source.matchInput { text -> text.forEach { emit(it) } } }
        coroutineScope {
            SessionStreamCollector({ group -> downstream.emit(group) }, NativeMarkdownSplitter::resolveAlternative, flushIntervalMs, chars, null, maxDeltaChars)
        }
    }
