package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.support.getAppLanguage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageSettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** K3: the chosen language is what the app's string lookups use; "system" follows the device. */
    @Test
    fun chosenLanguageIsApplied() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SettingsScreens.languageSettings(onBackClick = {}) }
        compose.onNodeWithText("中文").performClick()
        compose.waitUntil(30_000) { getAppLanguage(context) == "zh" }
        compose.onNodeWithText("System language").performClick()
        compose.waitUntil(30_000) { getAppLanguage(context) == context.resources.configuration.locales[0].language }
    }
}
