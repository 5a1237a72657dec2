package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.ui.features.chat.components.style.bubble.avatarCornerRadius
import com.cylaria.ui.features.chat.components.style.bubble.avatarShape
import com.cylaria.ui.features.chat.screens.backgroundMediaOpacity
import com.cylaria.ui.features.chat.screens.chatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceFlowsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** What the appearance savers write is what the chat reads; unset values read as the page's defaults. */
    @Test
    fun chatReadsAppearanceWrittenBySettings() = runBlocking {
        val preferences = PreferencesManager.getInstance(context)
        assertEquals(listOf("cursor", "circle", 8f, 0.3f), listOf(preferences.chatStyle.first(), preferences.avatarShape.first(),
            preferences.avatarCornerRadius.first(), preferences.backgroundMediaOpacity.first()))
        preferences.updatePreferences(chatStyle = "bubble", avatarShape = "square", avatarCornerRadius = 2f, backgroundImageOpacity = 0.7f)
        assertEquals(listOf("bubble", "square", 2f, 0.7f), listOf(preferences.chatStyle.first(), preferences.avatarShape.first(),
            preferences.avatarCornerRadius.first(), preferences.backgroundMediaOpacity.first()))
    }

    /** The screenshot options read back as written, and as PNG / 90 / 100 again after the page's reset. */
    @Test
    fun screenshotOptionsResetToDefaults() = runBlocking {
        val display = DisplayPreferencesManager.getInstance(context)
        display.updateDisplayPreferences(screenshotFormat = "JPG", screenshotQuality = 60, screenshotScale = 50)
        assertEquals(listOf("JPG", 60, 50), listOf(display.screenshotFormat.first(), display.screenshotQuality.first(), display.screenshotScale.first()))
        display.resetDisplayPreferences()
        assertEquals(listOf("PNG", 90, 100), listOf(display.screenshotFormat.first(), display.screenshotQuality.first(), display.screenshotScale.first()))
    }

    /** The file and context limits read their defaults, then what is stored, and the page's reset edit puts every one back. */
    @Test
    fun fileLimitsResetToDefaults() = runBlocking {
        val api = ApiPreferences.getInstance(context)
        fun limits() = runBlocking { listOf(api.maxFileSizeBytesFlow.first(), api.partSizeFlow.first(), api.maxTextResultLengthFlow.first(),
            api.maxImageHistoryUserTurnsFlow.first(), api.maxMediaHistoryUserTurnsFlow.first()) }
        assertEquals(listOf(32000, 200, 5000, 2, 1), limits())
        api.dataStore.edit { it[ApiPreferences.PART_SIZE] = 50; it[ApiPreferences.MAX_MEDIA_HISTORY_USER_TURNS] = 4 }
        assertEquals(listOf(32000, 50, 5000, 2, 4), limits())
        api.dataStore.edit { DefaultSettingsEdit().invoke(it) }
        assertEquals(listOf(32000, 200, 5000, 2, 1), limits())
    }
}
