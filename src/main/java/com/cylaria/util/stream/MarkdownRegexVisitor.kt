package com.cylaria.util.stream

/**
 * The app's cold stream: [matchState] runs the producer into a collector; [renderInline] starts
 * holding values back and [renderBlock] releases them.
 */
interface MarkdownRegexVisitor<out T> {
    suspend fun matchInput(predicate: suspend (T) -> Unit) {
        this.matchState(FunctionCollector(predicate))
    }

    suspend fun matchState(collector: FlowCollector2<T>)

    /** Hands each value to [predicate] in order, as [matchInput] does (the static Markdown parse calls it so). */
    suspend fun matchEachAction(predicate: suspend (T) -> Unit) = matchInput(predicate)

    suspend fun renderBlock()

    suspend fun renderInline()
}

/** Collects every value of the stream in order; returns when the producer ends. */
suspend fun <T> MarkdownRegexVisitor<T>.collect(block: suspend (T) -> Unit) = matchInput(block)
