/*
 * Appends each incoming chunk to both the full text and the pending delta under a shared mutex,
 * then decides whether to flush through MarkdownStreamForwarder.flushDelta. It flushes on every
 * chunk when neither an interval nor a size limit is set, and otherwise only when the chunk holds
 * a newline or the delta reaches the size limit. The decision is made inside the lock but the
 * flush runs after it is released, because flushDelta is handed that same mutex and a kotlinx
 * Mutex is not reentrant.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.stream.StreamGroup
import com.cylaria.util.markdown.BlockType
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeltaAppender(
    private val flushIntervalMs: Long?,
    private val maxDeltaChars: Int?,
    private val mutex: Mutex,
    private val fullContent: StringBuilder,
    private val deltaBuffer: StringBuilder,
    private val flushMutex: Mutex,
    private val session: NativeSplitterHandle,
    private val activePluginChannel: ObjectRef<Channel<Char>?>,
    private val defaultTextChannel: ObjectRef<Channel<Char>?>,
    private val activeTag: ObjectRef<BlockType?>,
    private val groupChannel: Channel<StreamGroup>
) : suspend (Any?) -> Unit {
    /** Each upstream value, a chunk or a single character, is appended as text. */
    override suspend fun invoke(value: Any?) = append(value.toString())


    suspend fun append(s: String) {
        // Without an interval or a size limit every chunk is flushed at once
        val flushAll = flushIntervalMs == null && maxDeltaChars == null
        // Set inside the lock and read after it, so the decision reflects the buffers as they
        // stood right after this chunk was appended.
        var shouldFlushByThreshold = false

        mutex.withLock {

            fullContent.append(s)
            deltaBuffer.append(s)

            // A newline anywhere in the chunk forces a flush whatever the buffer size, e.g. the
            // chunk "a\nb" flushes even with maxDeltaChars set to 100.
            if(s.indexOf('\n') >= 0 ) {
                shouldFlushByThreshold = true
            } else if (
                maxDeltaChars != null &&
                maxDeltaChars > 0 &&
                deltaBuffer.length >= maxDeltaChars
            ) {
                // With maxDeltaChars 4 and 3 characters pending, a 2-character chunk makes the
                // length 5, which is at least 4, so a flush follows; a limit of zero or less turns
                // this check off.
                shouldFlushByThreshold = true
            }

        }
        // Both branches make the same call; it is skipped only when a limit is configured and
        // neither trigger fired, which leaves the text pending for a later flush.
        if(flushAll) {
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
        } else if (shouldFlushByThreshold) {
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
