package com.cylaria.core.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.DocumentChunk
import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryQueryToolTest {

    private fun store(): MemoryRepository {
        val repo = MemoryRepository(ApplicationProvider.getApplicationContext<Context>(), "default")
        repo.persistMemory(Memory(title = "Ferry", content = "The ferry to the island leaves at nine from pier four"))
        val doc = Memory(title = "Manual", content = "Manual of setup, ferry and warranty", isDocument = true)
        repo.persistMemory(doc)
        listOf("setup steps", "the ferry schedule", "warranty", "ferry fares").forEachIndexed { i, text ->
            doc.documentChunks.add(DocumentChunk(content = text, chunkIndex = i))
        }
        repo.persistMemory(doc)
        return repo
    }

    @Test
    fun queryMemoryFindsMemoriesAndMatchingDocumentChunks() {
        store()
        val result = handler().executeTool(tool("query_memory", "query" to "ferry"))
        assertTrue(result.error, result.success)
        val found = (result.result as RelevantMemories).memories.associateBy { it.title }
        assertEquals("The ferry to the island leaves at nine from pier four", found.getValue("Ferry").content)
        val doc = found.getValue("Manual")
        assertEquals("Chunks 2, 4/4", doc.chunkInfo)
        assertEquals(listOf(1, 3), doc.chunkIndices)
        assertEquals("Document: Manual\nChunk 2/4:\nthe ferry schedule\n---\nChunk 4/4:\nferry fares", doc.content)
    }

    @Test
    fun compactFormAndArgumentErrors() {
        store()
        val tools = handler()
        // Above 20 results the contents are cut to 40 characters and documents show only their size.
        val compact = (tools.executeTool(tool("query_memory", "query" to "ferry", "limit" to "25")).result as RelevantMemories)
            .memories.associateBy { it.title }
        assertEquals("The ferry to the island leaves at nine f...", compact.getValue("Ferry").content)
        assertEquals("Document: Manual (4 chunks)", compact.getValue("Manual").content)

        assertEquals("No relevant memories found.", tools.executeTool(tool("query_memory", "query" to "zebra")).result.toString())
        val missing = tools.executeTool(tool("query_memory"))
        assertFalse(missing.success)
        assertEquals("Missing required parameter: query", missing.error)
        assertEquals("Invalid limit: many", tools.executeTool(tool("query_memory", "query" to "x", "limit" to "many")).error)
    }
}
