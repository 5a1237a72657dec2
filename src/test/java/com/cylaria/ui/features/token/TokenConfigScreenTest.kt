package com.cylaria.ui.features.token

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.screens.TokenConfig
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import providers.TokenProviders
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class TokenConfigScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    private fun showRoute(onBack: () -> Unit = {}) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TokenConfig.render(rememberNavController(), {}, {}, onBack, false, {}, {}, {})
        }
    }

    /** On the Get API Key panel of the drawer's Advanced page, a key copied in the provider's console is offered and saved into that provider's config. */
    @Test
    fun copiedKeyIsDetectedAndSavedForTheProvider() {
        val key = "sk-" + "a1B2c3D4e5F6g7H8i9J0k1L2"
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("key", key))
        openInApp(compose, "Advanced", "Get API Key")

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("An API key was found; check it and save it.")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save key").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Saved")).fetchSemanticsNodes().isNotEmpty() }

        val manager = ConfigManager(app)
        val provider = TokenProviders.all.first()
        val saved = runBlocking {
            manager.configListFlow.first().map { manager.getModelConfigFlow(it).first() }
                .single { it.apiProviderType == provider.type }
        }
        assertEquals(ProviderType.DEEPSEEK, saved.apiProviderType)
        assertEquals(key, saved.apiKey)
        assertEquals("DeepSeek Config", saved.name)

        // Done on this panel goes on to the packages page, where the new key's services are set up.
        compose.onNodeWithText("Done").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Connect remote service")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Only one unbroken word of 20 or more key characters counts as a key. */
    @Test
    fun clipboardTextThatIsNotAKeyIsIgnored() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "this is a sentence, not a key at all"))
        showRoute()
        compose.waitForIdle()
        assertFalse(compose.onAllNodes(hasText("An API key was found; check it and save it.")).fetchSemanticsNodes().isNotEmpty())
        assertNull(TokenWebViewClient.findApiKey("short sk-abc"))
        assertEquals("sk-" + "x".repeat(24), TokenWebViewClient.findApiKey("Your key: sk-" + "x".repeat(24) + " (copy it now)"))
    }
}
