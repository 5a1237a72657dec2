package com.cylaria.data.exporter

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.getChatHistory
import com.cylaria.data.skill.SkillRepository
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportExportManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** Chats and model configs are exported to files and imported back; a repeat import adds nothing. */
    @Test
    fun chatsAndModelConfigsRoundTrip() = runBlocking {
        val manager = ImportExportManager(app)
        val repository = ChatHistoryRepository.getInstance(app)
        val chat = repository.createNewChat("Notes", null, null, false)
        repository.addMessage(chat.id, ChatMessage("user", "remember the milk", 10L), null)

        val single = ZipFile(manager.exportChat(chat.id).getOrThrow())
        assertTrue(single.use { z -> z.getInputStream(z.getEntry("${chat.id}.json")).bufferedReader().readText() }.contains("remember the milk"))

        val all = manager.exportChats().getOrThrow()
        repository.deleteChat(chat.id)
        assertEquals(1, manager.importChats(Uri.fromFile(all)).getOrThrow())
        assertEquals(listOf("remember the milk"), repository.getChatHistory(chat.id).map { it.content })
        assertEquals(0, manager.importChats(Uri.fromFile(all)).getOrThrow())

        val configs = ConfigManager(app)
        val id = configs.createConfig("Exported")
        val file = manager.exportModelConfigs().getOrThrow()
        configs.deleteConfig(id)
        val (imported, _, _) = manager.importModelConfigs(Uri.fromFile(file)).getOrThrow()
        assertEquals(1, imported)
        assertEquals("Exported", configs.getModelConfig(id)!!.name)
    }

    /**
     * A skill exported alone comes back through the skill import; an unknown skill or server is an
     * error; MCP servers come back from a one-server or an all-servers export, only those missing.
     */
    @Test
    fun skillAndMcpServerExports() = runBlocking {
        val manager = ImportExportManager(app)
        val skills = SkillRepository(app)
        File(skills.getRootPath(), "greeter").apply { mkdirs() }.resolve("SKILL.md").writeText("---\nname: greeter\n---\nSay hi")
        val zip = manager.exportSkill("greeter").getOrThrow()
        File(skills.getRootPath(), "greeter").deleteRecursively()
        assertEquals(1, manager.importSkills(Uri.fromFile(zip)).getOrThrow())
        assertEquals("Say hi", skills.fetch("greeter").substringAfterLast("---").trim())
        assertTrue(manager.exportSkill("missing").isFailure)

        McpLocalServer.getInstance(app).updateServiceConfig("fs", "npx", listOf("fs-server"))
        val server = manager.exportMcpServer("fs").getOrThrow()
        assertEquals(listOf("fs.json"), ZipFile(server).use { z -> z.entries().toList().map { it.name } })
        assertTrue(manager.exportMcpServer("nope").isFailure)
        McpLocalServer.getInstance(app).removeServer("fs")
        assertEquals(1, manager.importMcpServers(Uri.fromFile(server)).getOrThrow())
        assertEquals("npx", manager.mcpConfigHolder().flow.value.mcpServers["fs"]!!.command)
        assertEquals(0, manager.importMcpServers(Uri.fromFile(manager.exportMcpServers().getOrThrow())).getOrThrow())
        val backup = ZipFile(manager.exportBackup().getOrThrow()).use { z -> z.entries().toList().map { it.name } }
        assertTrue(backup.containsAll(listOf("mcp/mcp_config.json", "mcp/servers/fs.json")))
    }
}
