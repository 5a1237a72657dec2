package app.nav.screens

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ApiKeyStatus
import com.cylaria.data.model.ProviderType
import com.cylaria.services.core.AIMessageManager
import com.cylaria.stubs.LocalModelServer
import com.cylaria.util.stream.collect
import com.google.gson.JsonParser
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.DisplayPreferencesManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.PromptTagManager
import com.cylaria.data.preferences.CUSTOM_AGENT_AVATAR_URI_KEY
import com.cylaria.data.preferences.CUSTOM_AGENT_NAME_KEY
import com.cylaria.data.preferences.USE_LOCAL_TTS_KEY
import androidx.datastore.preferences.core.edit
import com.cylaria.ui.theme.ThemeComposables
import com.cylaria.ui.features.chat.screens.userAvatarUri
import com.cylaria.ui.features.settings.screens.StatusIndicatorStyle
import com.cylaria.ui.features.settings.screens.readStatusIndicatorStyle
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cylaria.testing.openInApp

/** The settings pages reached from the hub, each opened as the user does: drawer, Settings, entry. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The hub's Display entry opens the global display page; a switch, a style chip and the screenshot format are stored. */
    @Test
    fun displayPageStoresOptions() {
        openInApp(compose, "Settings", "Display")
        waitFor("Show model name")
        compose.onAllNodes(isToggleable())[1].performClick() // provider, then model name
        val store = DisplayPreferencesManager.getInstance(context)
        compose.onNodeWithText("Top bar").performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { store.showModelName.first() } }
        assertEquals(StatusIndicatorStyle.TOP_BAR, readStatusIndicatorStyle(context))
        compose.onNodeWithText("JPG").performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { store.screenshotFormat.first() } == "JPG" }
    }

    /** The hub's Assistant theme entry opens the theme page; the mode chosen there is stored and drawn by the app theme. */
    @Test
    fun assistantThemeModeIsStoredAndApplied() {
        openInApp(compose, "Settings", "Assistant theme")
        waitFor("Follow system")
        compose.onNodeWithText("Follow system").performClick()
        waitFor("AMOLED black")
        compose.onNodeWithText("AMOLED black").performClick()
        val preferences = PreferencesManager.getInstance(context)
        compose.waitUntil(30_000) { runBlocking { preferences.themeModeFlow.first() } == "amoled" }
        var background = Color.Unspecified
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ThemeComposables.AppTheme { background = MaterialTheme.colorScheme.background } }
        compose.waitUntil(30_000) { background == Color.Black }
    }

    /** The theme page's chat style, avatar shape, picked background image and background type are stored by its savers, the image for the active card too. */
    @Test
    fun themePageStoresAppearance() {
        val preferences = PreferencesManager.getInstance(context)
        runBlocking { preferences.updatePreferences(backgroundImageUri = "content://media/bg") }
        val activity = openInApp(compose, "Settings", "Assistant theme")
        waitFor("Cursor")
        compose.onNodeWithText("Cursor").performScrollTo().performClick()
        compose.onNodeWithText("Square").performScrollTo().performClick()
        compose.onNodeWithText("Choose background image").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, java.io.File(context.cacheDir, "sky.jpg").apply { writeBytes(byteArrayOf(7)) })
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the saver runs on the main dispatcher
            compose.onAllNodes(hasText("Background image saved")).fetchSemanticsNodes().isNotEmpty()
        }
        val activeCard = runBlocking { CharacterCardManager.getInstance(context).activeCharacterCardIdFlow.first() }
        compose.waitUntil(30_000) {
            val stored = runBlocking { preferences.dataStore.data.first() }
            stored[PreferencesManager.backgroundImageUri]!!.endsWith("/images/background.jpg") &&
                stored[androidx.datastore.preferences.core.stringPreferencesKey(PreferencesManager.characterCardPrefix(activeCard) + "background_image_uri")] == stored[PreferencesManager.backgroundImageUri]
        }
        compose.onNodeWithText("Video").performScrollTo().performClick()
        compose.waitUntil(30_000) {
            val stored = runBlocking { preferences.dataStore.data.first() }
            stored[PreferencesManager.chatStyle] == "cursor" && stored[PreferencesManager.avatarShape] == "square" &&
                stored[PreferencesManager.backgroundMediaType] == "video"
        }
    }

    /** The theme page imports a TTF font file as the custom font and turns away a file of another type. */
    @Test
    fun themePageImportsFontFile() {
        val activity = openInApp(compose, "Settings", "Assistant theme")
        waitFor("Import font file")
        compose.onNodeWithText("Import font file").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, java.io.File(context.cacheDir, "notes.txt").apply { writeText("x") })
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Only TTF, OTF and TTC font files are supported"
        }
        compose.onNodeWithText("Import font file").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, java.io.File(context.cacheDir, "Nice.ttf").apply { writeBytes(byteArrayOf(0, 1)) })
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasText("Font file: custom_font.ttf")).fetchSemanticsNodes().isNotEmpty()
        }
        val preferences = PreferencesManager.getInstance(context)
        compose.waitUntil(30_000) { runBlocking { preferences.dataStore.data.first() }[PreferencesManager.fontType] == "file" }
        val stored = runBlocking { preferences.dataStore.data.first() }
        assertEquals(listOf<Byte>(0, 1), java.io.File(android.net.Uri.parse(stored[PreferencesManager.customFontPath]).path!!).readBytes().toList())
    }

    /** The hub's character cards entry creates a card that becomes active, exports it as a Tavern card image, imports it back (a file that is no card is turned away), and deletes it after a confirmation. */
    @Test
    fun characterCardIsCreatedAndDeleted() {
        val activity = openInApp(compose, "Settings", "Character cards and prompts")
        waitFor("New card name")
        compose.onNodeWithText("New card name").performTextInput("Nova")
        compose.onNodeWithText("Create card").performClick()
        waitFor("Delete Nova")
        val cards = CharacterCardManager.getInstance(context)
        val nova = runBlocking { cards.findCharacterCardByName("Nova")!! }
        assertEquals(nova.id, runBlocking { cards.activeCharacterCardIdFlow.first() })

        compose.onNodeWithText("Export Nova").performClick()
        waitFor("Tavern card of Nova")
        compose.onNodeWithText("Save image").performClick()
        waitFor("Saved to Downloads/Cylaria/exports")
        compose.onNodeWithText("Close").performClick()

        // The exported card file imports back as a second card.
        val file = java.io.File(context.cacheDir, "nova.json").apply { writeText(runBlocking { cards.exportTavernCardJson(nova.id) }.getOrThrow()) }
        compose.onNodeWithText("Import Tavern card").performScrollTo().performClick()
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == android.content.Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
        waitFor("Character card imported")
        assertEquals(2, runBlocking { cards.getAllCharacterCards() }.count { it.name == "Nova" })
        // A JSON file without a card name is turned away and the earlier success message is cleared.
        compose.onNodeWithText("Import Tavern card").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_OPEN_DOCUMENT, java.io.File(context.cacheDir, "bad.json").apply { writeText("""{"data":{"description":"x"}}""") })
        waitFor("Not a Tavern character card")
        assertEquals(0, compose.onAllNodes(hasText("Character card imported")).fetchSemanticsNodes().size)

        compose.onAllNodes(hasText("Delete Nova"))[0].performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Delete Nova")).fetchSemanticsNodes().size == 1 }
        assertEquals(1, runBlocking { cards.getAllCharacterCards() }.count { it.name == "Nova" })
    }

    /** Answers the next picker the activity started (action [action]) with the file [file]. */
    private fun pick(activity: MainActivity, action: String, file: java.io.File) {
        val picker = generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }

    /** On the character cards tab a card gets its own avatar, is duplicated with it and its title, and the copy is edited, its opening statement translated by the translation function's model. */
    @Test
    fun characterCardIsDuplicatedAndEdited() {
        val server = LocalModelServer().start()
        runBlocking {
            ConfigManager(context).apply { initialize() }.updateModelConfig(ConfigManager.DEFAULT_CONFIG_ID) {
                it.copy(apiEndpoint = server.baseUrl, apiKey = "k", apiProviderType = ProviderType.OPENAI, modelName = "stand-in")
            }
        }
        val activity = openInApp(compose, "Settings", "Character cards and prompts")
        waitFor("New card name")
        compose.onNodeWithText("New card name").performTextInput("Nova")
        compose.onNodeWithText("Create card").performClick()
        waitFor("Avatar of Nova")
        compose.onNodeWithText("Avatar of Nova").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, java.io.File(context.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        val preferences = PreferencesManager.getInstance(context)
        val cards = CharacterCardManager.getInstance(context)
        val nova = runBlocking { cards.findCharacterCardByName("Nova")!! }
        fun stored(cardId: String, key: String) = runBlocking { preferences.dataStore.data.first() }[
            androidx.datastore.preferences.core.stringPreferencesKey(PreferencesManager.characterCardPrefix(cardId) + key)]
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the saver runs on the main dispatcher
            stored(nova.id, "custom_ai_avatar_uri") != null
        }
        assertEquals(listOf<Byte>(1, 2, 3), java.io.File(android.net.Uri.parse(stored(nova.id, "custom_ai_avatar_uri")).path!!).readBytes().toList())

        compose.onNodeWithText("Duplicate Nova").performScrollTo().performClick()
        waitFor("Edit Nova (copy)")
        val copy = runBlocking { cards.findCharacterCardByName("Nova (copy)")!! }
        // The copy's list entry can show before its look and title are written.
        compose.waitUntil(30_000) {
            stored(copy.id, "custom_ai_avatar_uri") == stored(nova.id, "custom_ai_avatar_uri") && stored(copy.id, "custom_chat_title") == "Nova (copy)"
        }

        compose.onNodeWithText("Edit Nova (copy)").performScrollTo().performClick()
        compose.onAllNodes(hasText("Nova (copy)"))[1].performTextReplacement("Vega")
        compose.onNode(hasText("Opening statement") and hasSetTextAction()).performTextReplacement("Bonjour")
        compose.onNodeWithText("Translate opening statement").performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("You said", substring = true) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        server.stop()
        val asked = JsonParser.parseString(server.requests.last().text).asJsonObject["messages"].asJsonArray.last().asJsonObject["content"].asString
        assertEquals(listOf(true, true), listOf(asked.contains("\"en\""), asked.contains("Bonjour")))
        compose.onNodeWithText("Save").performClick()
        waitFor("Edit Vega")
        val saved = runBlocking { cards.getCharacterCard(copy.id) }
        assertEquals(copy.copy(name = "Vega", openingStatement = saved.openingStatement), saved.copy(updatedAt = copy.updatedAt))
        assertEquals(true, saved.openingStatement.startsWith("You said"))
    }

    /** The hub's Chat history entry shows the counts; the chosen chat is moved to a group and bound to a card. */
    @Test
    fun chatHistoryAssignsSelectedChats() {
        val repository = ChatHistoryRepository.getInstance(context)
        val (alpha, beta) = runBlocking {
            val a = repository.createNewChat(null, null, null, false)
            val b = repository.createNewChat(null, null, null, false)
            repository.chatDao.updateTitle(a.id, "Alpha")
            repository.chatDao.updateTitle(b.id, "Beta")
            CharacterCardManager.getInstance(context).createCharacterCard(CharacterCard(id = "", name = "Luna"))
            a.id to b.id
        }
        openInApp(compose, "Settings", "Chat history")
        waitFor("Alpha")
        compose.onNodeWithText("Alpha").performClick()
        compose.onNodeWithText("Group").performTextInput("Work")
        compose.onNodeWithText("Luna").performScrollTo().performClick()
        compose.onNodeWithText("Apply to selected chats").performScrollTo().performClick()
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the batch update runs on the main dispatcher
            runBlocking { repository.chatDao.getChatById(alpha)?.group } == "Work"
        }
        runBlocking {
            assertEquals("Luna", repository.chatDao.getChatById(alpha)?.characterCardName)
            assertEquals(null, repository.chatDao.getChatById(beta)?.group)
        }
    }

    /** K2 prompts: the model prompts route creates a tag, saves an edit of it under the same id, and deletes it. */
    @Test
    fun modelPromptsRouteEditsTags() {
        val tags = PromptTagManager.getInstance(context)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ModelPromptsRoute.render(rememberNavController(), {}, {}, {}, false, {}, {}, {})
        }
        compose.onNodeWithText("Tags").performClick()
        compose.onNodeWithText("New tag").performClick()
        compose.onNodeWithText("Name").performTextInput("Pirate")
        compose.onNodeWithText("Prompt").performTextInput("Talk like a pirate.")
        compose.onNodeWithText("Save").performClick()
        waitFor("Edit Pirate")
        val id = runBlocking { tags.getAllTags() }.single().id
        compose.onNodeWithText("Edit Pirate").performClick()
        compose.onNodeWithText("Talk like a pirate.").performTextReplacement("Always say arr.")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) { runBlocking { tags.getTag(id) }?.prompt == "Always say arr." }
        compose.onNodeWithText("Delete Pirate").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { runBlocking { tags.getAllTags() }.isEmpty() }
    }

    /** The hub's Agent personality entry saves the agent's name and local-TTS choice and keeps its stored avatar. */
    @Test
    fun agentPersonalityIsSavedKeepingTheAvatar() {
        val preferences = PreferencesManager.getInstance(context)
        runBlocking { preferences.dataStore.edit { it[preferences.CUSTOM_AGENT_AVATAR_URI_KEY] = "content://avatar/1" } }
        openInApp(compose, "Settings", "Agent personality")
        waitFor("Agent name")
        waitFor("Pitch: 100%")
        compose.onNodeWithText("Agent name").performTextInput("Nova")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitFor("Settings saved")
        val prefs = runBlocking { preferences.dataStore.data.first() }
        assertEquals("Nova", prefs[preferences.CUSTOM_AGENT_NAME_KEY])
        assertEquals(true, prefs[preferences.USE_LOCAL_TTS_KEY])
        assertEquals("content://avatar/1", prefs[preferences.CUSTOM_AGENT_AVATAR_URI_KEY])
    }

    /** The hub's Context and summary page saves the file and context limits; the chat reads the image turns saved there; Reset puts the defaults back. */
    @Test
    fun contextLimitsAreSavedAndReset() {
        val api = ApiPreferences.getInstance(context)
        openInApp(compose, "Settings", "Context and summary")
        waitFor("User turns that keep their images")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("User turns that keep their images").performScrollTo().performTextReplacement("5")
        compose.onAllNodes(hasText("Save"))[1].performScrollTo().performClick()
        waitFor("Settings saved")
        assertEquals(5, runBlocking { api.imageHistoryLimit.first() })

        compose.onNodeWithText("Reset to defaults").performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { api.imageHistoryLimit.first() } == 2 }
        waitFor("Settings saved")
        compose.onNodeWithText("User turns that keep their images").assertTextContains("2")
    }

    /** The model config page's parameters section stores a stock parameter's value and switch and a custom parameter. */
    @Test
    fun modelParametersAreSaved() {
        val configs = ConfigManager(context)
        openInApp(compose, "Settings", "Model configs")
        waitFor("Model parameters")
        compose.onNodeWithText("Model parameters").performScrollTo().performClick()
        waitFor("4096")
        compose.onNodeWithText("4096").performScrollTo().performTextReplacement("2048")
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }.let { it.maxTokens == 2048 && it.maxTokensEnabled } }

        compose.onNodeWithText("Add custom parameter").performScrollTo().performClick()
        waitFor("API name")
        compose.onNode(hasText("Name") and hasAnyAncestor(isDialog())).performTextInput("Seed")
        compose.onNode(hasText("API name") and hasAnyAncestor(isDialog())).performTextInput("seed")
        compose.onNode(hasText("Default value") and hasAnyAncestor(isDialog())).performTextInput("42")
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Custom parameter added")
        val seed = runBlocking { configs.getModelParameters(ConfigManager.DEFAULT_CONFIG_ID) }.single { it.apiName == "seed" }
        assertEquals(listOf("42", true), listOf(seed.currentValue, seed.isCustom))
        assertEquals(2048, runBlocking { configs.getModelParameters(ConfigManager.DEFAULT_CONFIG_ID) }.single { it.id == "max_tokens" }.currentValue)

        // The chat's next request carries them.
        val server = LocalModelServer().start()
        try {
            runBlocking {
                configs.updateModelConfig(ConfigManager.DEFAULT_CONFIG_ID) { it.copy(apiEndpoint = server.baseUrl, apiProviderType = ProviderType.OPENAI) }
                EnhancedAIService.resetSharedState()
                val chat = ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true)
                AIMessageManager.sendMessage(context, chat.id, "hello").collect { }
            }
            val body = JsonParser.parseString(server.requests.last().text).asJsonObject
            assertEquals(listOf("2048", "42"), listOf(body["max_tokens"].asString, body["seed"].asString))
        } finally {
            server.stop()
        }
    }

    /** The model config page saves an edited model name on its own, without its Save button. */
    @Test
    fun modelConfigEditsSaveThemselves() {
        val configs = ConfigManager(context)
        openInApp(compose, "Settings", "Model configs")
        waitFor("Model name (several separated by commas)")
        compose.onNode(hasText("Model name (several separated by commas)") and hasSetTextAction()).performTextReplacement("auto-saved-model")
        compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }.modelName == "auto-saved-model" }
    }

    /** The model config page picks the provider, lists the endpoint's models to pick from, and its key pool imports, tests and prunes keys the chat then rotates over. */
    @Test
    fun modelListAndKeyPoolServeTheChat() {
        val configs = ConfigManager(context)
        val server = LocalModelServer().start()
        server.rejectedKeys.add("bad-key")
        try {
            runBlocking {
                configs.initialize()
                configs.updateModelConfig(ConfigManager.DEFAULT_CONFIG_ID) { it.copy(apiEndpoint = server.baseUrl, apiKey = "k", apiProviderType = ProviderType.ANTHROPIC) }
            }
            val activity = openInApp(compose, "Settings", "Model configs")
            waitFor("ANTHROPIC")
            compose.onNodeWithText("ANTHROPIC").performClick()
            compose.onNode(hasText("Search providers") and hasSetTextAction()).performTextInput("openai")
            compose.onNodeWithText("OPENAI").performClick()
            compose.onNodeWithText("Fetch models").performScrollTo().performClick()
            waitFor("3 models found")
            compose.onNodeWithText("stand-in-fast").performScrollTo().performClick()
            compose.onAllNodes(hasText("Save") and hasClickAction())[0].performScrollTo().performClick()
            compose.waitUntil(30_000) { runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }.let { it.modelName == "stand-in-fast" && it.apiProviderType == ProviderType.OPENAI } }

            compose.onNodeWithText("Use API key pool").performScrollTo().performClick()
            waitFor("Import keys")
            compose.onNodeWithText("Import keys").performScrollTo().performClick()
            pick(activity, android.content.Intent.ACTION_OPEN_DOCUMENT, java.io.File(context.cacheDir, "keys.txt").apply { writeText("good-key\n\nbad-key\n") })
            waitFor("Imported 2 keys")
            compose.onNodeWithText("Test keys").performScrollTo().performClick()
            waitFor("Available: 1, unavailable: 1, untested: 0")
            compose.onNodeWithText("Remove unavailable keys").performScrollTo().performClick()
            compose.waitUntil(30_000) {
                runBlocking { configs.getModelConfig(ConfigManager.DEFAULT_CONFIG_ID)!! }
                    .let { it.useMultipleApiKeys && it.apiKeyPool.map { k -> k.key to k.status } == listOf("good-key" to ApiKeyStatus.AVAILABLE) }
            }
            runBlocking {
                EnhancedAIService.resetSharedState()
                val chat = ChatHistoryRepository.getInstance(context).createNewChat(null, null, null, true)
                AIMessageManager.sendMessage(context, chat.id, "hello").collect { }
            }
            val request = server.requests.last()
            assertEquals(listOf("Bearer good-key", "stand-in-fast"), listOf(request.headers["authorization"], JsonParser.parseString(request.text).asJsonObject["model"].asString))
        } finally {
            server.stop()
        }
    }

    /** The theme page stores a picked user avatar and default user avatar where the chat reads them. */
    @Test
    fun themePageStoresAvatars() {
        val activity = openInApp(compose, "Settings", "Assistant theme")
        val preferences = PreferencesManager.getInstance(context)
        val image = java.io.File(context.cacheDir, "face.png").apply { writeBytes(byteArrayOf(7)) }
        waitFor("User avatar")
        compose.onNodeWithText("User avatar").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, image)
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { preferences.userAvatarUri.first() } != null }
        compose.onNodeWithText("Default user avatar").performScrollTo().performClick()
        pick(activity, android.content.Intent.ACTION_GET_CONTENT, image)
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { DisplayPreferencesManager.getInstance(context).profileAvatarUri.first() } != null
        }
        assertEquals(listOf<Byte>(7), java.io.File(android.net.Uri.parse(runBlocking { preferences.userAvatarUri.first() }).path!!).readBytes().toList())
    }
}
