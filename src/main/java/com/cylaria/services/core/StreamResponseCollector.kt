/*
 * Consumes one shared character stream in two places at once. A launched job buffers chunks and
 * hands finished sentences, or 50-char runs without punctuation, to auto-read. Meanwhile the main
 * collector builds the full reply, writes it back into aiMessage and pushes view-model updates.
 * After both finish, any leftover auto-read text is flushed.
 */
package com.cylaria.services.core

import com.cylaria.data.model.ChatMessage2
import com.cylaria.util.stream.RegexDsl
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun ChatServiceImpl.StreamResponseCollector(
    sharedCharStream: RegexDsl<String>,
    chatId: String?,
    aiMessage: ChatMessage2,
    isWaifuModeEnabled: () -> Boolean,
    onStreamAutoRead: () -> Unit
) {
    coroutineScope {
        val contentBuilder = StringBuilder()
        val autoReadBuffer = StringBuilder()
        var isFirstAutoReadSegment = true
        val autoReadStream = sharedCharStream
        // Sentence ends: ASCII punctuation, the escaped non-ASCII punctuation and newline.
        val endChars = ".,!?;:\uff0c\u3002\uff01\uff1f\uff1b\uff1a\n"

        fun findFirstEndCharIndex(text: CharSequence): Int {
            for (i in 0 until text.length) {
                if (endChars.indexOf(text[i]) >= 0) {
                    return i
                }
            }
            return -1
        }

        fun flushAutoReadSegment(segment: String, isFirstSegment: Boolean) {
            // Whitespace-only segments trigger neither callback.
            val trimmed = segment.trim()
            if (trimmed.isNotEmpty()) {
                onStreamAutoRead()
                onAutoReadSegment(trimmed, isFirstSegment)
            }
        }

        // Reads out every complete sentence in the buffer, or 50 chars without an end char
        fun tryFlushAutoRead() {
            if (!isAutoReadEnabled() || isWaifuModeEnabled()) return
            while (true) {
                val endIndex = findFirstEndCharIndex(autoReadBuffer)
                // Example: buffer "Hi there. Next" cuts at index 8, reads "Hi there." and keeps "
                // Next"; 60 chars with no end char are read whole.
                val forceFlush = endIndex < 0 && autoReadBuffer.length >= 50
                if (endIndex < 0 && !forceFlush) return
                val cut = if (endIndex >= 0) endIndex + 1 else autoReadBuffer.length
                val segment = autoReadBuffer.substring(0, cut)
                autoReadBuffer.delete(0, cut)
                flushAutoReadSegment(segment, isFirstAutoReadSegment)
                // Only the first non-empty flush carries the first-segment flag.
                isFirstAutoReadSegment = false
            }
        }

        val autoReadJob = launch {
            autoReadStream.matchInput { chunk ->
                autoReadBuffer.append(chunk)
                tryFlushAutoRead()
            }
        }

        sharedCharStream.matchInput { chunk ->
            if (!currentCoroutineContext().isActive) return@matchInput
            contentBuilder.append(chunk)
            val updatedContent = contentBuilder.toString()
            val updatedMessage = aiMessage.copy(content = updatedContent)
            aiMessage.content = updatedContent // ★ 关键：同步回对象
            // Waifu mode still accumulates the content but skips UI pushes.
            if (isWaifuModeEnabled()) return@matchInput
            chatId?.let { streamViewModel(it, updatedMessage) }
            emitThrottled(chatId)
        }

        // Waiting here lets the auto-read buffer receive every chunk before the final flush.
        autoReadJob.join()

        if (isAutoReadEnabled() && !isWaifuModeEnabled()) {
            // Sends the tail that never reached an end char or 50 chars.
            val remaining = autoReadBuffer.toString()
            autoReadBuffer.clear()
            flushAutoReadSegment(remaining, isFirstAutoReadSegment)
        }
    }
}
