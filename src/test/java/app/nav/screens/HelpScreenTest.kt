package app.nav.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.support.HELP_URL
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /** N2: the drawer's Help item opens the help page, which loads the help URL in a WebView. */
    @Test
    fun drawerOpensTheHelpPage() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Help")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Help").performScrollTo().performClick()

        compose.waitUntil(5_000) { webViewIn(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(HELP_URL, shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)
    }
}
