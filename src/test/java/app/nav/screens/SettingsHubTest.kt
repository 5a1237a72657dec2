package app.nav.screens

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class SettingsHubTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The drawer's Settings opens the hub; its Model configs entry opens the model config screen. */
    @Test
    fun hubOpensModelConfigScreen() {
        openInApp(compose, "Settings")

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Models per function")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Model configs").performClick()
        // Creating and deleting configs there: ModelConfigListTest.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("New config")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The hub's About entry opens the shell's About route. */
    @Test
    fun hubOpensAbout() {
        openInApp(compose, "Settings", "About the app")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Beta plan")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The drawer's Tasks item opens the tasks screen with its calendar views. */
    @Test
    fun drawerOpensTasks() {
        openInApp(compose, "Tasks")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("DAY")).fetchSemanticsNodes().isNotEmpty() }
    }
}
