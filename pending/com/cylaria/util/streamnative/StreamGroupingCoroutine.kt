/*
 * Splits streamed Markdown into typed blocks with a native splitter and publishes each block as
 * its own character stream on groupChannel. Characters taken from upstream collect in a delta
 * buffer. flushDelta passes each delta to the native session, maps the returned offsets back onto
 * the accumulated text, and routes each piece to a plain-text channel or to a channel for one
 * block type. Opening a channel announces a new StreamGroup, and closing it ends that group's
 * stream. invoke owns the native session: it finishes with a last flush, then closes every channel
 * and releases the handle.
 */
package com.cylaria.util.streamnative

import com.cylaria.data.preferences.FlowLambda
import com.cylaria.util.AppLog
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.stream.FlowAsStream
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.StreamGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Teilt den Text aus [upstream] mit dem nativen Markdown-Splitter in Blöcke und sendet
 * für jeden Block einen eigenen Zeichen-Stream an [groupChannel].
 */
internal class StreamGroupingCoroutine(
    private val sessionFactory: () -> NativeSplitterHandle,
    private val flushIntervalMs: Long?,
    private val upstream: MarkdownRegexVisitor,
    private val debugTag: String,
    private val groupChannel: Channel<StreamGroup>,
    private val maxDeltaChars: Int?,
) {
    /**
     * Current plain-text stream; null means the next PLAIN_TEXT block opens a new group.
     */
    private var defaultChannel: Channel<Char>? = null
    /**
     * Current non-plain stream, paired with pluginType; a block of a different type replaces both.
     */
    private var pluginChannel: Channel<Char>? = null
    private var pluginType: BlockType? = null

    suspend operator fun invoke(scope: CoroutineScope) {
        // One native session per call; the finally block below releases it on every exit path.
        val handle = sessionFactory()
        val deltaBuffer = StringBuilder()
        val accumulatedText = StringBuilder()
        // bufferLock guards the two builders, and textLock serializes whole flushes so deltas
        // reach the native session in the order they were taken.
        val bufferLock = Mutex()
        val textLock = Mutex()

        val flusherJob: Job?
        if (flushIntervalMs != null) {
            if (flushIntervalMs > 0) {
                flusherJob =
                    scope.launch {
                        periodicFlusher(
                            flushIntervalMs = flushIntervalMs,
                            bufferLock = bufferLock,
                            textLock = textLock,
                            handle = handle,
                            deltaBuffer = deltaBuffer,
                            accumulatedText = accumulatedText,
                            groupChannel = groupChannel,
                        )
                    }
            } else {
                flusherJob = null
            }
        } else {
            flusherJob = null
        }

        try {
            try {
                upstream.matchInput(
                    charAccumulator(
                        flushIntervalMs = flushIntervalMs,
                        maxDeltaChars = maxDeltaChars,
                        bufferLock = bufferLock,
                        deltaBuffer = deltaBuffer,
                        accumulatedText = accumulatedText,
                        textLock = textLock,
                        handle = handle,
                        groupChannel = groupChannel,
                    )
                )
                // Pushes whatever is still buffered after upstream finishes, so the tail of the
                // text is not dropped.
                flushDelta(
                    handle = handle,
                    bufferLock = bufferLock,
                    textLock = textLock,
                    accumulatedText = accumulatedText,
                    deltaBuffer = deltaBuffer,
                )
            } catch (e: Exception) {
                AppLog.errorWithThrowable(
                    tag = "StreamFramework",
                    message = "[$debugTag] nativeMarkdownSplitBy failed: ${e.message}",
                    throwable = e,
                )
                // Rethrown after logging so the caller still sees the failure; the cleanup below
                // runs either way.
                throw e
            }
        } finally {
            try {
                flusherJob?.cancel()
                closeDefaultChannel()
                closePluginChannel()
            } finally {
                // In the nested finally, groupChannel is closed and the handle released even if
                // closing a block channel throws; closing groupChannel tells consumers that no
                // more groups follow.
                groupChannel.close()
                handle.release()
            }
        }
    }

    private suspend fun flushDelta(
        handle: NativeSplitterHandle,
        bufferLock: Mutex,
        textLock: Mutex,
        accumulatedText: StringBuilder,
        deltaBuffer: StringBuilder,
    ) {
        // The locks are taken as textLock, then bufferLock.
        textLock.withLock {
            val delta: String? = bufferLock.withLock {
                if (deltaBuffer.isNotEmpty()) {
                    val s = deltaBuffer.toString()
                    // Clearing under bufferLock hands each buffered character to splitBy at most
                    // once.
                    deltaBuffer.setLength(0)
                    s
                } else {
                    null
                }
            }
            if (delta == null) {
                return
            }

            // Ergebnis in Dreiergruppen: Blocktyp, Start- und Endoffset im Gesamttext
            val raw = NativeMarkdownSplitter.splitBy(handle.handle, delta)
            if (raw.isEmpty()) {
                return
            }

            val actions = bufferLock.withLock {
                val list = ArrayList<FlushAction>(raw.size / 3)
                var i = 0
                // Reads complete triples only, and a trailing partial group is ignored. Example:
                // raw [t, 6, 11] over the accumulated text "Hello world" yields the block text
                // "world".
                while (i + 2 < raw.size) {
                    val typeCode = raw[i]
                    val blockStart = raw[i + 1]
                    val blockEnd = raw[i + 2]
                    i += 3
                    // A negative type code is a boundary without text; both open streams are
                    // closed, so the next block starts a new group.
                    if (typeCode < 0) {
                        list.add(FlushAction(null, null))
                    } else {
                        val blockType = BlockType.entries.getOrNull(typeCode) ?: BlockType.PLAIN_TEXT
                        // Offsets that are negative, reversed or past the accumulated text drop
                        // that block instead of throwing.
                        if (blockStart >= 0 && blockEnd >= 0 && blockStart <= blockEnd && blockEnd <= accumulatedText.length) {
                            list.add(
                                FlushAction(
                                    blockType,
                                    accumulatedText.substring(blockStart, blockEnd),
                                )
                            )
                        }
                    }
                }
                list
            }

            // Sending happens after bufferLock is released, so a suspended groupChannel.send does
            // not hold the buffer lock.
            for (action in actions) {
                val type = action.type
                if (type == null) {
                    closeDefaultChannel()
                    closePluginChannel()
                } else {
                    val text = action.getText() ?: ""
                    // Plain and non-plain streams are never open together; switching kind closes
                    // the other stream first.
                    if (type == BlockType.PLAIN_TEXT) {
                        if (pluginChannel != null) {
                            closePluginChannel()
                        }
                        if (defaultChannel == null) {
                            openDefaultChannel()
                        }
                        sendChars(defaultChannel!!, text)
                    } else {
                        if (defaultChannel != null) {
                            closeDefaultChannel()
                        }
                        // Consecutive blocks of the same non-plain type share one stream; a new
                        // type ends the old group and starts another.
                        if (pluginType != type) {
                            closePluginChannel()
                            openPluginChannel(type)
                        }
                        sendChars(pluginChannel!!, text)
                    }
                }
            }
        }
    }

    private suspend fun sendChars(
        channel: Channel<Char>,
        text: String,
    ) {
        // The block channels are unlimited, so these sends do not wait for the consumer.
        for (c in text) {
            channel.send(c)
        }
    }

    private suspend fun openDefaultChannel() {
        // The guard keeps a second default group from being announced while one is still open.
        if (defaultChannel == null) {
            defaultChannel = Channel(Channel.UNLIMITED)
            val flow = defaultChannel!!.consumeAsFlow()
            groupChannel.send(
                StreamGroup(
                    type = null,
                    stream = FlowAsStream(FlowLambda(19, flow)),
                )
            )
        }
    }

    private suspend fun openPluginChannel(type: BlockType) {
        // Unlike the default opener, this overwrites any current plugin channel, so callers close
        // it first.
        pluginChannel = Channel(Channel.UNLIMITED)
        pluginType = type
        val flow = pluginChannel!!.consumeAsFlow()
        groupChannel.send(
            StreamGroup(
                type = type,
                stream = FlowAsStream(FlowLambda(20, flow)),
            )
        )
    }

    private fun closeDefaultChannel() {
        // Closing completes the consumer's flow, and nulling lets the next plain block open a
        // fresh group.
        defaultChannel?.close()
        defaultChannel = null
    }

    private fun closePluginChannel() {
        pluginChannel?.close()
        pluginChannel = null
        // Resetting pluginType makes a following block, even one of the same type, open a new
        // channel.
        pluginType = null
    }
}
