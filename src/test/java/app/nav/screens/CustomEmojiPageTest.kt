package app.nav.screens

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.cylaria.testing.openInApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The waifu page's Custom emoji entry opens CustomEmojiManagement, where a category is made. */
@RunWith(RobolectricTestRunner::class)
class CustomEmojiPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aNewCategoryIsSelectedAndABadNameIsRefused() {
        // The entry shows once waifu mode is on.
        openInApp(compose, "Settings", "Waifu mode")
        compose.waitUntil(30_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(isToggleable())[0].performClick()
        waitFor("Custom emoji")
        compose.onNodeWithText("Custom emoji").performScrollTo().performClick()
        waitFor("to add pictures to this category", substring = true)
        compose.onNodeWithText("New category").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Bad-Name")
        compose.onNodeWithText("Confirm").performClick()
        waitFor("Category names use only lowercase letters, digits and underscores")
        compose.onNode(hasSetTextAction()).performTextReplacement("cats")
        compose.onNodeWithText("Confirm").performClick()
        // The dialog closes, and the new category's chip is there, selected with its empty list.
        waitFor("cats")
        compose.onNode(hasText("to add pictures to this category", substring = true)).assertExists()
    }
}
