/*
 * Waits a fixed interval, then hands the shared locks, buffers and channels to
 * MarkdownStreamForwarder.flushDelta, over and over, so pending text is flushed on a timer as well
 * as by other triggers.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.stream.StreamGroup
import kotlin.jvm.internal.c0
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

class PeriodicFlusher(
    private val flushIntervalMs: Long,
    private val flushMutex: Mutex,
    private val mutex: Mutex,
    private val session: NativeSplitterHandle?,
    private val activePluginChannel: c0,
    private val defaultTextChannel: c0,
    private val activeTag: c0,
    private val deltaBuffer: StringBuilder,
    private val fullContent: StringBuilder,
    private val groupChannel: Channel<StreamGroup>
) {

    suspend fun flush( ) {
        // Runs until the calling coroutine is cancelled; delay is where cancellation takes effect,
        // and the first flush comes only after one full interval.
        while (true) {
            delay(flushIntervalMs)
            MarkdownStreamForwarder.flushDelta(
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
}
