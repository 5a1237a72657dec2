package com.cylaria.testing

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.stubs.LocalModelServer
import com.cylaria.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/** Points the default model config at the stubs' [server] and lets the chat engine be built anew from it. */
fun useStandInModel(server: LocalModelServer, provider: ProviderType = ProviderType.OPENAI, apiKey: String = "",
                    edit: (ModelConfig) -> ModelConfig = { it }) = useModelAt(server.baseUrl, provider, apiKey, edit)

/** Sets the default model config, as the Models screen saves it, to the model server at [baseUrl]. */
fun useModelAt(baseUrl: String, provider: ProviderType = ProviderType.OPENAI, apiKey: String = "",
               edit: (ModelConfig) -> ModelConfig = { it }) = runBlocking {
    val configs = ConfigManager(ApplicationProvider.getApplicationContext())
    configs.initialize()
    configs.updateModelConfig(edit(configs.defaultModelConfig().copy(apiEndpoint = baseUrl,
        apiProviderType = provider, modelName = "stand-in-chat", apiKey = apiKey)))
    EnhancedAIService.resetSharedState()
}

/** Starts the app as a user who has chosen a permission level: MainActivity's shell opens on the chat. */
fun openChatInApp(compose: ComposeTestRule): MainActivity = startApp().also {
    compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
}

/**
 * Starts the app as [openChatInApp] does, then taps Menu and each of [entries] in turn (a drawer item, then
 * maybe an entry of the page it opens), each once it is there, scrolled into view where its list scrolls.
 */
fun openInApp(compose: ComposeTestRule, vararg entries: String): MainActivity = startApp().also {
    for (node in listOf(hasContentDescription("Menu")) + entries.map { hasText(it) }) {
        compose.waitUntil(30_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(node).apply { if (hasAnyAncestor(hasScrollAction()).matches(fetchSemanticsNode())) performScrollTo() }
            .performClick()
    }
}

private fun startApp(): MainActivity {
    PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Types [text] into the open chat and sends it; waits until [reply] shows and the turn has ended. */
fun sendInChat(compose: ComposeTestRule, text: String, reply: String) {
    fun has(t: String) = compose.onAllNodes(hasText(t, substring = true)).fetchSemanticsNodes().isNotEmpty()
    compose.onNode(hasSetTextAction()).performTextInput(text)
    compose.onNodeWithContentDescription("Send").performClick()
    compose.waitUntil(30_000) { has(reply) }
    compose.waitUntil(30_000) { !has("Working") }
}
