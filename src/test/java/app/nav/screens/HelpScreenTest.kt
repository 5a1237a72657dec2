package app.nav.screens

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import app.support.HELP_URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cylaria.testing.openInApp

@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /** The drawer's Help item opens the help page, which loads the help URL in a WebView. */
    @Test
    fun drawerOpensTheHelpPage() {
        val activity = openInApp(compose, "Help")

        compose.waitUntil(30_000) { webViewIn(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals(HELP_URL, shadowOf(webViewIn(activity.window.decorView)!!).lastLoadedUrl)
    }
}
