package com.cylaria.util.streamnative

import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.MarkdownStreamForwarder.Companion.flushDelta
import com.cylaria.util.markdown.BlockType
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Appends [c] to both buffers and flushes the delta on a newline, when [maxDeltaChars]
 * is reached, or for every character when neither an interval nor a size limit is set.
 */
suspend fun CharAccumulator(
    c: Char,
    flushIntervalMs: Long?,
    maxDeltaChars: Int?,
    mutex: Mutex,
    fullContent: StringBuilder,
    deltaBuffer: StringBuilder,
    flushMutex: Mutex,
    session: NativeSplitterHandle,
    activePluginChannel: ObjectRef<Channel<Char>?>,
    defaultTextChannel: ObjectRef<Channel<Char>?>,
    activeTag: ObjectRef<BlockType?>,
    groupChannel: Channel<StreamGroup>
) {
    var shouldFlush = false

    // Without an interval and a size limit every character is flushed at once
    val noteTime = flushIntervalMs == null && maxDeltaChars == null
    // Mutex is not reentrant and flushDelta is given the same mutex. For that reason, the flush
    // runs only after this lock is released.
    mutex.withLock {
        fullContent.append(c)
        deltaBuffer.append(c)

        // A limit of 0 or less never triggers. With 4, the fourth pending character forces a
        // flush.
        val limitHit = maxDeltaChars != null &&
                maxDeltaChars > 0 &&
                deltaBuffer.length >= maxDeltaChars

        val reachedEol = c == '\n'
        shouldFlush = noteTime || limitHit || reachedEol
    }

    if (shouldFlush) {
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
    }
}
