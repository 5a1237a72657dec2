package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.Memory
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.CylariaPaths
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnifiedImportJobTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** What was exported and then removed comes back on import; a second import adds no duplicates. */
    @Test
    fun importRestoresExportedData() = runBlocking {
        val chats = ChatHistoryRepository.getInstance(context)
        val chat = chats.createNewChat(null, null, null, true)
        val mcp = McpLocalServer.getInstance(context)
        mcp.updateServiceConfig("fs", "npx", listOf("fs-server"))
        val skills = SkillRepository(context)
        File(skills.getRootPath(), "greeter").apply { mkdirs() }.resolve("SKILL.md").writeText("---\nname: greeter\n---\nSay hi")
        val memories = MemoryRepository(context, PreferencesManager.getInstance(context).activeProfileIdFlow.first())
        memories.persistMemory(Memory(title = "Cat", content = "The cat is called Tom"))

        val summary = BackupExportTask(true, true, true, true, true, true, context)()
        assertTrue(summary, summary.contains("• 1 chat sessions") && summary.contains("• 1 skills") && summary.contains("• 1 memories"))
        val zip = File(CylariaPaths.baseDir, "Cylaria").listFiles()!!.single { it.name.endsWith(".zip") }

        chats.deleteChat(chat.id)
        mcp.removeServer("fs")
        File(skills.getRootPath(), "greeter").deleteRecursively()
        memories.deleteMemoriesByUuids(memories.loadAllMemories().map { it.uuid }.toSet())

        val result = UnifiedImportJob(context, Uri.fromFile(zip))()
        assertEquals("Import complete:\n• 1 chat sessions\n• 1 MCP servers\n• 1 skills\n• 1 memories", result)
        assertNotNull(chats.loadChat(chat.id))
        assertEquals("npx", mcp.configStateFlow.value.mcpServers["fs"]?.command)
        assertTrue(skills.listSkills().any { it.name == "greeter" })
        assertEquals(listOf("Cat"), memories.loadAllMemories().map { it.title })

        // Skill files are written again; chats, servers and memories that exist are kept as they are.
        assertEquals("Import complete:\n• 1 skills", UnifiedImportJob(context, Uri.fromFile(zip))())
        assertEquals(1, memories.loadAllMemories().size)
    }

    /** With bot and subagent sessions left out, their chats are not written; an ordinary chat is. */
    @Test
    fun excludedRunChatsAreLeftOut() = runBlocking {
        val chats = ChatHistoryRepository.getInstance(context)
        val plain = ChatHistory(title = "Plain", messages = emptyList())
        val bot = ChatHistory(title = "Bot run", messages = emptyList(), source = "bot_run")
        val subagent = ChatHistory(title = "Subagent run", messages = emptyList(), source = "subagent_run")
        listOf(plain, bot, subagent).forEach { chats.saveChat(it) }
        val out = java.io.ByteArrayOutputStream()
        ZipOutputStream(out).use { ChatExportZipWriter(context, false, false, it)() }
        val zip = java.util.zip.ZipInputStream(out.toByteArray().inputStream())
        val names = generateSequence { zip.nextEntry?.name }.toList()
        listOf(plain, bot, subagent).forEach { chats.deleteChat(it.id) }
        assertEquals(listOf(true, false, false), listOf(plain, bot, subagent).map { "chats/${it.id}.json" in names })
    }

    /** A skill entry that climbs out of the skills folder is not written. */
    @Test
    fun skillEntryOutsideSkillsFolderIsRejected() = runBlocking {
        val zip = File(context.cacheDir, "evil.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("skills/../../evil.txt"))
            out.write("x".toByteArray())
            out.closeEntry()
        }
        val result = UnifiedImportJob(context, Uri.fromFile(zip))()
        assertTrue(result.contains("No new data imported"))
        assertFalse(File(SkillRepository(context).getRootPath(), "../../evil.txt").exists())
    }
}
