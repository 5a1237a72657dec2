package com.cylaria.util.stream

/**
 * A cold stream: [matchState] pushes every value to the collector; [renderBlock] locks the stream
 * (values are held back) and [renderInline] unlocks it.
 */
interface MarkdownRegexVisitor {
    suspend fun matchInput(predicate: suspend (Any?) -> Unit) {
        // The predicate is wrapped in a FunctionCollector and collected like any other collector.
        matchState(FunctionCollector(predicate))
    }

    suspend fun matchState(collector: FunctionCollector)

    suspend fun renderBlock()

    suspend fun renderInline()
}
