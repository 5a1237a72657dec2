/*
 * Runs a timer loop beside the per-character path: it waits one full interval, then calls
 * flushDelta with the same buffers, locks, session and channels, and sleeps again, so pending text
 * is still flushed when no newline or size limit arrives. The loop has no exit of its own and
 * stops only through cancellation or an exception.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.streamnative.MarkdownStreamForwarder.Companion.flushDelta
import com.cylaria.util.markdown.BlockType
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

/**
 * Flushes the pending delta every [flushIntervalMs] milliseconds until cancelled.
 */
suspend fun PeriodicFlusher(
    flushIntervalMs: Long,
    flushMutex: Mutex,
    mutex: Mutex,
    session: NativeSplitterHandle,
    activePluginChannel: ObjectRef<Channel<Char>?>,
    defaultTextChannel: ObjectRef<Channel<Char>?>,
    activeTag: ObjectRef<BlockType?>,
    deltaBuffer: StringBuilder,
    fullContent: StringBuilder,
    groupChannel: Channel<StreamGroup>
) {
    // ensure initial interval delay
    delay(flushIntervalMs)

    while (true) {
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

        // With 200 ms, flushes start at about 200, 400 and 600 ms, each later by the time the
        // previous flush took.
        delay(flushIntervalMs)
    }
}
