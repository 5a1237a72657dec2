package com.cylaria.ui.features.settings.screens

import android.app.LocaleManager
import android.content.Context
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.support.getAppLanguage
import com.cylaria.testing.openInApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun choose(label: String, code: String) {
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(label)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(label).performClick()
        compose.waitUntil(30_000) { Locale.getDefault().language == code }
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(code, app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        assertEquals(code, getAppLanguage(app))
    }

    /** The Settings language choice sets the app's locale (with no zh strings, the default ones stay). */
    @Test
    fun chosenLanguageIsApplied() {
        openInApp(compose, "Settings", "Language")
        choose("中文", "zh")
        // The activity was recreated, on the chat: the same way to the page in it.
        for (node in listOf(hasContentDescription("Menu"), hasText("Settings"), hasText("Language"))) {
            compose.waitUntil(30_000) { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(node).apply { if (hasAnyAncestor(hasScrollAction()).matches(fetchSemanticsNode())) performScrollTo() }.performClick()
        }
        choose("English", "en")
    }
}
