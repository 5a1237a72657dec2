package com.cylaria.util.streamnative

import com.cylaria.util.stream.FunctionCollector
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.coroutineScope

/**
 * Splits the whole text of [source] into block groups with the splitter [sessionFactory] makes,
 * handing each group to [onGroup] in order (the static Markdown parse of MarkdownRenderCoroutine).
 */
suspend fun splitBy(
    source: MarkdownRegexVisitor<String>,
    sessionFactory: () -> NativeSplitterHandle,
    debugTag: String?,
    onGroup: suspend (StreamGroup) -> Unit,
) = coroutineScope {
    val chars = ProducerStream<Char> { source.matchInput { text -> text.forEach { emit(it) } } }
    SessionStreamCollector(FunctionCollector(onGroup), sessionFactory, null, chars, debugTag, null)
}
