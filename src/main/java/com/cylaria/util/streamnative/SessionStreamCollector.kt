package com.cylaria.util.streamnative

import com.cylaria.util.stream.FlowCollector2
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.MarkdownStreamForwarder.Companion.flushDelta
import com.cylaria.util.markdown.BlockType
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Collects the characters of [upstream] in a background coroutine, hands the accumulated
 * delta to [flushDelta] and forwards every resulting [StreamGroup] to [collector].
 *
 * @param collector Receives every [StreamGroup] in order.
 * @param sessionFactory Creates the [NativeSplitterHandle] used for this stream.
 * @param flushIntervalMs Optional interval of a periodic flush. When both this and
 * [maxDeltaChars] are `null`, every character is flushed at once.
 * @param upstream The source [MarkdownRegexVisitor] emitting the characters.
 * @param debugTag Optional tag; when set, the session creation is logged.
 * @param maxDeltaChars Optional size of the pending delta that forces a flush.
 */
suspend fun CoroutineScope.SessionStreamCollector(
    collector: FlowCollector2<StreamGroup>,
    sessionFactory: () -> NativeSplitterHandle,
    flushIntervalMs: Long?,
    upstream: MarkdownRegexVisitor<Char>,
    debugTag: String?,
    maxDeltaChars: Int?,
) {
    // With unlimited capacity, a send never suspends, so producing groups never waits on a slow
    // collector.
    val groupChannel = Channel<StreamGroup>(Channel.Factory.UNLIMITED)
    // The producer runs in a child coroutine while this function drains groupChannel below. The
    // drain ends only when the channel is closed at the end of this block.
    launch {
        // State shared with flushDelta
        val activePluginChannel = ObjectRef<Channel<Char>?>()
        val defaultTextChannel = ObjectRef<Channel<Char>?>()
        val activeTag = ObjectRef<BlockType?>()

        // flushMutex is handed to flushDelta, mutex guards the buffers
        val flushMutex = Mutex()
        // Both buffers are appended to only while holding mutex, because the timer and the char
        // loop touch them concurrently.
        val mutex = Mutex()

        val fullContent = StringBuilder()
        val deltaBuffer = StringBuilder()

        // One session serves the whole stream. The same instance reaches the timer, every
        // per-character flush and the final flush.
        val session = sessionFactory.invoke()
        // Released when this coroutine ends, whether the stream completes, fails or is cancelled.
        coroutineContext.job.invokeOnCompletion { session.release() }
        debugTag?.let {
            println("Session created hash=${session.hashCode()} tag=\"$it\"")
        }

        // ------------------------------
        // Determine baseline delay
        // ------------------------------
        val baselineDelay = flushIntervalMs

        // ------------------------------------------------------------------
        // PERIODIC FLUSHER COROUTINE (if enabled)
        // ------------------------------------------------------------------

        val timerJob = flushIntervalMs?.let { delayMs ->
            launch {
                // The timer is cancelled and joined before the final flush, so the two never run
                // that last flush at the same time.
                PeriodicFlusher(
                    flushIntervalMs = delayMs,
                    flushMutex = flushMutex,
                    mutex = mutex,
                    session = session,
                    activePluginChannel = activePluginChannel,
                    defaultTextChannel = defaultTextChannel,
                    activeTag = activeTag,
                    deltaBuffer = deltaBuffer,
                    fullContent = fullContent,
                    groupChannel = groupChannel
                )
            }
        }

        // ------------------------------------------------------------------
        // MAIN CHAR PROCESSING LOOP
        // ------------------------------------------------------------------

        upstream.matchInput { c ->
            CharAccumulator(
                c = c,
                flushIntervalMs = baselineDelay,
                maxDeltaChars = maxDeltaChars,
                mutex = mutex,
                fullContent = fullContent,
                deltaBuffer = deltaBuffer,
                flushMutex = flushMutex,
                session = session,
                activePluginChannel = activePluginChannel,
                defaultTextChannel = defaultTextChannel,
                activeTag = activeTag,
                groupChannel = groupChannel,
            )
        }

        // ------------------------------
        // CLEANUP
        // ------------------------------
        timerJob?.cancelAndJoin()

        // Final flush
        flushDelta(
            flushMutex,
            mutex,
            session,
            activePluginChannel,
            defaultTextChannel,
            activeTag,
            deltaBuffer,
            fullContent,
            groupChannel
        )

        // The last open groups end with the stream, so their readers finish.
        defaultTextChannel.element?.close()
        activePluginChannel.element?.close()
        // No more groups will follow
        groupChannel.close()
    }

    // Forward every group to the collector until the channel is closed
    for (group in groupChannel) {
        // Groups reach the collector in the order they were sent.
        collector.emit(group)
    }
}
