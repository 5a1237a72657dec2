package com.cylaria.data.auth

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the account sign-in callback (`…://auth-callback`): an authorization `code` is exchanged
 * with the stored PKCE verifier; an `error`/`error_description` (query or fragment) becomes an
 * [AuthResult.Error].
 */
fun OAuthCallbackParser(uri: Uri, repository: SupabaseAuthRepository): suspend CoroutineScope.() -> AuthResult = {
    val fragment = uri.encodedFragment?.let { Uri.parse("x://x?$it") }
    val code = uri.getQueryParameter("code")
    val error = uri.getQueryParameter("error_description") ?: fragment?.getQueryParameter("error_description")
        ?: uri.getQueryParameter("error") ?: fragment?.getQueryParameter("error")
    when {
        error != null -> AuthResult.Error(error)
        !code.isNullOrBlank() -> repository.exchangeCode(code)
        else -> AuthResult.Error("No authorization code in callback")
    }
}
