package com.cylaria.ui.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.hasContentDescription
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cylaria.auth.AuthViewModel
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.stubs.github.GitHubApiServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.cylaria.core.tools.system.PermissionLevel
import androidx.datastore.preferences.core.edit
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.permissionLevelKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstRunAsksForAPermissionLevelThenShowsTheShell() {
        // No level chosen yet (the preferences' store outlives one test).
        runBlocking { PermissionPreferences.getInstance().dataStore.edit { it.remove(permissionLevelKey) } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(PermissionPreferences.getInstance().permissionLevel)
        // The notification permission is asked for at once (API 33+).
        assertEquals(
            "android.permission.POST_NOTIFICATIONS",
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.single(),
        )

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Shizuku")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Shizuku").performClick()

        // The chosen level is saved, and after a short pause the shell opens with its top bar.
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(PermissionLevel.SHIZUKU, PermissionPreferences.getInstance().permissionLevel)
        assertFalse(activity.showPermissionState.value)
        assertTrue(activity.startupComplete)

        // The drawer lists both groups and their items.
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("AI features")).fetchSemanticsNodes().isNotEmpty() }
        listOf("System", "AI Chat", "Tasks", "Advanced", "Permissions", "Settings", "Help").forEach {
            assertTrue(it, compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty())
        }

        // The top bar names the current screen; the drawer names every item once.
        fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size
        assertEquals(2, shown("AI Chat"))
        // Help opens from the drawer; the chat, the token root, stays behind it on the back stack.
        compose.onNodeWithText("Help").performScrollTo().performClick()
        compose.waitUntil(30_000) { shown("Help") == 2 && shown("AI Chat") == 1 }
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitUntil(30_000) { shown("AI Chat") == 2 && shown("Help") == 1 }
        assertFalse(activity.isFinishing)
        // On the chat back is left to the activity: the first press only warns.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** The GitHub OAuth deep link signs in with its code and greets the user. */
    @Test
    fun gitHubCallbackDeepLinkSignsIn() {
        GitHubApiServer().use { server ->
            val app = ApplicationProvider.getApplicationContext<Context>()
            val prefs = AuthPreferences.getInstance(app)
            runBlocking { prefs.setBaseUrls(server.url, server.url) }
            PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
            val code = server.authorize("octo", "Octo Cat")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://github-oauth-callback?code=$code"))
                .setClass(app, MainActivity::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

            waitFor { ShadowToast.getTextOfLatestToast() != null }
            // The shell is up, and GitHub's code was not handed to the account sign-in.
            compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
            val account = ViewModelProvider(activity)[AuthViewModel::class.java].uiState.value
            assertFalse(account.isLoading)
            assertNull(account.error)
            assertTrue(runBlocking { prefs.isLoggedIn() })
            assertEquals("octo", runBlocking { prefs.getUserInfo() }!!.login)
            assertEquals("Signed in to GitHub as octo", ShadowToast.getTextOfLatestToast())
        }
    }

    /** A file or a link shared from another app is handed on for the chat. */
    @Test
    fun sharedFilesAndLinksAreHandedOn() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        val file = Uri.parse("content://com.example.files/doc.pdf")
        val share = Intent(Intent.ACTION_SEND).setClass(app, MainActivity::class.java)
            .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, file)
        // The chat takes the files at once and clears the holder, so every value it held is kept.
        val files = mutableListOf<List<Uri>>()
        val texts = mutableListOf<List<String>>()
        val watch = CoroutineScope(Dispatchers.Unconfined)
        watch.launch { SharedContentHolder.sharedFiles.collect { it?.let { v -> files += v } } }
        watch.launch { SharedContentHolder.sharedTexts.collect { it?.let { v -> texts += v } } }
        val controller = Robolectric.buildActivity(MainActivity::class.java, share).setup()
        waitFor { listOf(file) in files }
        assertNull(controller.get().pendingSharedFiles)

        val link = Intent(Intent.ACTION_SEND).setClass(app, MainActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org/page")
        controller.newIntent(link)
        waitFor { listOf("https://example.org/page") in texts }
        assertNull(controller.get().pendingSharedLinks)
        watch.cancel()
    }

    @Test
    fun aSecondBackPressWithinTheIntervalLeavesTheApp() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())

        // A press after the interval only warns again.
        activity.lastBackPressTime -= activity.backPressIntervalMs + 1
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** From 600dp the items stand in a sidebar; its toggle folds it into an icon rail and opens it again. */
    @Test
    @Config(qualifiers = "w840dp-h1200dp")
    fun wideScreenShowsTheSidebarAndItsRail() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size
        // No menu to open: the groups are shown beside the chat.
        compose.waitUntil(30_000) { shown("AI features") == 1 }
        compose.onNodeWithText("Help").performScrollTo().performClick()
        compose.waitUntil(30_000) { shown("Help") == 2 }

        compose.onNodeWithContentDescription("Collapse sidebar").performClick()
        compose.waitUntil(30_000) { shown("AI features") == 0 }
        // The rail names its items only for accessibility; one of them opens its screen.
        compose.onNodeWithContentDescription("AI Chat").performClick()
        compose.waitUntil(30_000) { shown("AI Chat") == 1 && shown("Help") == 0 }
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.waitUntil(30_000) { shown("AI features") == 1 }

        // The network line follows the connection within one 10 s poll.
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        assertEquals(0, shown("Online \u00b7 WiFi"))
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitUntil(30_000) { shown("Online \u00b7 WiFi") == 1 }
        compose.waitForIdle()
    }

    /** The chat screen's status-bar tint reaches the window: switching to the dark theme makes it transparent. */
    @Test
    fun chatScreenTintsTheWindowsStatusBarForTheTheme() {
        PermissionPreferences.getInstance().setLevel(PermissionLevel.ACCESSIBILITY)
        val store = PreferencesManager.getInstance(ApplicationProvider.getApplicationContext<Context>()).dataStore
        runBlocking { store.edit { it[PreferencesManager.themeMode] = "light" } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
        activity.window.statusBarColor = android.graphics.Color.RED
        runBlocking { store.edit { it[PreferencesManager.themeMode] = "dark" } }
        compose.waitUntil(30_000) { activity.window.statusBarColor == android.graphics.Color.TRANSPARENT }
        runBlocking { store.edit { it.remove(PreferencesManager.themeMode) } }
    }

    /** Runs the main looper until [done] holds (work on other threads finishes meanwhile). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
