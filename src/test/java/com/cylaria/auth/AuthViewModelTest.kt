package com.cylaria.auth

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylaria.data.auth.SupabaseAuthRepository
import com.cylaria.data.preferences.AuthSessionStore
import com.cylaria.stubs.supabase.SupabaseAuthServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: SupabaseAuthServer

    @Before
    fun pointAtServer() {
        // Each test has a new Application; the store is this one's (a startup step of the last one may still ask for one).
        AuthSessionStore.instance = AuthSessionStore(app)
        server = SupabaseAuthServer()
        app.getSharedPreferences(SupabaseAuthRepository.CONFIG_PREFS, Context.MODE_PRIVATE).edit()
            .putString(SupabaseAuthRepository.KEY_URL, server.url)
            .putString(SupabaseAuthRepository.KEY_API_KEY, server.apiKey)
            .commit()
    }

    @After
    fun stop() = server.close()

    private fun AuthViewModel.await(done: (AuthUiState) -> Boolean): AuthUiState {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state never settled: ${uiState.value}")
    }

    @Test
    fun signUpSignOutAndSignInKeepTheSession() {
        val vm = AuthViewModel(app)
        vm.signUp(" ana@example.test ", "secret-pw")
        val signedUp = vm.await { it.isLoggedIn }
        assertEquals("ana@example.test", signedUp.userEmail)
        val prefs = AuthSessionStore.getInstance(app).prefs
        val token = prefs.getString("access_token", null)!!
        assertTrue(server.isSessionLive(token))
        // A new view model (the app restarted) reads the stored session.
        assertTrue(AuthViewModel(app).uiState.value.isLoggedIn)

        vm.signOut()
        vm.await { !it.isLoggedIn && !it.isLoading }
        assertFalse(server.isSessionLive(token))
        assertFalse(prefs.getBoolean("is_logged_in", false))

        vm.signIn("ana@example.test", "wrong")
        assertEquals("Invalid login credentials", vm.await { it.error != null }.error)
        vm.signIn("ana@example.test", "secret-pw")
        assertTrue(vm.await { it.isLoggedIn }.isLoggedIn)
    }

    @Test
    fun signUpNeedingConfirmationReportsTheMailAndStaysSignedOut() {
        server.confirmEmail = true
        val vm = AuthViewModel(app)
        vm.signUp("bo@example.test", "secret-pw")
        val state = vm.await { it.emailSent != null }
        assertFalse(state.isLoggedIn)
        assertEquals(listOf("bo@example.test"), server.mailsSent)
        vm.signIn("bo@example.test", "secret-pw")
        assertEquals("Email not confirmed", vm.await { it.error != null }.error)
    }

    @Test
    fun googleSignInExchangesTheCodeWithTheStoredVerifier() {
        val vm = AuthViewModel(app)
        vm.signInWithGoogle()
        val opened = shadowOf(app).nextStartedActivity.data.toString()
        assertTrue(opened.startsWith("${server.url}/auth/v1/authorize?provider=google"))
        // The browser follows the authorize page back to the app's callback with a code.
        val page = URL(opened).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val callback = Uri.parse(page.getHeaderField("Location"))
        assertEquals(302, page.responseCode)

        vm.handleDeepLink(callback)
        assertEquals(server.googleAccount, vm.await { it.isLoggedIn }.userEmail)
        assertNull(AuthSessionStore.getInstance(app).prefs.getString("pkce_code_verifier", null))

        // The code is spent: replaying the callback fails and keeps no verifier to retry with.
        vm.handleDeepLink(callback)
        assertNotNull(vm.await { it.error != null }.error)
    }
}
