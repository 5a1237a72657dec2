package com.cylaria.ui.features.chat.components

import android.app.Activity
import android.content.Context
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cylaria.ui.features.chat.screens.AIChatScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatComposerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun has(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showScreen(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent { MaterialTheme { AIChatScreen(PaddingValues(), null, {}, false, {}, {}, {}, {}, {}, {}) } }
        }

    @Test
    fun aCameraPhotoIsTakenIntoAProviderFileAndAttached() {
        val activity = showScreen()
        compose.onNodeWithContentDescription("Add attachment").performClick()
        compose.onNodeWithText("Take photo").performClick()
        compose.waitForIdle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val uri = capture.intent.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        compose.waitUntil(10_000) { has("temp_image_") }
    }

    @Test
    fun slashCommandsAreSuggestedAndATapFillsTheInput() {
        showScreen()
        // The brain's commands belong to a chat, so one is opened first.
        compose.onNodeWithText("New chat").performClick()
        compose.waitUntil(10_000) { has("Chats") }
        compose.onNode(hasSetTextAction()).performTextInput("/re")
        compose.waitUntil(10_000) { has("/remember") && has("/recall") }
        assertEquals(false, has("/note"))
        compose.onNodeWithText("/recall").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("/recall ")).fetchSemanticsNodes().isNotEmpty() }
    }
}
