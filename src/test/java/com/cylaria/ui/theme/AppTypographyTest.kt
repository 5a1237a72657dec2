package com.cylaria.ui.theme

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTypographyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun appThemeUsesTheAppTypeScaledByTheStoredFontScale() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { PreferencesManager.getInstance(context).dataStore.edit { it[PreferencesManager.fontScale] = 1.5f } }
        var body: TextStyle? = null
        var title: TextStyle? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeComposables.AppTheme {
                body = MaterialTheme.typography.bodyLarge
                title = MaterialTheme.typography.titleLarge
                Text("Sample", fontFamily = AppTypography.fontFamily)
            }
        }
        // 16 sp on 24 sp lines (roboto) at scale 1.5 is 24 sp on 36 sp lines; titles keep oxanium.
        compose.waitUntil(5_000) { body?.fontSize == 24.sp }
        assertEquals(36.sp, body!!.lineHeight)
        assertEquals(AppTypography.typography.bodyLarge.fontFamily, body!!.fontFamily)
        assertEquals(AppTypography.typography.titleLarge.fontFamily, title!!.fontFamily)
        assertEquals(33.sp, title!!.fontSize)
        compose.onNodeWithText("Sample").assertExists()
    }

    @Test
    fun scaleOneKeepsTheStyleAndUnspecifiedSizesAreRefused() {
        val style = AppTypography.typography.labelSmall
        assertSame(style, AppTypography.scaleTextStyle(style, 1.0f))
        assertEquals(5.5.sp, AppTypography.scaleTextStyle(style, 0.5f).fontSize)
        val refused = runCatching { AppTypography.scaleTextStyle(TextStyle(), 2.0f) }
        assertEquals(IllegalArgumentException::class.java, refused.exceptionOrNull()?.javaClass)
    }
}
