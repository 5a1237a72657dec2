package com.cylaria.auth

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.cylaria.data.auth.SupabaseAuthRepository
import com.cylaria.data.preferences.AuthSessionStore
import com.cylaria.testing.openInApp
import com.cylaria.stubs.supabase.SupabaseAuthServer
import com.cylaria.terminal.ui.ComposableContentLambda
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthFormContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var server: SupabaseAuthServer
    private lateinit var vm: AuthViewModel
    private lateinit var activity: ComponentActivity

    @Before
    fun pointTheAppAtTheServer() {
        // The store of this test's application: a startup step of an earlier test's application may still ask for one.
        AuthSessionStore.instance = AuthSessionStore(RuntimeEnvironment.getApplication())
        server = SupabaseAuthServer()
        RuntimeEnvironment.getApplication().getSharedPreferences(SupabaseAuthRepository.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
            .putString(SupabaseAuthRepository.KEY_URL, server.url)
            .putString(SupabaseAuthRepository.KEY_API_KEY, server.apiKey)
            .commit()
    }

    private fun showTheSignInCard() {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        vm = ViewModelProvider(activity)[AuthViewModel::class.java]
        // As the Permissions page draws its sign-in card.
        activity.setContent {
            val state = vm.uiState.collectAsState()
            Column(Modifier.verticalScroll(rememberScrollState())) { ComposableContentLambda(4, vm, state)(this) }
        }
    }

    @After
    fun stop() = server.close()

    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)

    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    // The view model answers on the main looper, which the test drives itself.
    private fun settle(done: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun waitFor(text: String) = settle { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The drawer's Permissions opens the account page; signing up through its card stores the session and shows who
     * is signed in, its Sign Out row ends the session and brings the form back; the status card follows both steps.
     */
    @Test
    fun signUpThroughTheCardStoresTheSessionAndSignOutEndsIt() {
        val activity = openInApp(compose, "Permissions")
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Don't have an account? Sign Up")).fetchSemanticsNodes().isNotEmpty() }

        click("Don't have an account? Sign Up")
        compose.onNode(hasSetTextAction() and hasText("Email")).performScrollTo().performTextInput("dee@example.test")
        compose.onNode(hasSetTextAction() and hasText("Password")).performScrollTo().performTextInput("secret-pw")
        click("Create Account")
        // The page swaps the form for the signed-in card.
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Signed in")).fetchSemanticsNodes().isNotEmpty() }
        val prefs = AuthSessionStore.getInstance(activity).prefs
        assertEquals("dee@example.test", prefs.getString("user_email", null))
        val token = prefs.getString("access_token", null)!!
        assertTrue(server.isSessionLive(token))
        settle { compose.onAllNodes(hasText("dee")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("Not signed in")).fetchSemanticsNodes().isEmpty())

        click("Sign Out")
        settle { compose.onAllNodes(hasText("Not signed in")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText("Email")).assertExists()
        assertFalse(server.isSessionLive(token))
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndResetModeSendsTheMail() {
        showTheSignInCard()
        type("Email", "nobody@example.test")
        type("Password", "x")
        click("Sign In")
        waitFor("Invalid login credentials")
        assertFalse(vm.uiState.value.isLoggedIn)

        click("Forgot Password?")
        // Reset mode keeps the e-mail field only; the error is cleared by the switch.
        assertTrue(compose.onAllNodes(hasText("Password") and hasSetTextAction()).fetchSemanticsNodes().isEmpty())
        click("Send Reset Link")
        waitFor("Password reset link sent to nobody@example.test")
        assertEquals(listOf("nobody@example.test"), server.mailsSent)
    }

    @Test
    fun copyLinkPutsTheSignInLinkOnTheClipboard() {
        showTheSignInCard()
        click("Copy sign-in link")
        compose.onNodeWithText("Sign-in link copied").assertExists()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.contains("/auth/v1/authorize?provider=google"))
    }
}
