package com.cylaria.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.data.auth.AuthManager
import com.cylaria.data.auth.AuthResult
import com.cylaria.data.auth.SupabaseAuthRepository
import com.cylaria.data.preferences.AuthSessionStore
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State and actions of the Cylaria account (Supabase): e-mail sign-in, sign-up and password
 * reset, Google sign-in through the browser with PKCE, the deep-link callback, and sign-out.
 */
class AuthViewModel(application: Application) : AndroidViewModel(application) {

    val repository = SupabaseAuthRepository(AuthSessionStore.getInstance(application))

    val uiState = MutableStateFlow(
        AuthUiState(isLoggedIn = repository.isLoggedIn(), userEmail = repository.userEmail()),
    )

    fun appContext(): Context = getApplication<Application>().applicationContext

    fun signIn(email: String, password: String) = submit { repository.signIn(email.trim(), password) }

    fun signUp(email: String, password: String) = submit { repository.signUp(email.trim(), password) }

    fun resetPassword(email: String) = submit { repository.resetPassword(email.trim()) }

    fun clearError() {
        uiState.value = uiState.value.copy(error = null, emailSent = null)
    }

    /** The `auth-callback` deep link coming back from the browser. */
    fun handleDeepLink(uri: Uri) {
        viewModelScope.launch { AuthUriSuspendLambda(this@AuthViewModel, uri).invokeSuspend() }
    }

    fun signOut() {
        viewModelScope.launch { SignOutAction(this@AuthViewModel)(this) }
    }

    /** Opens Google sign-in in a browser tab; the code comes back through [handleDeepLink]. */
    fun signInWithGoogle() {
        val repo = repository
        // PKCE: random verifier, SHA-256 challenge, both base64url without padding.
        val verifierBytes = ByteArray(32)
        SecureRandom().nextBytes(verifierBytes)
        val verifier = Base64.getUrlEncoder().withoutPadding().encodeToString(verifierBytes)
        val challengeBytes = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.UTF_8))
        val challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(challengeBytes)
        // commit() writes synchronously, so the verifier is stored before the browser opens and
        // can be read when the callback returns.
        repo.sessionStore.prefs.edit().putString("pkce_code_verifier", verifier).commit()
        val redirectUri = URLEncoder.encode("exampleapp://auth-callback", "UTF-8")
        val oauthUrl =
            "${repo.supabaseUrl}/auth/v1/authorize" +
                "?provider=google" +
                "&redirect_to=$redirectUri" +
                "&code_challenge=$challenge" +
                "&code_challenge_method=S256"
        val intent = CustomTabsIntent.Builder().build()
        intent.intent.data = Uri.parse(oauthUrl)
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext().startActivity(intent.intent)
    }

    private fun submit(call: () -> AuthResult) {
        uiState.value = uiState.value.copy(isLoading = true, error = null, emailSent = null)
        viewModelScope.launch {
            when (val result = withContext(Dispatchers.IO) { call() }) {
                is AuthResult.Success ->
                    uiState.value = AuthUiState(isLoggedIn = true, userEmail = result.email)
                is AuthResult.EmailSent ->
                    uiState.value = uiState.value.copy(isLoading = false, emailSent = result.message)
                is AuthResult.Error ->
                    uiState.value = uiState.value.copy(isLoading = false, error = result.message)
            }
        }
    }
}
