/*
 * Turns the memories found for a query into a RelevantMemories result, with one MemoryInfo per
 * memory, kept in input order. For a document memory, two repository loads run on Dispatchers.IO:
 * one gets the chunks that match the query and one gets the document's total chunk count. Together
 * they drive a chunk label and either the matching chunk text or a one-line summary. Plain
 * memories send their content, shortened when the result set is large. The compact choice is made
 * once from limit, so every entry in one result uses the same format.
 */
package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.core.tools.MemoryInfo
import com.cylaria.core.tools.RelevantMemories
import com.cylaria.data.model.DocumentChunk
import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryCountLoader
import com.cylaria.data.repository.MemoryDocumentLoader
import com.cylaria.util.AppLog
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MemoryQueryToolLambda(
    private val limit: Int,
    private val memories: List<Memory>,
    private val query: String,
    private val executor: MemoryToolExecutor
) {
    /**
     * A new SimpleDateFormat is made on each call, so the formatter, which is not thread-safe,
     * stays local to this invocation.
     */
    suspend operator fun invoke(): RelevantMemories {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Large result sets get shortened contents
        val useCompactFormat = limit > 20
        // Used only in compact mode: plain content longer than 40 characters becomes its first 40
        // characters plus "...", while content of exactly 40 characters is sent unchanged.
        val previewCharLimit = 40

        val memoryInfoList = memories.map { memory ->
            var contentToSend: String
            var specificChunksFound: String? = null
            var relevantChunkIndices: List<Int>? = null

            if (memory.isDocument) {
                AppLog.d(
                    "MemoryQueryToolExecutor",
                    "Memory result is a document ('${memory.title}'). Fetching specific matching chunks for query: '$query'"
                )

                val matchingChunks = withContext(Dispatchers.IO) {
                    MemoryDocumentLoader(memory.id, query, executor.repository).invoke()
                }
                val totalDocumentChunks = withContext(Dispatchers.IO) {
                    MemoryCountLoader(executor.repository, memory.id).invoke()
                }

                if (matchingChunks.isNotEmpty()) {
                    // All matching indices are kept here, even though the label and the chunk text
                    // below show at most five.
                    relevantChunkIndices = matchingChunks.map { it.chunkIndex }

                    val chunkNumbersForDisplay = relevantChunkIndices.map { it + 1 }

                    // Chunk indices are zero-based, so indices [0, 3, 7] in a 12-chunk document
                    // give "Chunks 1, 4, 8/12", and a single index 2 gives "Chunk 3/12".
                    specificChunksFound = if (chunkNumbersForDisplay.size == 1) {
                        "Chunk ${matchingChunks[0].chunkIndex + 1}/$totalDocumentChunks"
                    } else {
                        "Chunks ${chunkNumbersForDisplay.take(5).joinToString(separator = ", ")}/${totalDocumentChunks}"
                    }

                    // In compact mode the chunk text is dropped entirely; otherwise up to five
                    // matching chunks follow the title line, separated by "---".
                    contentToSend = if (useCompactFormat) {
                        "Document: ${memory.title} ($totalDocumentChunks chunks)"
                    } else {
                        val chunksTextLimit = 5
                        val chunkTextBuilder = StringBuilder("Document: ${memory.title}\n")
                        matchingChunks.take(chunksTextLimit).joinToString("\n---\n") { formatChunk(totalDocumentChunks, it) }
                            .let { chunkTextBuilder.append(it) }
                            .toString()
                    }
                } else {
                    // When nothing matched, the full mode falls back to the document's whole
                    // stored content, so the caller still gets text.
                    contentToSend =
                        if (useCompactFormat) "Document: ${memory.title}"
                        else "Document '${memory.title}' was found, but no specific chunks strongly matched the query '$query'. The document's general content is: ${memory.content}"
                }
            } else {
                // Non-document memories leave both chunk fields null.
                contentToSend =
                    if (!useCompactFormat || memory.content.length <= previewCharLimit) {
                        memory.content
                    } else {
                        "${memory.content.take(
                            previewCharLimit
                        )}..."
                    }
            }

            MemoryInfo(
                memory.title,
                contentToSend,
                memory.source,
                memory.tags.map { it.name },
                dateFormat.format(memory.createdAt),
                specificChunksFound,
                relevantChunkIndices
            )
        }

        return RelevantMemories(memoryInfoList)
    }

    companion object {
        private fun formatChunk(
            totalDocumentChunks: Int,
            it: DocumentChunk
        ) = StringBuilder("Chunk ").append(it.chunkIndex + 1).append("/")
            .append(totalDocumentChunks)
            .append(":\n")
            .append(it.content)

        /** The label of one chunk of a document of [totalDocumentChunks] chunks (ToolChunkMapper kind 1). */
        fun mapChunk(totalDocumentChunks: Int, chunk: DocumentChunk) = formatChunk(totalDocumentChunks, chunk)
    }
}
