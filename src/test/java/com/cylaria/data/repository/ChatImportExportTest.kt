package com.cylaria.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.serial.ExportFormat
import backup.ChatFormat
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatImportExportTest {
    private val repository = ChatHistoryRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())

    private val chatGptExport = """[{"id":"c1","title":"Trip plan","create_time":1700000000.5,"update_time":1700000100.25,
      "mapping":{"root":{"id":"root","message":null,"children":["a"]},
        "a":{"id":"a","message":{"id":"a","author":{"role":"system"},"content":{"content_type":"text","parts":[""]},"create_time":1700000000.0}},
        "b":{"id":"b","message":{"id":"b","author":{"role":"user"},"content":{"content_type":"text","parts":["Plan a trip"]},"create_time":1700000001.0}},
        "c":{"id":"c","message":{"id":"c","author":{"role":"assistant"},"content":{"content_type":"text","parts":["Go to Rome"]},"create_time":1700000002.0,"metadata":{"model_slug":"gpt-4o"}}}}}]"""

    /** A ChatGPT export is imported, stored, and written out as text and zipped Markdown. */
    @Test
    fun chatGptImportThenTextAndMarkdownExport() = runBlocking {
        val chats = repository.parseChatHistory(chatGptExport, ChatFormat.CHATGPT)
        val chat = chats.single()
        assertEquals(listOf("user" to "Plan a trip", "ai" to "Go to Rome"), chat.messages.map { it.sender to it.content })
        assertEquals(listOf(1700000001000L, 1700000002000L), chat.messages.map { it.timestamp })
        assertEquals("gpt-4o", chat.messages[1].modelName)
        repository.saveChat(chat)

        val text = File(repository.exportChat(ExportFormat.TXT)!!).readText()
        assertTrue(text.contains("Trip plan") && text.contains("Model: gpt-4o") && text.contains("Go to Rome"))

        val zip = ZipFile(repository.exportChat(ExportFormat.ZIP)!!)
        val markdown = zip.use { z -> z.getInputStream(z.getEntry("Trip plan.md")).bufferedReader().readText() }
        val back = repository.parseChatHistory(markdown, ChatFormat.MARKDOWN).single()
        assertEquals("c1", back.id)
        assertEquals(chat.messages.map { Triple(it.sender, it.content, it.timestamp) },
            back.messages.map { Triple(it.sender, it.content, it.timestamp) })
        repository.deleteChat("c1")
        Unit
    }

    /** Input that is not in the chosen format fails with the parse message. */
    @Test
    fun unreadableImportFails() {
        val error = runCatching { repository.parseChatHistory("{\"x\":1}", ChatFormat.CHATBOX) }.exceptionOrNull()!!
        assertTrue(error.message!!.startsWith("Could not convert the chat format"))
        assertTrue(runCatching { repository.parseChatHistory("not json", ChatFormat.CHATGPT) }.isFailure)
    }
}
