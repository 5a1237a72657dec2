package com.cylaria.data.preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ApiKeyStatus
import com.cylaria.data.model.BillingMode
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ProviderType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A config with a key pool is stored, read back, exported and imported again. */
    @Test
    fun modelConfigWithKeyPoolIsStoredAndReadBack() = runBlocking {
        val manager = ConfigManager(context)
        manager.initialize()
        val id = manager.createConfig("Work")
        val pool = listOf(ApiKeyEntry("k1", "sk-one", "Key 1"), ApiKeyEntry("k2", "sk-two", "Key 2", ApiKeyStatus.AVAILABLE))
        val stored = manager.getModelConfigFlow(id).first().copy(
            apiProviderType = ProviderType.DEEPSEEK, useMultipleApiKeys = true, apiKeyPool = pool, temperature = 0.3f
        )
        manager.updateModelConfig(stored)

        val again = ConfigManager(context)
        assertEquals(stored, again.getModelConfigFlow(id).first())
        assertEquals("default", again.getConfigSummaries().first().id)
        assertEquals("Work", again.getConfigSummaries().single { it.id == id }.name)

        val exported = again.exportModelConfig()
        again.renameConfig(id, "Renamed")
        assertEquals(Triple(0, 1, 1), again.importConfig(exported))
        assertEquals("Work", again.getModelConfig(id)!!.name)

        // Per-function mapping: summaries use the new config's second model, chat keeps the default.
        val functional = FunctionalConfigManager(context)
        functional.loadConfigs()
        functional.setFunctionConfig(FunctionType.SUMMARY, id, 1)
        assertEquals(FunctionConfigMapping(id, 1), FunctionalConfigManager(context).getFunctionConfig(FunctionType.SUMMARY))
        assertEquals("default", functional.getFunctionName(FunctionType.CHAT))
    }

    /** Token totals add up per model, and a model billed per request keeps its own price. */
    @Test
    fun usageAndPricesArePerModel() = runBlocking {
        val api = ApiPreferences.getInstance(context)
        api.clearTokenUsage()
        api.saveTokenUsage("deepseek:chat", 100, 20, 5)
        api.saveTokenUsage("deepseek:chat", 50, 10, 0)
        assertEquals(Triple(150, 30, 5), api.getTokenUsage("deepseek:chat"))
        assertEquals(mapOf("deepseek_chat" to 2), api.loadRequestCounts())
        api.setModelOutputPrice("deepseek:chat", 2.0)
        api.setModelBillingMode("openai:gpt", BillingMode.COUNT)
        assertEquals(2.0, api.getModelOutputPrice("deepseek:chat"), 0.0)
        assertEquals(listOf(BillingMode.TOKEN, BillingMode.COUNT), listOf(api.getModelBillingMode("deepseek:chat"), api.getModelBillingMode("openai:gpt")))
    }

    /** The default config is created once and cannot be deleted; others can. */
    @Test
    fun defaultConfigStaysAndOthersAreDeleted() = runBlocking {
        val manager = ConfigManager(context)
        manager.initialize()
        manager.initialize()
        val id = manager.createConfig("Temp")
        manager.deleteConfig("default")
        manager.deleteConfig(id)
        val ids = manager.configListFlow.first()
        assertEquals(1, ids.count { it == "default" })
        assertTrue(id !in ids && manager.getModelConfig(id) == null)
    }
}
