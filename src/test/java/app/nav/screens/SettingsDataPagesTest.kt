package app.nav.screens

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.tools.ToolHandler
import com.cylaria.testing.useStandInModel
import app.support.BackupDirectories
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.CharacterCardsBackupFile
import com.cylaria.data.preferences.characterCardDataStore
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.model.Memory
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.services.core.AIMessageManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.permissions.PermissionState
import com.cylaria.ui.permissions.ToolPermissionSystem
import com.cylaria.util.CylariaPaths
import com.cylaria.util.stream.collect
import java.io.File
import java.util.zip.ZipFile
import androidx.datastore.preferences.core.edit
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cylaria.testing.openInApp

/** The settings hub's data pages: tool permissions, media generators, export/import, custom headers, token dashboard. */
@RunWith(RobolectricTestRunner::class)
class SettingsDataPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun waitFor(text: String, timeout: Long = 10_000) =
        compose.waitUntil(timeout) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** A tool set to Forbid on the tool permissions page is stored as forbidden. */
    @Test
    fun toolPermissionIsStored() {
        val tool = ToolHandler.getInstance(context).apply { initialize() }.toolNames.sorted().first()
        openInApp(compose, "Settings", "Tool permissions")
        waitFor(tool)
        // The first "Forbid" is the global level's; the next one is the first tool's.
        compose.onAllNodesWithText("Forbid")[1].performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { ToolPermissionSystem.getInstance(context).getToolPermission(tool) } == PermissionState.FORBID }
    }

    /** Generators offered on the media generators page become the media tool's image generators, in the order set there. */
    @Test
    fun mediaGeneratorIsOffered() {
        openInApp(compose, "Settings", "Media generators")
        waitFor("kling.ai")
        compose.onAllNodesWithText("kling.ai")[0].performScrollTo().performClick()
        compose.waitUntil(30_000) { MediaCatalog.listToolNames(context, MediaCategory.IMAGE) == listOf("https://kling.ai") }
        compose.onAllNodesWithText("meta.ai/ai-image-generator")[0].performScrollTo().performClick()
        compose.waitUntil(30_000) { MediaCatalog.listToolNames(context, MediaCategory.IMAGE).size == 2 }
        // Moving the second generator up puts it first, which is the one the tool uses without a hint.
        compose.onAllNodesWithText("↑")[1].performScrollTo().performClick()
        compose.waitUntil(30_000) { MediaCatalog.listToolNames(context, MediaCategory.IMAGE).first() == "https://meta.ai/ai-image-generator" }
        assertEquals("https://kling.ai", MediaCatalog.resolveToolName(context, MediaCategory.IMAGE, "kling"))
    }

    /** Exporting from the export and import page writes a ZIP with the chats and the MCP servers, and the model configs. */
    @Test
    fun exportWritesZip() {
        val chat = runBlocking { ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true) }
        runBlocking { com.cylaria.data.mcp.McpLocalServer.getInstance(context).updateServiceConfig("fs", "npx", listOf("fs-server")) }
        openInApp(compose, "Settings", "Export and import")
        waitFor("Export to ZIP")
        compose.onNodeWithText("Export to ZIP").performScrollTo().performClick()
        waitFor("Exported to: ", 30_000)
        val zip = File(CylariaPaths.baseDir, "Cylaria").listFiles()!!.single { it.name.endsWith(".zip") }
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.containsAll(listOf("manifest.json", "chats/${chat.id}.json", "mcp/mcp_config.json", "mcp/servers/fs.json")))

        // The model configs (API keys included) are written to the backup folder, with a warning.
        compose.onNodeWithText("Export model configs").performScrollTo().performClick()
        waitFor("holds your API keys")
        val configs = BackupDirectories.backupDirectory().listFiles()!!.single { it.name.startsWith("model_config_backup_") }
        assertEquals(runBlocking { ConfigManager(context).exportModelConfig() }, configs.readText())
    }

    /** A plain-text file picked for the ZIP import fails the import instead of reporting that nothing was new. */
    @Test
    fun plainTextImportFails() {
        val text = File(context.cacheDir, "notes.txt").apply { writeText("plain text, not a zip") }
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Import from ZIP")
        compose.onNodeWithText("Import from ZIP").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(text)))
        waitFor("Import failed: not a ZIP archive", 30_000)
    }

    /** A ChatGPT conversations.json is imported from the export and import page, and the chat history is exported as text. */
    @Test
    fun chatGptImportThenTextExport() {
        val export = File(context.cacheDir, "conversations.json").apply {
            writeText("""[{"id":"g1","title":"Trip plan","create_time":1700000000.5,"mapping":{
              "a":{"id":"a","message":{"id":"a","author":{"role":"user"},"content":{"content_type":"text","parts":["Plan a trip to Rome"]},"create_time":1700000001.0}},
              "b":{"id":"b","message":{"id":"b","author":{"role":"assistant"},"content":{"content_type":"text","parts":["Start at the Forum"]},"create_time":1700000002.0}}}}]""")
        }
        importChats("ChatGPT", export)
        waitFor("Chats: 1 new, 0 updated, 0 skipped")

        compose.onNodeWithText("Text").performScrollTo().performClick()
        compose.onNodeWithText("Export chat history").performScrollTo().performClick()
        waitFor(" as Text to ")
        val text = BackupDirectories.getChatBackupDir().listFiles()!!.single { it.name.endsWith(".txt") }.readText()
        assertTrue(text, text.contains("Trip plan") && text.contains("Plan a trip to Rome") && text.contains("Start at the Forum"))
    }

    /** A generic JSON list of role/content messages is imported as one chat holding both messages. */
    @Test
    fun genericJsonMessageListImportsAsOneChat() {
        val export = File(context.cacheDir, "messages.json").apply {
            writeText("""[{"role":"user","content":"Hi"},{"role":"assistant","content":"Hello"}]""")
        }
        importChats("Generic JSON", export)
        waitFor("Chats: ")
        val chats = ChatHistoryRepository.getInstance(context)
        val imported = runBlocking { chats.chatDao.getAllChats().first() }.filter { it.title == "Imported Conversation" }
        assertEquals(listOf(listOf("Hi", "Hello")), runBlocking { imported.map { chat -> chats.loadMessages(chat.id).map { it.content } } })
        assertTrue(compose.onAllNodes(hasText("Chats: 1 new, 0 updated, 0 skipped", substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    /** Picks [format] on the export and import page and imports [export] through the document picker. */
    private fun importChats(format: String, export: File) {
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Import chat history")
        compose.onNodeWithText(format).performScrollTo().performClick()
        compose.onNodeWithText("Import chat history").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(export)))
    }

    /** "Delete all chats" on the export and import page deletes, after a confirmation, every chat except the locked ones. */
    @Test
    fun deleteAllChatsKeepsLockedChats() {
        val chats = ChatHistoryRepository.getInstance(context)
        val locked = runBlocking { chats.createNewChat(null, null, null, true).also { chats.updateChatLockedState(it.id, true) } }
        runBlocking { chats.createNewChat(null, null, null, true) }
        openInApp(compose, "Settings", "Export and import")
        waitFor("Delete all chats")
        compose.onNodeWithText("Delete all chats").performScrollTo().performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForIdle()
        // Chats of the class's other tests share the repository, so only the locked count is fixed.
        waitFor("locked chats")
        assertTrue(compose.onAllNodes(hasText("kept 1 locked chats", substring = true)).fetchSemanticsNodes().isNotEmpty())
        assertEquals(listOf(locked.id), runBlocking { chats.chatDao.getAllChats().first() }.map { it.id })
    }

    /** The character cards are backed up to one file; importing it restores a deleted card and skips the cards still there. */
    @Test
    fun characterCardsBackupRestoresDeletedCard() {
        val cards = CharacterCardManager.getInstance(context)
        val id = runBlocking { cards.initializeIfNeeded(); cards.createCharacterCard(CharacterCard("", "Mira", characterSetting = "Calm")) }
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Export character cards")
        compose.onNodeWithText("Export character cards").performScrollTo().performClick()
        waitFor("character cards to")
        val backup = BackupDirectories.backupDirectory().listFiles()!!.single { it.name.startsWith("character_cards_backup_") }

        runBlocking { cards.deleteCharacterCard(id) }
        compose.onNodeWithText("Import character cards").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(backup)))
        waitFor("Character cards: 1 imported, 0 failed, ")
        waitFor("skipped (already present)")
        assertEquals("Calm", runBlocking { cards.getCharacterCard(id) }.characterSetting)
    }

    /** Importing two character cards on a fresh install keeps the default card beside them. */
    @Test
    fun cardImportOnFreshInstallKeepsDefaultCard() {
        runBlocking { context.characterCardDataStore.edit { it.clear() } }
        val cards = listOf(CharacterCard("moira", "Skipper Moira"), CharacterCard("nova", "Nova"))
        val backup = File(context.cacheDir, "cards.json").apply { writeText(Json.encodeToString(CharacterCardsBackupFile.serializer(), CharacterCardsBackupFile(characterCards = cards))) }
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Import character cards")
        compose.onNodeWithText("Import character cards").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(backup)))
        waitFor("Character cards: 2 imported, 0 failed")
        val names = runBlocking { CharacterCardManager.getInstance(context).getAllCharacterCards() }.map { it.name }
        assertEquals(setOf("Default character", "Skipper Moira", "Nova"), names.toSet())
    }

    /** One profile's memories are backed up from the export and import page (a folder's placeholder is not counted) and imported into another profile. */
    @Test
    fun memoryBackupMovesToAnotherProfile() {
        val prefs = PreferencesManager.getInstance(context)
        val workId = runBlocking { prefs.addProfile("Home", isDefault = true); prefs.addProfile("Work") }
        MemoryRepository(context, "default").apply {
            persistMemory(Memory(title = "Ada", content = "mathematician"))
            persistMemory(Memory(title = ".folder_placeholder", content = "keeps the folder", folderPath = "people"))
        }
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Export memories")
        compose.onNodeWithText("Export memories").performScrollTo().performClick()
        waitFor("Exported 1 memories and 0 links of profile Home")
        val backup = BackupDirectories.backupDirectory().listFiles()!!.single { it.name.startsWith("memory_backup_") }

        compose.onNodeWithText("Work").performScrollTo().performClick()
        compose.onNodeWithText("Import memories").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(backup)))
        waitFor("Imported into profile Work: 2 new")
        assertEquals("mathematician", runBlocking { MemoryRepository(context, workId).loadAllMemories() }.single { it.title == "Ada" }.content)
    }

    /** A character card's Tavern JSON is saved as a file from the card's export dialog. */
    @Test
    fun characterCardJsonIsSaved() {
        val cards = CharacterCardManager.getInstance(context)
        runBlocking { cards.initializeIfNeeded(); cards.createCharacterCard(CharacterCard("", "Mira", characterSetting = "Calm")) }
        openInApp(compose, "Settings", "Character cards and prompts")
        waitFor("Export Mira")
        compose.onNodeWithText("Export Mira").performScrollTo().performClick()
        waitFor("Save JSON")
        compose.onNodeWithText("Save JSON").performClick()
        waitFor("Saved to Download/Cylaria/exports/tavern_card_")
    }

    /** Custom headers: headers saved on the page are sent with the chat's model requests. */
    @Test
    fun customHeadersAreSent() {
        val server = LocalModelServer().start()
        try {
            openInApp(compose, "Settings", "Custom request headers")
            waitFor("Add header")
            compose.onNodeWithText("Add header").performClick()
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("X-Team")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("blue")
            compose.onNodeWithText("Save").performClick()
            waitFor("Saved 1 headers")
            sendChat(server)
            assertEquals("blue", server.requests.last().headers["x-team"])
        } finally {
            server.stop()
        }
    }

    /**
     * A chat reply's tokens show on the token usage dashboard, and on the token usage page under the
     * chat's provider and model until "Reset all counts" clears them.
     */
    @Test
    fun dashboardShowsChatUsage() {
        val server = LocalModelServer().start()
        try {
            sendChat(server)
            val activity = openInApp(compose, "Settings", "Token usage dashboard")
            waitFor("Requests: 1")
            waitFor("OPENAI:stand-in-chat")
            activity.onBackPressedDispatcher.onBackPressed()
            compose.onNodeWithText("Token usage").performScrollTo().performClick()
            waitFor("OPENAI_stand-in-chat")
            assertEquals(0, compose.onAllNodes(hasText("OPENAI_")).fetchSemanticsNodes().size) // no entry without the model name
            compose.onNodeWithText("Reset all counts").performScrollTo().performClick()
            waitFor("No token usage recorded yet")
            assertEquals(0, compose.onAllNodes(hasText("OPENAI_stand-in-chat")).fetchSemanticsNodes().size)
        } finally {
            server.stop()
        }
    }

    /** A plain-text file picked for the raw snapshot restore on the chat backup page fails with its message. */
    @Test
    fun snapshotRestoreOfPlainTextFails() {
        val text = File(context.cacheDir, "notes.txt").apply { writeText("plain text, not a zip") }
        val activity = openInApp(compose, "Settings", "Chat backup")
        waitFor("Restore from file")
        compose.onNodeWithText("Restore from file").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(text)))
        waitFor("not a raw snapshot", 30_000)
    }

    private fun sendChat(server: LocalModelServer) = runBlocking {
        useStandInModel(server)
        val chat = ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true)
        AIMessageManager.sendMessage(context, chat.id, "hello").collect { }
    }

    /** A Markdown export whose chat title holds ", " is imported with the whole title. */
    @Test
    fun markdownChatTitleWithACommaIsImportedWhole() {
        val export = File(context.cacheDir, "chat.md").apply {
            writeText("<!-- chat-info: id=md1, title=Rome, Paris and Nice, created=2024-01-02 03:04:05, updated=2024-01-02 03:04:05 -->\n" +
                "<!-- msg: user, timestamp=1700000001000 -->\n## User\n\nHi\n")
        }
        val activity = openInApp(compose, "Settings", "Export and import")
        waitFor("Import chat history")
        // The export row has a "Markdown" chip too; the import row's is the second.
        compose.onAllNodesWithText("Markdown")[1].performScrollTo().performClick()
        compose.onNodeWithText("Import chat history").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(export)))
        waitFor("Chats: 1 new")
        assertEquals("Rome, Paris and Nice", runBlocking { ChatHistoryRepository.getInstance(context).loadChat("md1") }?.title)
    }
}
