package com.cylaria.ui.theme

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.cylaria.data.preferences.PreferencesManager
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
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
        compose.waitUntil(30_000) { body?.fontSize == 24.sp }
        assertEquals(36.sp, body!!.lineHeight)
        assertEquals(AppTypography.typography.bodyLarge.fontFamily, body!!.fontFamily)
        assertEquals(AppTypography.typography.titleLarge.fontFamily, title!!.fontFamily)
        assertEquals(33.sp, title!!.fontSize)
        compose.onNodeWithText("Sample").assertExists()
    }

    @Test
    fun storedBackgroundImageIsDrawnAndAnUnreadableOneIsForgotten() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = PreferencesManager.getInstance(context)
        val missing = File(context.cacheDir, "gone.png")
        runBlocking {
            preferences.dataStore.edit {
                it[PreferencesManager.useBackgroundImage] = true
                it[PreferencesManager.backgroundMediaType] = "image"
                it[PreferencesManager.backgroundImageUri] = Uri.fromFile(missing).toString()
            }
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ThemeComposables.AppTheme { Text("Over the background") }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Background Image").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Over the background").assertExists()
        // The file cannot be read: the image is dropped from the settings and only the base shows.
        compose.waitUntil(30_000) {
            compose.onRoot().captureToImage()
            runBlocking { preferences.dataStore.data.first()[PreferencesManager.backgroundImageUri] } == null
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("Background Image").fetchSemanticsNodes().isEmpty() }
    }

    /** A stored video background plays in a player view behind the content, muted and looping by default. */
    @Test
    fun storedBackgroundVideoPlaysBehindTheContent() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking {
            PreferencesManager.getInstance(context).dataStore.edit {
                it[PreferencesManager.useBackgroundImage] = true
                it[PreferencesManager.backgroundMediaType] = "video"
                it[PreferencesManager.backgroundImageUri] = Uri.fromFile(File(context.cacheDir, "bg.mp4")).toString()
            }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeComposables.AppTheme { Text("Over the video") } }
        fun playerView(view: View): PlayerView? = view as? PlayerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { playerView(group.getChildAt(it)) } }
        compose.waitUntil(30_000) { playerView(activity.window.decorView)?.player != null }
        compose.onNodeWithText("Over the video").assertExists()
        val player = playerView(activity.window.decorView)!!.player!!
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertEquals(0f, player.volume)
        assertEquals("bg.mp4", player.currentMediaItem?.localConfiguration?.uri?.lastPathSegment)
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
