package routes

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.nav.AboutItem
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.ShizukuState
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.initialScreenFor
import settings.BetaPlanTrailingContent
import java.io.File
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class SystemRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The drawer's Permissions item opens the permissions page; a completed model download counts as on the device. */
    @Test
    fun drawerOpensPermissions() {
        File(context.filesDir, "mnn_models/small-model").apply { mkdirs() }.resolve(".complete").createNewFile()
        val activity = openInApp(compose, "Permissions")

        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Microphone")).fetchSemanticsNodes().isNotEmpty() }
        // The microphone is missing: its card asks for it (DemoLauncherAction).
        compose.onNodeWithText("Microphone").performClick()
        compose.waitForIdle()
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).lastRequestedPermission?.requestedPermissions?.single())
        compose.onNodeWithText("Manage app permissions and access").assertExists()
        compose.onNodeWithText("Not signed in").assertExists()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Downloaded")).fetchSemanticsNodes().isNotEmpty() }

        // Shizuku is not running here: the card says so, and authorizing asks nothing and keeps the level.
        val notRunning = "Faster automation \u00b7 Shizuku is not running"
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(notRunning)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Shizuku").performClick()
        compose.waitUntil(30_000) { ShizukuState.statusMessage == "Shizuku is not running" }
        compose.onNodeWithText(notRunning).assertExists()
        assertEquals(PermissionLevel.ACCESSIBILITY, PermissionPreferences.getInstance().getLevel())
    }

    /** The drawer's Advanced item opens the hub; a tool opens in its panel and the back arrow returns to the list. */
    @Test
    fun drawerOpensAdvancedPanels() {
        openInApp(compose, "Advanced")

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Coding agents")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Get API Key").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Coding agents")).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodes(hasContentDescription("Navigate back"))[0].performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Coding agents")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The About item's route shows the about page; its beta plan switch is stored in the user preferences, and it
     * lists the open-source libraries with their licences, each website button opening the library's site.
     */
    @Test
    fun aboutBetaPlanSwitchIsStored() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            initialScreenFor(AboutItem.INSTANCE).render(rememberNavController(), {}, {}, {}, false, {}, {}, {})
        }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Beta plan")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Contact").assertExists()
        compose.onNode(isToggleable()).performClick()
        val prefs = PreferencesManager.getInstance(context)
        compose.waitUntil(30_000) { runBlocking { prefs.dataStore.data.first()[BetaPlanTrailingContent.BETA_PLAN] } == true }
        assertEquals(true, runBlocking { prefs.dataStore.data.first()[BetaPlanTrailingContent.BETA_PLAN] })
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Open source licenses"))
        compose.onNode(hasText("OkHttp")).assertExists()
        compose.onAllNodes(hasText("License: Apache License 2.0"))[0].assertExists()
        compose.onAllNodes(hasContentDescription("Website"))[3].performSemanticsAction(SemanticsActions.OnClick)
        assertEquals("https://square.github.io/okhttp/", shadowOf(context as Application).nextStartedActivity.dataString)
    }
}
