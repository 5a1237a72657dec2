package com.cylaria.ui.common.markdown

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ChatMessage
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.ui.features.chat.screens.AIChatScreen
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1400dp")
class MarkdownImageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun has(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aReplyImageOpensFullScreenAndIsSavedToTheGallery() {
        val png = File(context.cacheDir, "cat.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        runBlocking {
            val repository = ChatHistoryRepository.getInstance(context)
            val reply = "Here it is:\n\n![a red cat](${png.toURI()}) and more"
            repository.saveChat(ChatHistory(id = "c1", title = "C1", messages = listOf(ChatMessage("user", "show me", 1L), ChatMessage("ai", reply, 2L))))
            repository.setActiveChatId("c1")
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) }
        }
        compose.waitUntil(30_000) { has("Here it is:") && has("and more") }
        compose.onAllNodesWithContentDescription("a red cat")[0].performClick()
        // Full screen: the description over the image, and Save.
        compose.waitUntil(30_000) { has("a red cat") && has("Save") }
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            has("Image saved")
        }
        val inserted = shadowOf(context.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserted.uri)
        assertEquals("image/png", inserted.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }
}
