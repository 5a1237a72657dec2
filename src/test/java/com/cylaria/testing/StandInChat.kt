package com.cylaria.testing

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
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
                    edit: (ModelConfig) -> ModelConfig = { it }) = runBlocking {
    val configs = ConfigManager(ApplicationProvider.getApplicationContext())
    configs.initialize()
    configs.updateModelConfig(edit(configs.defaultModelConfig().copy(apiEndpoint = server.baseUrl,
        apiProviderType = provider, modelName = "stand-in-chat", apiKey = apiKey)))
    EnhancedAIService.resetSharedState()
}

/** Starts the app as a user who has chosen a permission level: MainActivity's shell opens on the chat. */
fun openChatInApp(compose: ComposeTestRule): MainActivity {
    PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    return activity
}
