package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.testing.openInApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelConfigListTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun names(configs: ConfigManager) = runBlocking { configs.getAllModelConfigs() }.map { it.name }

    /** The model config page adds a config under the typed name (never a blank one), selects it, and deletes it again. */
    @Test
    fun configIsAddedUnderItsNameAndDeleted() {
        val configs = ConfigManager(context)
        openInApp(compose, "Settings", "Model configs")
        waitFor("New config")
        val before = names(configs)
        compose.onNodeWithText("New config").performClick()
        waitFor("Config name")
        // A blank name creates nothing and leaves the dialog open.
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
        assertEquals(before, names(configs))
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Travel")
        compose.onNode(hasText("Save") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { "Travel" in names(configs) && compose.onAllNodes(hasText("Travel")).fetchSemanticsNodes().isNotEmpty() }

        // The new config is the selected one, so Delete removes it.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Travel", substring = true) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(30_000) { "Travel" !in names(configs) && compose.onAllNodes(hasText("Travel")).fetchSemanticsNodes().isEmpty() }
    }
}
