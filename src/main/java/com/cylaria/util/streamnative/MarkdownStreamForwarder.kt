/*
 * Splits streamed markdown into runs through a native splitter session and forwards each run to
 * groupChannel as a StreamGroup of characters. invoke creates the session and may launch a
 * periodic flusher. It then lets the upstream visitor drive a DeltaAppender, and finishes with a
 * last flushDelta call. Pending text sits in pendingTail under pendingMutex, while flushMutex
 * serializes whole flushes so native results reach the channels in order. Shared Ref holders keep
 * the currently open default and plugin channels visible to every flusher.
 */
package com.cylaria.util.streamnative

import com.cylaria.util.AppLog
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.stream.FlowAsStream
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref

/**
 * Chunked native splitting: each delta chunk calls [NativeMarkdownSplitter.splitBy]
 * against the same splitter session.
 *
 * Uses two [Channel]s: one for default markdown runs (opened lazily when text begins), one for plugin runs.
 */
internal class MarkdownStreamForwarder(
    private val sessionFactory: () -> NativeSplitterHandle,
    private val upstream: MarkdownRegexVisitor<*>,
    private val groupChannel: Channel<StreamGroup>,
    private val debugTag: String,
    private val maxDeltaChars: Int?,
    private val flushIntervalMs: Long?
) {
    /**
     * Suspends until upstream input is exhausted. It then closes open run channels and
     * groupChannel and releases the session, also when an exception is thrown.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val session = sessionFactory()
        val spanBuffer = StringBuilder()
        val pendingTail = StringBuilder()
        val pendingMutex = Mutex()
        // flushDelta always takes flushMutex first and pendingMutex inside it, holding
        // pendingMutex only around buffer access.
        val flushMutex = Mutex()

        // Shared holders so the flusher and the delta appender see the same open channels
        val defaultChannel = Ref.ObjectRef<Channel<Char>?>()
        val pluginChannel = Ref.ObjectRef<Channel<Char>?>()
        val pluginType = Ref.ObjectRef<BlockType?>()

        // A timed flusher exists only for a positive interval; with null or a value of zero or
        // less, no flusher job is launched.
        val flusherJob = if (flushIntervalMs != null && flushIntervalMs > 0L) {
            scope.launch {
                PeriodicFlusher(
                    flushIntervalMs,
                    flushMutex,
                    pendingMutex,
                    session,
                    pluginChannel,
                    defaultChannel,
                    pluginType,
                    pendingTail,
                    spanBuffer,
                    groupChannel
                )
            }
        } else {
            null
        }

        try {
            try {
                // matchInput feeds the input to the appender; when it returns, the flushDelta
                // below drains text that arrived since the last flush.
                upstream.matchInput(
                    DeltaAppender(
                        flushIntervalMs,
                        maxDeltaChars,
                        pendingMutex,
                        spanBuffer,
                        pendingTail,
                        flushMutex,
                        session,
                        pluginChannel,
                        defaultChannel,
                        pluginType,
                        groupChannel
                    )
                )
                //after Complete
                flushDelta(
                    flushMutex,
                    pendingMutex,
                    session,
                    pluginChannel,
                    defaultChannel,
                    pluginType,
                    pendingTail,
                    spanBuffer,
                    groupChannel
                )

            } catch (e: Exception) {
                // Failures are logged with the debug tag and rethrown, so the caller still sees
                // them after the cleanup in the finally blocks.
                AppLog.errorWithThrowable(
                    "StreamFramework",
                    "[$debugTag] nativeMarkdownSplitBy failed: ${e.message}",
                    e
                )
                throw e
            } finally {
                // The flusher is cancelled before the run channels are closed; closing them ends
                // the per-run streams consumers are reading.
                flusherJob?.cancel()
                closeDefaultChannel(defaultChannel)
                closePluginChannel(pluginChannel, pluginType)
            }
        } finally {
            // This outer finally closes groupChannel and releases the native session even if
            // closing a run channel throws.
            groupChannel.close()
            session.release()
        }
    }

    companion object {
    /**
     * Takes the pending text, asks the native splitter for run boundaries, and routes slices of
     * spanBuffer into the default or plugin channel. Returns without touching any channel when
     * nothing is pending or the splitter returns an empty array.
     */
    suspend fun flushDelta(
        flushMutex: Mutex,
        pendingMutex: Mutex,
        session: NativeSplitterHandle,
        pluginChannel: Ref.ObjectRef<Channel<Char>?>,
        defaultChannel: Ref.ObjectRef<Channel<Char>?>,
        pluginType: Ref.ObjectRef<BlockType?>,
        pendingTail: StringBuilder,
        spanBuffer: StringBuilder,
        groupChannel: Channel<StreamGroup>
    ) {
        flushMutex.withLock {
            val chunk = pendingMutex.withLock {
                // Copy and clear under the lock, so text appended meanwhile lands in an empty
                // pendingTail and is taken by a later flush.
                if (pendingTail.isEmpty()) return@withLock null
                pendingTail.toString().also { pendingTail.setLength(0) }
            } ?: return
            // The native call runs while only flushMutex is held, not pendingMutex.
            val packed: IntArray = NativeMarkdownSplitter.splitBy(session.handle, chunk)
            if (packed.isEmpty()) {
                return
            }
            // Packed as (type, start, end) triples; a negative type marks a break between runs
            val segments = ArrayList<Action2>(packed.size / 3)
            pendingMutex.withLock {
                var p = 0
                // Only complete triples are read: with 7 ints, triples start at 0 and 3, and the
                // trailing int is ignored.
                while (p + 2 < packed.size) {
                    val ty = packed[p]
                    val s = packed[p + 1]
                    val e = packed[p + 2]
                    p += 3
                    if (ty < 0) {
                        segments.add(Action2(null, null))
                    } else {
                        // Offsets index spanBuffer, not chunk. For example, (2, 3, 7) takes
                        // characters 3 to 6 as BlockType.entries[2]. An unknown type index falls
                        // back to PLAIN_TEXT, and ranges outside spanBuffer are dropped.
                        val bt = BlockType.entries.getOrNull(ty) ?: BlockType.PLAIN_TEXT
                        if (s in 0..e && e <= spanBuffer.length) {
                            segments.add(
                                Action2(
                                    bt,
                                    spanBuffer.substring(s, e)
                                )
                            )
                        }
                    }
                }
            }

            // Routing happens after pendingMutex is released but still under flushMutex, so all
            // runs from one flush are sent before another flush starts.
            for (ev in segments) {
                val bt = ev.type
                // A break closes both channels, so the next segment opens a new group even if its
                // type matches the previous one.
                if (bt == null) {
                    closeDefaultChannel(defaultChannel)
                    closePluginChannel(pluginChannel, pluginType)
                    continue
                }
                val text = ev.text ?: ""
                when (bt) {
                    BlockType.PLAIN_TEXT -> {
                        // Switching from a plugin run to plain text ends the plugin stream first;
                        // openDefaultChannel reuses a default channel that is already open.
                        if (pluginChannel.element != null) {
                            closePluginChannel(pluginChannel, pluginType)
                        }
                        openDefaultChannel(defaultChannel, groupChannel)
                        for (ch in text) {
                            defaultChannel.element?.send(ch)
                        }
                    }

                    else -> {
                        if (defaultChannel.element != null) {
                            closeDefaultChannel(defaultChannel)
                        }
                        // Consecutive segments of the same plugin type keep appending to one
                        // stream; a different type ends it and emits a new StreamGroup.
                        if (pluginType.element != bt) {
                            if (pluginType.element != null) {
                                closePluginChannel(pluginChannel, pluginType)
                            }
                            openPluginChannel(pluginChannel, pluginType, groupChannel, bt)
                        }
                        for (ch in text) {
                            pluginChannel.element?.send(ch)
                        }
                    }
                }
            }
        }
    }

    private suspend fun closeDefaultChannel(
        defaultChannel: Ref.ObjectRef<Channel<Char>?>
    ) {
        defaultChannel.element?.close()
        // Clearing the holder makes the next plain-text segment open a fresh channel and group.
        defaultChannel.element = null
    }

    private suspend fun closePluginChannel(
        pluginChannel: Ref.ObjectRef<Channel<Char>?>,
        pluginType: Ref.ObjectRef<BlockType?>
    ) {
        pluginChannel.element?.close()
        pluginChannel.element = null
        // pluginType is reset together with the channel, so a later plugin segment of any type,
        // even the same one, opens a new group.
        pluginType.element = null
    }

    private suspend fun openDefaultChannel(
        defaultChannel: Ref.ObjectRef<Channel<Char>?>,
        groupChannel: Channel<StreamGroup>
    ) {
        if (defaultChannel.element == null) {
            // Unlimited capacity means send does not suspend waiting for a slow reader of the
            // stream.
            val markdown = Channel<Char>(Channel.UNLIMITED)
            defaultChannel.element = markdown
            val stream = FlowAsStream(markdown.consumeAsFlow())
            // A null type in the StreamGroup marks a default markdown run.
            groupChannel.send(StreamGroup(null, stream))
        }
    }

    private suspend fun openPluginChannel(
        pluginChannel: Ref.ObjectRef<Channel<Char>?>,
        pluginType: Ref.ObjectRef<BlockType?>,
        groupChannel: Channel<StreamGroup>,
        bt: BlockType
    ) {
        // The holders are overwritten here without closing; flushDelta closes any open plugin
        // channel before calling this.
        val pc = Channel<Char>(Channel.UNLIMITED)
        pluginChannel.element = pc
        pluginType.element = bt

        val pluginStream = FlowAsStream(
            pc.consumeAsFlow()
        )
        groupChannel.send(
            StreamGroup(bt, pluginStream)
        )
    }

    }
}
